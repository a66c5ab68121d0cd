/*
 * Binds ZMXYActivity's views by id into its fields and routes taps on the authorize button and
 * back image to its onClick; unbind reverses this. Each required lookup fails with the quoted
 * field description when the view is missing or has the wrong type.
 */
package com.velrirex.daidai.mvp.ui.activity.zmxy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrirex.daidaia.R;

public class ZMXYActivity_ViewBinding implements Unbinder {
  private ZMXYActivity target;

  private View viewBtnZmxy;

  private View viewHeadBack;

  @UiThread
  public ZMXYActivity_ViewBinding(ZMXYActivity target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZMXYActivity_ViewBinding(final ZMXYActivity target, View source) {
    this.target = target;

    View view;
    target.txt = Utils.findRequiredViewAsType(source, R.id.txt, "field 'txt'", TextView.class);
    target.iv_zmxy = Utils.findRequiredViewAsType(source, R.id.iv_zmxy, "field 'iv_zmxy'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_zmxy, "field 'btn_zmxy' and method 'onClick'");
    target.btn_zmxy = Utils.castView(view, R.id.btn_zmxy, "field 'btn_zmxy'", Button.class);
    viewBtnZmxy = view;
    // The debouncing listener collapses rapid repeated taps into one onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.headtitleplus_titleText, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.headtitleplus_backimage, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.headtitleplus_backimage, "field 'ivBack'", ImageView.class);
    viewHeadBack = view;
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
    ZMXYActivity target = this.target;
    // A second unbind throws, because the first clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt = null;
    target.iv_zmxy = null;
    target.btn_zmxy = null;
    target.title = null;
    target.ivBack = null;

    // Removing the listeners drops their references to the activity; the views are kept in fields
    // so this can be done.
    viewBtnZmxy.setOnClickListener(null);
    viewBtnZmxy = null;
    viewHeadBack.setOnClickListener(null);
    viewHeadBack = null;
  }
}
