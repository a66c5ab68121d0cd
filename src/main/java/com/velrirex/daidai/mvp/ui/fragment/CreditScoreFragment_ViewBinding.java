/*
 * Links the views of CreditScoreFragment's layout to its public view fields, and later clears
 * them. The constructor looks up each ID under the given root view and casts it to the field's
 * declared type. A view that is missing or has the wrong type fails the whole bind, with a message
 * naming that field. unbind nulls the same fourteen fields and can succeed only once per binding.
 */
package com.velrirex.daidai.mvp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrirex.daidaia.R;

public class CreditScoreFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null here means the bindings were already cleared.
   */
  private CreditScoreFragment target;

  @UiThread
  public CreditScoreFragment_ViewBinding(CreditScoreFragment target, View source) {
    this.target = target;

    // Each lookup searches only under source, the inflated fragment layout, so the IDs must exist
    // in that layout.
    target.CreditScoreTitle = Utils.findRequiredViewAsType(source, R.id.credit_score_title, "field 'CreditScoreTitle'", TextView.class);
    target.CreditScoreDesc = Utils.findRequiredViewAsType(source, R.id.credit_score_desc, "field 'CreditScoreDesc'", TextView.class);
    target.CreditScoreImg1 = Utils.findRequiredViewAsType(source, R.id.credit_score_img1, "field 'CreditScoreImg1'", ImageView.class);
    target.CreditScoreText1 = Utils.findRequiredViewAsType(source, R.id.credit_score_tv1, "field 'CreditScoreText1'", TextView.class);
    target.CreditScoreImg2 = Utils.findRequiredViewAsType(source, R.id.credit_score_img2, "field 'CreditScoreImg2'", ImageView.class);
    target.CreditScoreText2 = Utils.findRequiredViewAsType(source, R.id.credit_score_tv2, "field 'CreditScoreText2'", TextView.class);
    target.CreditScoreBtn = Utils.findRequiredViewAsType(source, R.id.btn_credit_score, "field 'CreditScoreBtn'", TextView.class);
    target.ll_1 = Utils.findRequiredViewAsType(source, R.id.credit_score_ll1, "field 'll_1'", LinearLayout.class);
    target.ll_2 = Utils.findRequiredViewAsType(source, R.id.credit_score_ll2, "field 'll_2'", LinearLayout.class);
    target.ll_3 = Utils.findRequiredViewAsType(source, R.id.credit_score_ll3, "field 'll_3'", LinearLayout.class);
    target.ll_4 = Utils.findRequiredViewAsType(source, R.id.credit_score_ll4, "field 'll_4'", LinearLayout.class);
    target.tv_pass_vote = Utils.findRequiredViewAsType(source, R.id.tv_pass_vote, "field 'tv_pass_vote'", TextView.class);
    target.tv_show_quote = Utils.findRequiredViewAsType(source, R.id.tv_show_quote, "field 'tv_show_quote'", TextView.class);
    target.tv_up_quote = Utils.findRequiredViewAsType(source, R.id.tv_up_quote, "field 'tv_up_quote'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreditScoreFragment target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Drops the binding's reference to the fragment before the fields are cleared.
    this.target = null;

    // From here on, fragment code that touches these fields, such as refreshCreditState, would
    // throw NullPointerException until the views are bound again.
    target.CreditScoreTitle = null;
    target.CreditScoreDesc = null;
    target.CreditScoreImg1 = null;
    target.CreditScoreText1 = null;
    target.CreditScoreImg2 = null;
    target.CreditScoreText2 = null;
    target.CreditScoreBtn = null;
    target.ll_1 = null;
    target.ll_2 = null;
    target.ll_3 = null;
    target.ll_4 = null;
    target.tv_pass_vote = null;
    target.tv_show_quote = null;
    target.tv_up_quote = null;
  }
}
