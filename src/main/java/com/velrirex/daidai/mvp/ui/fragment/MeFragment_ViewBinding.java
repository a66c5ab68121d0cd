/*
 * Binds MeFragment's views by resource id into its fields and routes clicks on eight views to
 * MeFragment.onClick. The constructor looks up each view, casting it where the field has a
 * narrower type, and keeps its own reference to every clickable view so unbind can later remove
 * the listeners. unbind nulls the fragment's fields and the listeners and may run only once; after
 * it, the fragment must not read its bound fields.
 */
package com.velrirex.daidai.mvp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velrirex.daidaia.R;

public class MeFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind; null marks the bindings as already
   * released.
   */
  private MeFragment target;

  /**
   * Held only so unbind can detach their click listeners; three of them (layout_e_du, the header's
   * next layout and rl_credit_score) have no fragment field.
   */
  private View layoutmeView;
  private View txtSignView;
  private View loanFlowView;
  private View repaymentView;
  private View allLoansView;
  private View layoutEDuView;
  private View nextParentView;
  private View creditScoreView;

  @UiThread
  public MeFragment_ViewBinding(MeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field if the id is absent
    // from the layout or the view has another type, so a layout change fails at bind time rather
    // than later.
    target.back = Utils.findRequiredViewAsType(source, R.id.headtitleplus_backimage, "field 'back'", ImageView.class);
    target.titleRight = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'titleRight'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.headtitleplus_titleText, "field 'title'", TextView.class);
    // For clickable fields the view is found once, stored both in the fragment field and in a
    // local field for unbind, then given a listener.
    view = Utils.findRequiredView(source, R.id.layoutme, "field 'layoutme' and method 'onClick'");
    target.layoutme = view;
    layoutmeView = view;
    // DebouncingOnClickListener drops further clicks until the main thread runs its re-enable
    // post, so a quick double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.headimg = Utils.findRequiredViewAsType(source, R.id.headimg, "field 'headimg'", SimpleDraweeView.class);
    view = Utils.findRequiredView(source, R.id.txt_sign, "field 'txt_sign' and method 'onClick'");
    // castView does here the type check that findRequiredViewAsType does in one step.
    target.txt_sign = Utils.castView(view, R.id.txt_sign, "field 'txt_sign'", TextView.class);
    txtSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.txtphone = Utils.findRequiredViewAsType(source, R.id.txtphone, "field 'txtphone'", TextView.class);
    target.txttest = Utils.findRequiredViewAsType(source, R.id.txttest, "field 'txttest'", TextView.class);
    target.sdv1 = Utils.findRequiredViewAsType(source, R.id.sdv1, "field 'sdv1'", SimpleDraweeView.class);
    target.sdv2 = Utils.findRequiredViewAsType(source, R.id.sdv2, "field 'sdv2'", SimpleDraweeView.class);
    target.iv_creatdit_money = Utils.findRequiredViewAsType(source, R.id.iv_creatdit_money, "field 'iv_creatdit_money'", SimpleDraweeView.class);
    target.tv_credit_score = Utils.findRequiredViewAsType(source, R.id.tv_credit_score, "field 'tv_credit_score'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_loan_flow, "field 'tv_loan_flow' and method 'onClick'");
    target.tv_loan_flow = Utils.castView(view, R.id.tv_loan_flow, "field 'tv_loan_flow'", TextView.class);
    loanFlowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_repayment, "field 'tv_repayment' and method 'onClick'");
    target.tv_repayment = Utils.castView(view, R.id.tv_repayment, "field 'tv_repayment'", TextView.class);
    repaymentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all_loans, "field 'tv_all_loans' and method 'onClick'");
    target.tv_all_loans = Utils.castView(view, R.id.tv_all_loans, "field 'tv_all_loans'", TextView.class);
    allLoansView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_credit_score_get_coin = Utils.findRequiredViewAsType(source, R.id.tv_credit_score_get_coin, "field 'tv_credit_score_get_coin'", TextView.class);
    target.rv_me_menu = Utils.findRequiredViewAsType(source, R.id.rv_me_menu, "field 'rv_me_menu'", RecyclerView.class);
    // Found only to attach the listener; the description names just the method because no field
    // takes this view.
    view = Utils.findRequiredView(source, R.id.layout_e_du, "method 'onClick'");
    layoutEDuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.headtitleplus_nextParentLayout, "method 'onClick'");
    nextParentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_credit_score, "method 'onClick'");
    creditScoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MeFragment target = this.target;
    // A second unbind fails here rather than calling setOnClickListener on fields that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the check above trips on any later call.
    this.target = null;

    target.back = null;
    target.titleRight = null;
    target.title = null;
    target.layoutme = null;
    target.headimg = null;
    target.txt_sign = null;
    target.txtphone = null;
    target.txttest = null;
    target.sdv1 = null;
    target.sdv2 = null;
    target.iv_creatdit_money = null;
    target.tv_credit_score = null;
    target.tv_loan_flow = null;
    target.tv_repayment = null;
    target.tv_all_loans = null;
    target.tv_credit_score_get_coin = null;
    target.rv_me_menu = null;

    // Removing the listeners drops their references to the fragment, so the views no longer keep
    // it reachable.
    layoutmeView.setOnClickListener(null);
    layoutmeView = null;
    txtSignView.setOnClickListener(null);
    txtSignView = null;
    loanFlowView.setOnClickListener(null);
    loanFlowView = null;
    repaymentView.setOnClickListener(null);
    repaymentView = null;
    allLoansView.setOnClickListener(null);
    allLoansView = null;
    layoutEDuView.setOnClickListener(null);
    layoutEDuView = null;
    nextParentView.setOnClickListener(null);
    nextParentView = null;
    creditScoreView.setOnClickListener(null);
    creditScoreView = null;
  }
}
