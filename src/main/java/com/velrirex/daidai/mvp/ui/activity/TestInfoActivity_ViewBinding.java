/*
 * Binds the views of a TestInfoActivity layout into the activity's fields and later clears them.
 * The one-argument constructor uses the window's decor view as the search root and delegates to
 * the two-argument one, which looks up each view by id and stores it on the target. The binding
 * keeps the target until unbind() nulls every bound field, and a second unbind() throws. No click
 * listeners are attached here, so unbinding only drops references.
 */
package com.velrirex.daidai.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velrirex.daidai.widget.CustomViewGroup;
import com.velrirex.daidaia.R;

public class TestInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); the null check in unbind() relies on this to detect
   * a repeated call.
   */
  private TestInfoActivity target;

  @UiThread
  public TestInfoActivity_ViewBinding(TestInfoActivity target) {
    // Searches the whole window, so the activity must already have called setContentView or none
    // of the ids will be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestInfoActivity_ViewBinding(TestInfoActivity target, View source) {
    // Stored first so unbind() can find the activity whose fields were written below.
    this.target = target;

    // Throws if the id is absent from the source tree or the view is not a TextView; the quoted
    // text names the field in that error message.
    target.title = Utils.findRequiredViewAsType(source, R.id.headtitleplus_titleText, "field 'title'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.headtitleplus_backimage, "field 'back'", ImageView.class);
    target.btn1 = Utils.findRequiredViewAsType(source, R.id.btn1, "field 'btn1'", Button.class);
    // The container views are bound as plain View with no cast, so any widget type in the layout
    // is accepted for these ids.
    target.layout_job = Utils.findRequiredView(source, R.id.layout_job, "field 'layout_job'");
    target.layout_card = Utils.findRequiredView(source, R.id.layout_card, "field 'layout_card'");
    target.layout1 = Utils.findRequiredView(source, R.id.layout1, "field 'layout1'");
    target.layout2 = Utils.findRequiredView(source, R.id.layout2, "field 'layout2'");
    target.btn2 = Utils.findRequiredViewAsType(source, R.id.btn2, "field 'btn2'", Button.class);
    target.btn3 = Utils.findRequiredViewAsType(source, R.id.btn3, "field 'btn3'", Button.class);
    target.btn4 = Utils.findRequiredViewAsType(source, R.id.btn4, "field 'btn4'", Button.class);
    target.user_name = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'user_name'", EditText.class);
    target.user_idcard = Utils.findRequiredViewAsType(source, R.id.user_idcard, "field 'user_idcard'", EditText.class);
    target.user_qq = Utils.findRequiredViewAsType(source, R.id.user_qq, "field 'user_qq'", EditText.class);
    target.user_job = Utils.findRequiredViewAsType(source, R.id.user_job, "field 'user_job'", TextView.class);
    target.user_card = Utils.findRequiredViewAsType(source, R.id.user_card, "field 'user_card'", TextView.class);
    // The custom view group and the image views below get the same cast check as the stock
    // widgets, so a layout that swaps in another class fails here at bind time rather than later.
    target.cvg = Utils.findRequiredViewAsType(source, R.id.cvg, "field 'cvg'", CustomViewGroup.class);
    target.txtstep1 = Utils.findRequiredViewAsType(source, R.id.txtstep1, "field 'txtstep1'", TextView.class);
    target.txtstep2 = Utils.findRequiredViewAsType(source, R.id.txtstep2, "field 'txtstep2'", TextView.class);
    target.txtstep3 = Utils.findRequiredViewAsType(source, R.id.txtstep3, "field 'txtstep3'", TextView.class);
    target.txtstep4 = Utils.findRequiredViewAsType(source, R.id.txtstep4, "field 'txtstep4'", TextView.class);
    target.iv_idcard = Utils.findRequiredViewAsType(source, R.id.iv_idcard, "field 'iv_idcard'", SimpleDraweeView.class);
    target.iv_idcard_b = Utils.findRequiredViewAsType(source, R.id.iv_idcard_b, "field 'iv_idcard_b'", SimpleDraweeView.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_phone_pwd = Utils.findRequiredViewAsType(source, R.id.et_phone_pwd, "field 'et_phone_pwd'", EditText.class);
    target.et_bankcard = Utils.findRequiredViewAsType(source, R.id.et_bankcard, "field 'et_bankcard'", EditText.class);
    target.et_bankname = Utils.findRequiredViewAsType(source, R.id.et_bankname, "field 'et_bankname'", EditText.class);
    // Last lookup; any failure above stops binding partway with the earlier fields already
    // assigned.
    target.mainLayout = Utils.findRequiredView(source, R.id.main_layout, "field 'mainLayout'");
  }

  /**
   * Subclasses overriding this must call super so the target's fields are still released.
   */
  @Override
  @CallSuper
  public void unbind() {
    TestInfoActivity target = this.target;
    // Guards against double unbinding: the first call sets the target to null, so a second call
    // reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding no longer holds the activity even while the loop of
    // assignments below runs.
    this.target = null;

    // Only the activity's references are dropped; the views themselves are left untouched.
    target.title = null;
    target.back = null;
    target.btn1 = null;
    target.layout_job = null;
    target.layout_card = null;
    target.layout1 = null;
    target.layout2 = null;
    target.btn2 = null;
    target.btn3 = null;
    target.btn4 = null;
    target.user_name = null;
    target.user_idcard = null;
    target.user_qq = null;
    target.user_job = null;
    target.user_card = null;
    target.cvg = null;
    target.txtstep1 = null;
    target.txtstep2 = null;
    target.txtstep3 = null;
    target.txtstep4 = null;
    target.iv_idcard = null;
    target.iv_idcard_b = null;
    target.et_phone = null;
    target.et_phone_pwd = null;
    target.et_bankcard = null;
    target.et_bankname = null;
    target.mainLayout = null;
  }
}
