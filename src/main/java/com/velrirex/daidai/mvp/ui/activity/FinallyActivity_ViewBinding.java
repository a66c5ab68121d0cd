/*
 * Binds FinallyActivity's views under the given root: each required view is looked up by id and
 * cast, and two of them also route clicks to target.onclick through debouncing listeners. unbind
 * reverses this, clearing the fields and listeners. The one-argument constructor uses the window's
 * decor view as the root, so it must run after the content view is set.
 */
package com.velrirex.daidai.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrirex.daidai.widget.RingProgressBar;
import com.velrirex.daidaia.R;

public class FinallyActivity_ViewBinding implements Unbinder {
  private FinallyActivity target;

  /**
   * The clickable views are kept so that unbind can remove the listeners set on them.
   */
  private View viewBack;

  private View viewToar;

  @UiThread
  public FinallyActivity_ViewBinding(FinallyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FinallyActivity_ViewBinding(final FinallyActivity target, View source) {
    this.target = target;

    View view;
    // Fails with an exception naming the field when the id is missing from the layout, so a layout
    // change shows up at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.headtitleplus_backimage, "field 'back' and method 'onclick'");
    target.back = Utils.castView(view, R.id.headtitleplus_backimage, "field 'back'", ImageView.class);
    viewBack = view;
    // The debouncing listener drops further clicks until the current one has been handled, so a
    // double tap calls onclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.headtitleplus_titleText, "field 'title'", TextView.class);
    target.ring1 = Utils.findRequiredViewAsType(source, R.id.ring1, "field 'ring1'", RingProgressBar.class);
    target.ring2 = Utils.findRequiredViewAsType(source, R.id.ring2, "field 'ring2'", RingProgressBar.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
    view = Utils.findRequiredView(source, R.id.toar, "field 'toar' and method 'onclick'");
    target.toar = Utils.castView(view, R.id.toar, "field 'toar'", TextView.class);
    viewToar = view;
    // Both clickable views share one onclick, which tells them apart by the View passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    target.txt_no_product = Utils.findRequiredViewAsType(source, R.id.txt_no_product, "field 'txt_no_product'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FinallyActivity target = this.target;
    // A null target marks bindings already cleared, so a second unbind throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.back = null;
    target.title = null;
    target.ring1 = null;
    target.ring2 = null;
    target.list = null;
    target.toar = null;
    target.txt_no_product = null;

    // Removing the listeners stops the views from holding references back to the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewToar.setOnClickListener(null);
    viewToar = null;
  }
}
