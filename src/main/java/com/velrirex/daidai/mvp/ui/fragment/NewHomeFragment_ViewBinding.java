/*
 * Binds NewHomeFragment's package-visible view fields to a layout using ButterKnife. The
 * constructor looks up each view by its ID in the source view, checks it against the field's
 * declared type, and stores it on the fragment. unbind clears every one of those fields again and
 * can run only once per binding.
 */
package com.velrirex.daidai.mvp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.facebook.drawee.view.SimpleDraweeView;
import com.velrirex.daidai.widget.BannerView;
import com.velrirex.daidaia.R;

public class NewHomeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, which also marks the binding as already cleared.
   */
  private NewHomeFragment target;

  @UiThread
  public NewHomeFragment_ViewBinding(NewHomeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field if the ID is missing
    // from the layout or the view has a different type, so a layout change that drops or retypes a
    // view fails right here, at bind time.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    // weblayout and grayline are declared as plain View, so they use findRequiredView with no type
    // check.
    target.weblayout = Utils.findRequiredView(source, R.id.weblayout, "field 'weblayout'");
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.llLoading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'llLoading'", LinearLayout.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.convenientBanner, "field 'mBanner'", ConvenientBanner.class);
    target.newsBanner = Utils.findRequiredViewAsType(source, R.id.vp, "field 'newsBanner'", BannerView.class);
    target.rvCategory = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rvCategory'", RecyclerView.class);
    target.grayline = Utils.findRequiredView(source, R.id.grayline, "field 'grayline'");
    target.fabEditTaskDone = Utils.findRequiredViewAsType(source, R.id.fab_edit_task_done, "field 'fabEditTaskDone'", FloatingActionButton.class);
    target.backtxt = Utils.findRequiredViewAsType(source, R.id.backtxt, "field 'backtxt'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.headtitleplus_backimage, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.headtitleplus_titleText, "field 'title'", TextView.class);
    target.titleright = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'titleright'", TextView.class);
    target.iv_notice = Utils.findRequiredViewAsType(source, R.id.iv_notice, "field 'iv_notice'", SimpleDraweeView.class);
    target.ll_dynamic_module = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'll_dynamic_module'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewHomeFragment target = this.target;
    // A second call to unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference to the fragment is dropped before its fields are cleared, so this binding no
    // longer keeps the fragment alive.
    this.target = null;

    // Every field the constructor assigned is reset to null; a view added to the constructor needs
    // a matching line here.
    target.progressBar = null;
    target.weblayout = null;
    target.webView = null;
    target.coordinatorLayout = null;
    target.mScrollView = null;
    target.refreshLayout = null;
    target.llContent = null;
    target.llLoading = null;
    target.mBanner = null;
    target.newsBanner = null;
    target.rvCategory = null;
    target.grayline = null;
    target.fabEditTaskDone = null;
    target.backtxt = null;
    target.back = null;
    target.title = null;
    target.titleright = null;
    target.iv_notice = null;
    target.ll_dynamic_module = null;
  }
}
