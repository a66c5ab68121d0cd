/*
 * Binds LoansActivity's annotated views and click handlers by looking up each id in a source view,
 * and clears them again in unbind. Both clickable views route to Onclick through debouncing
 * listeners. Those views are kept in fields so unbind can remove the listeners. unbind may run
 * only once: it nulls target first and throws IllegalStateException on a second call.
 */
package com.velrirex.daidai.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrirex.daidaia.R;

public class LoansActivity_ViewBinding implements Unbinder {
  private LoansActivity target;

  private View backClickView;
  private View rightClickView;

  @UiThread
  public LoansActivity_ViewBinding(LoansActivity target) {
    // Without an explicit source, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoansActivity_ViewBinding(final LoansActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails at bind time if the id is missing; the description names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.headtitleplus_backimage, "field 'back' and method 'Onclick'");
    target.back = Utils.castView(view, R.id.headtitleplus_backimage, "field 'back'", ImageView.class);
    backClickView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap reaches Onclick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.Onclick(clickedView);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.headtitleplus_titleText, "field 'title'", TextView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", ListView.class);
    target.rv_choice = Utils.findRequiredViewAsType(source, R.id.rv_choice, "field 'rv_choice'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.title_right, "field 'mTvTitleRight' and method 'Onclick'");
    target.mTvTitleRight = Utils.castView(view, R.id.title_right, "field 'mTvTitleRight'", TextView.class);
    rightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.Onclick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoansActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding the views.
    target.back = null;
    target.title = null;
    target.srl = null;
    target.listView = null;
    target.rv_choice = null;
    target.mTvTitleRight = null;

    // Removing the listeners drops their references to the activity.
    backClickView.setOnClickListener(null);
    backClickView = null;
    rightClickView.setOnClickListener(null);
    rightClickView = null;
  }
}
