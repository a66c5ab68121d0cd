/*
 * Attaches CreditScoreResultActivity's views to its fields and sends clicks on the back image,
 * btn_show and btn_retry to the activity's one onclick method, which tells them apart by view id.
 * The constructor does every lookup at once. If a required id is missing from the layout, it
 * throws before the activity can use a partly filled field. unbind is the matching teardown and
 * may run only once.
 */
package com.velrirex.daidai.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrirex.daidai.widget.OldCreditSesameView;
import com.velrirex.daidaia.R;

public class CreditScoreResultActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private CreditScoreResultActivity target;

  /**
   * Each clickable view is kept so that unbind can detach its listener; the matching field on the
   * target is nulled separately.
   */
  private View viewBack;

  private View viewBtnShow;

  private View viewBtnRetry;

  @UiThread
  public CreditScoreResultActivity_ViewBinding(CreditScoreResultActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreditScoreResultActivity_ViewBinding(final CreditScoreResultActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup carries a description that appears in the exception message if the id is missing
    // or the view has the wrong type.
    target.headtitleplus_main = Utils.findRequiredViewAsType(source, R.id.headtitleplus_main, "field 'headtitleplus_main'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.headtitleplus_backimage, "field 'back' and method 'onclick'");
    target.back = Utils.castView(view, R.id.headtitleplus_backimage, "field 'back'", ImageView.class);
    viewBack = view;
    // The debouncing listener drops a second tap that arrives before the first has been handled,
    // so rapid taps don't call onclick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.headtitleplus_titleText, "field 'title'", TextView.class);
    target.txt_result = Utils.findRequiredViewAsType(source, R.id.txt_result, "field 'txt_result'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_show, "field 'btn_show' and method 'onclick'");
    target.btn_show = Utils.castView(view, R.id.btn_show, "field 'btn_show'", Button.class);
    viewBtnShow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_retry, "field 'btn_retry' and method 'onclick'");
    target.btn_retry = Utils.castView(view, R.id.btn_retry, "field 'btn_retry'", Button.class);
    viewBtnRetry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    target.oldview = Utils.findRequiredViewAsType(source, R.id.oldview, "field 'oldview'", OldCreditSesameView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying into a local first lets the method null the field and still clear the target's
    // views.
    CreditScoreResultActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.headtitleplus_main = null;
    target.back = null;
    target.title = null;
    target.txt_result = null;
    target.btn_show = null;
    target.btn_retry = null;
    target.oldview = null;

    // Listeners are removed so the views no longer hold a reference back to the activity through
    // the anonymous listener classes.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewBtnShow.setOnClickListener(null);
    viewBtnShow = null;
    viewBtnRetry.setOnClickListener(null);
    viewBtnRetry = null;
  }
}
