/*
 * Looks up CustomerServiceActivity's back image, title and two copy labels, and hooks five
 * clickable views to the activity's onClick: those four views plus btn_qq and btnlive. btn_qq and
 * btnlive get a listener but no field on the activity, so only the stored view references let
 * unbind reach them later. The constructor must run after the content view is set, and unbind may
 * run only once.
 */
package com.velrirex.daidai.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrirex.daidaia.R;

public class CustomerServiceActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind sees null and throws.
   */
  private CustomerServiceActivity target;

  private View viewBack;

  private View viewCopyWechatId;

  private View viewCopyQqId;

  /**
   * Kept only for listener bookkeeping, since the activity has no field for this button.
   */
  private View viewBtnQq;

  private View viewBtnLive;

  @UiThread
  public CustomerServiceActivity_ViewBinding(CustomerServiceActivity target) {
    // Searches from the decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerServiceActivity_ViewBinding(final CustomerServiceActivity target, View source) {
    this.target = target;

    View view;
    // The failure message names both the field and the method, so a missing id points at both
    // bindings.
    view = Utils.findRequiredView(source, R.id.headtitleplus_backimage, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.headtitleplus_backimage, "field 'back'", ImageView.class);
    viewBack = view;
    // The debouncing listener ignores a repeat tap that arrives before the previous click is
    // processed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.headtitleplus_titleText, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.copy_wechat_id, "field 'copy_wechat_id' and method 'onClick'");
    target.copy_wechat_id = Utils.castView(view, R.id.copy_wechat_id, "field 'copy_wechat_id'", TextView.class);
    viewCopyWechatId = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.copy_qq_id, "field 'copy_qq_id' and method 'onClick'");
    target.copy_qq_id = Utils.castView(view, R.id.copy_qq_id, "field 'copy_qq_id'", TextView.class);
    viewCopyQqId = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // No castView here because there is no typed field to fill, but the lookup still throws if the
    // id is absent.
    view = Utils.findRequiredView(source, R.id.btn_qq, "method 'onClick'");
    viewBtnQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnlive, "method 'onClick'");
    viewBtnLive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerServiceActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Only the four fields the activity declares are cleared; the button views are handled below.
    target.back = null;
    target.title = null;
    target.copy_wechat_id = null;
    target.copy_qq_id = null;

    // Detaching each listener drops the anonymous class's hold on the activity before the view
    // references are released.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewCopyWechatId.setOnClickListener(null);
    viewCopyWechatId = null;
    viewCopyQqId.setOnClickListener(null);
    viewCopyQqId = null;
    viewBtnQq.setOnClickListener(null);
    viewBtnQq = null;
    viewBtnLive.setOnClickListener(null);
    viewBtnLive = null;
  }
}
