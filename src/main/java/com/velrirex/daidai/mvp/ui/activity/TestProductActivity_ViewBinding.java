/*
 * Binds TestProductActivity's views and routes clicks on the button and the day label to its
 * Onclick method. For those two ids the view is looked up once, cast into the field and kept in a
 * private field so unbind() can remove its listener. Clicks go through ButterKnife's debouncing
 * listener before reaching the activity. unbind() nulls the activity's fields, detaches both
 * listeners and throws if called twice.
 */
package com.velrirex.daidai.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrirex.daidaia.R;

public class TestProductActivity_ViewBinding implements Unbinder {
  private TestProductActivity target;

  /**
   * Held only so unbind() can detach the click listener; the target's own field is cleared
   * separately.
   */
  private View btnView;
  private View txtSelectDayView;

  @UiThread
  public TestProductActivity_ViewBinding(TestProductActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestProductActivity_ViewBinding(final TestProductActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.headtitleplus_backimage, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.headtitleplus_titleText, "field 'title'", TextView.class);
    View view;
    // Looked up untyped first because the same view both fills a field and receives a listener;
    // castView then checks the type.
    view = Utils.findRequiredView(source, R.id.btn, "field 'btn' and method 'Onclick'");
    target.btn = Utils.castView(view, R.id.btn, "field 'btn'", Button.class);
    btnView = view;
    // Debouncing drops rapid repeat taps, so a double tap opens TestInfoActivity or the day picker
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Onclick(v);
      }
    });
    target.txtAmount = Utils.findRequiredViewAsType(source, R.id.txt_amount, "field 'txtAmount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_select_day, "field 'txtSelectDay' and method 'Onclick'");
    target.txtSelectDay = Utils.castView(view, R.id.txt_select_day, "field 'txtSelectDay'", TextView.class);
    txtSelectDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Onclick(v);
      }
    });
    target.contentPanel = Utils.findRequiredViewAsType(source, R.id.contentPanel, "field 'contentPanel'", FrameLayout.class);
    target.main_layout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'main_layout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestProductActivity target = this.target;
    // A second unbind() fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.btn = null;
    target.txtAmount = null;
    target.txtSelectDay = null;
    target.contentPanel = null;
    target.main_layout = null;

    // Listeners are removed so the views no longer hold the anonymous classes that reference the
    // activity.
    btnView.setOnClickListener(null);
    btnView = null;
    txtSelectDayView.setOnClickListener(null);
    txtSelectDayView = null;
  }
}
