/*
 * Binds CardActivity's header, refresh layout, card list and its three tab groups (level, org,
 * more) to views in its window, and releases them on unbind. Each field is looked up by id and
 * cast to its declared type, and a missing id or wrong type throws during construction. No click
 * listeners are attached, so unbind only nulls the activity's fields and the stored target.
 */
package com.velrirex.daidai.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrirex.daidai.widget.MySwipeRefreshLayout;
import com.velrirex.daidaia.R;

public class CardActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a repeated call.
   */
  private CardActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set or every required lookup fails.
   */
  @UiThread
  public CardActivity_ViewBinding(CardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CardActivity_ViewBinding(CardActivity target, View source) {
    this.target = target;

    // Lookups run in order. The quoted text names the field in the exception thrown when the id is
    // absent or the view is not the requested class, and fields assigned before that point stay
    // set.
    target.title = Utils.findRequiredViewAsType(source, R.id.headtitleplus_titleText, "field 'title'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.headtitleplus_backimage, "field 'back'", ImageView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", MySwipeRefreshLayout.class);
    target.cardlist = Utils.findRequiredViewAsType(source, R.id.cardlist, "field 'cardlist'", ListView.class);
    target.ll_level = Utils.findRequiredViewAsType(source, R.id.ll_level, "field 'll_level'", LinearLayout.class);
    target.ll_org = Utils.findRequiredViewAsType(source, R.id.ll_org, "field 'll_org'", LinearLayout.class);
    target.ll_more = Utils.findRequiredViewAsType(source, R.id.ll_more, "field 'll_more'", LinearLayout.class);
    target.ll_tab_bar = Utils.findRequiredViewAsType(source, R.id.ll_tab_bar, "field 'll_tab_bar'", LinearLayout.class);
    target.tv_level = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tv_level'", TextView.class);
    target.tv_org = Utils.findRequiredViewAsType(source, R.id.tv_org, "field 'tv_org'", TextView.class);
    target.tv_more = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tv_more'", TextView.class);
    target.iv_level = Utils.findRequiredViewAsType(source, R.id.iv_level, "field 'iv_level'", ImageView.class);
    target.iv_org = Utils.findRequiredViewAsType(source, R.id.iv_org, "field 'iv_org'", ImageView.class);
    target.iv_more = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'iv_more'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardActivity target = this.target;
    // A second unbind throws here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding references to the views after unbinding.
    target.title = null;
    target.back = null;
    target.refreshLayout = null;
    target.cardlist = null;
    target.ll_level = null;
    target.ll_org = null;
    target.ll_more = null;
    target.ll_tab_bar = null;
    target.tv_level = null;
    target.tv_org = null;
    target.tv_more = null;
    target.iv_level = null;
    target.iv_org = null;
    target.iv_more = null;
  }
}
