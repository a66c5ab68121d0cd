/*
 * Binds CertificationPhoneActivity's form to views found by id in its window: the header, text and
 * password inputs, image views, grouped layouts, and twenty-three clickable buttons, images and
 * radio buttons. Each clickable view gets a debounced listener that passes it to the activity's
 * single onclick method, so onclick must tell the views apart by id. Each clickable view is also
 * kept in a field of this class so unbind can detach its listener after nulling the activity's
 * fields. Construction throws at the first missing id or mismatched view type.
 */
package com.velrirex.daidai.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velrirex.daidai.widget.CustomViewGroup;
import com.velrirex.daidaia.R;

/**
 * Implements ButterKnife's Unbinder: the constructor attaches views and listeners, unbind detaches
 * them, and a binding can be unbound only once.
 */
public class CertificationPhoneActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind checks for null to refuse a second call.
   */
  private CertificationPhoneActivity target;

  /**
   * Each of these keeps a view that received a click listener so unbind can remove it. The
   * listeners capture the activity, so while they stay attached the views keep the activity
   * reachable.
   */
  private View backView;
  private View yunyingView;
  private View iqView;
  private View getPwdView;
  private View nextView1;
  private View nextView2;
  private View nextView3;
  private View nextView4;
  private View pwdPicView;
  private View pwdPhoneView;
  private View pwdPwdView;
  private View pwdIdcardView;
  private View webYdView;
  private View webLtView;
  private View webDxView;
  private View phoneYdView;
  private View phoneLtView;
  private View phoneDxView;
  private View liantongView;
  private View yidongView;
  private View dianxinView;
  private View getSmsView;
  private View getSmsXxView;

  /**
   * Uses the window's decor view as the search root, which finds the ids only once the activity's
   * content view has been set.
   */
  @UiThread
  public CertificationPhoneActivity_ViewBinding(CertificationPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because every anonymous listener below captures it to call onclick.
   */
  @UiThread
  public CertificationPhoneActivity_ViewBinding(final CertificationPhoneActivity target,
      View source) {
    this.target = target;

    // Reused for each clickable view: it is found as a plain View, cast for the activity's field,
    // stored for unbind and given a listener.
    View view;
    // The description names both the field and the handler, so the exception for a missing id says
    // which binding failed.
    view = Utils.findRequiredView(source, R.id.headtitleplus_backimage, "field 'ivBack' and method 'onclick'");
    // castView checks the found view against the field's type and throws instead of assigning a
    // view of the wrong class.
    target.ivBack = Utils.castView(view, R.id.headtitleplus_backimage, "field 'ivBack'", ImageView.class);
    backView = view;
    // After each accepted click, the debounced listener ignores further clicks until a re-enable
    // it posts to the view has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this class calls the same method with the clicked view, so onclick has
        // to branch on the view's id.
        target.onclick(p0);
      }
    });
    // Views without a handler are found and cast in one call and are not kept for unbind.
    target.title = Utils.findRequiredViewAsType(source, R.id.headtitleplus_titleText, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.yunyingshangxieyi, "field 'yunyingshangxieyi' and method 'onclick'");
    target.yunyingshangxieyi = Utils.castView(view, R.id.yunyingshangxieyi, "field 'yunyingshangxieyi'", TextView.class);
    yunyingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.pwd1 = Utils.findRequiredViewAsType(source, R.id.pwd1, "field 'pwd1'", EditText.class);
    target.pwd2 = Utils.findRequiredViewAsType(source, R.id.pwd2, "field 'pwd2'", EditText.class);
    target.pwd3 = Utils.findRequiredViewAsType(source, R.id.pwd3, "field 'pwd3'", EditText.class);
    target.pwd_sms = Utils.findRequiredViewAsType(source, R.id.pwd_sms, "field 'pwd_sms'", EditText.class);
    target.pwd_img = Utils.findRequiredViewAsType(source, R.id.pwd_img, "field 'pwd_img'", EditText.class);
    // These layouts are bound as plain View, so the only check is that the id exists.
    target.layout_pwd_pic = Utils.findRequiredView(source, R.id.layout_pwd_pic, "field 'layout_pwd_pic'");
    target.layout_pwd_phone = Utils.findRequiredView(source, R.id.layout_pwd_phone, "field 'layout_pwd_phone'");
    target.layout_pwd_pwd = Utils.findRequiredView(source, R.id.layout_pwd_pwd, "field 'layout_pwd_pwd'");
    target.layout_pwd_idcard = Utils.findRequiredView(source, R.id.layout_pwd_idcard, "field 'layout_pwd_idcard'");
    view = Utils.findRequiredView(source, R.id.iv_q, "field 'iv_q' and method 'onclick'");
    target.iv_q = Utils.castView(view, R.id.iv_q, "field 'iv_q'", ImageView.class);
    iqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // Bound as TextView rather than Button; castView accepts any view in the layout that is a
    // TextView or a subclass of it.
    view = Utils.findRequiredView(source, R.id.btn_get_pwd, "field 'btn_get_pwd' and method 'onclick'");
    target.btn_get_pwd = Utils.castView(view, R.id.btn_get_pwd, "field 'btn_get_pwd'", TextView.class);
    getPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // The four next buttons share onclick with the rest, so which step runs depends only on the id
    // that onclick receives.
    view = Utils.findRequiredView(source, R.id.btn_next1, "field 'btn_next1' and method 'onclick'");
    target.btn_next1 = Utils.castView(view, R.id.btn_next1, "field 'btn_next1'", Button.class);
    nextView1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next2, "field 'btn_next2' and method 'onclick'");
    target.btn_next2 = Utils.castView(view, R.id.btn_next2, "field 'btn_next2'", Button.class);
    nextView2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next3, "field 'btn_next3' and method 'onclick'");
    target.btn_next3 = Utils.castView(view, R.id.btn_next3, "field 'btn_next3'", Button.class);
    nextView3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next4, "field 'btn_next4' and method 'onclick'");
    target.btn_next4 = Utils.castView(view, R.id.btn_next4, "field 'btn_next4'", Button.class);
    nextView4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // If a lookup from here on throws, the lookups after it never run, and the listeners already
    // attached above stay on their views.
    target.layout1 = Utils.findRequiredView(source, R.id.layout1, "field 'layout1'");
    target.layout2 = Utils.findRequiredView(source, R.id.layout2, "field 'layout2'");
    target.layout3 = Utils.findRequiredView(source, R.id.layout3, "field 'layout3'");
    target.layout4 = Utils.findRequiredView(source, R.id.layout4, "field 'layout4'");
    target.sdv = Utils.findRequiredViewAsType(source, R.id.sdv, "field 'sdv'", SimpleDraweeView.class);
    target.sdv2 = Utils.findRequiredViewAsType(source, R.id.sdv2, "field 'sdv2'", SimpleDraweeView.class);
    target.et_pwd_pic = Utils.findRequiredViewAsType(source, R.id.et_pwd_pic, "field 'et_pwd_pic'", EditText.class);
    target.pic = Utils.findRequiredViewAsType(source, R.id.pic, "field 'pic'", SimpleDraweeView.class);
    view = Utils.findRequiredView(source, R.id.btn_pwd_pic, "field 'btn_pwd_pic' and method 'onclick'");
    target.btn_pwd_pic = Utils.castView(view, R.id.btn_pwd_pic, "field 'btn_pwd_pic'", Button.class);
    pwdPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pwd_phone, "field 'btn_pwd_phone' and method 'onclick'");
    target.btn_pwd_phone = Utils.castView(view, R.id.btn_pwd_phone, "field 'btn_pwd_phone'", Button.class);
    pwdPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.et_pwd_pwd = Utils.findRequiredViewAsType(source, R.id.et_pwd_pwd, "field 'et_pwd_pwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_pwd_pwd, "field 'btn_pwd_pwd' and method 'onclick'");
    target.btn_pwd_pwd = Utils.castView(view, R.id.btn_pwd_pwd, "field 'btn_pwd_pwd'", Button.class);
    pwdPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.et_pwd_idcard = Utils.findRequiredViewAsType(source, R.id.et_pwd_idcard, "field 'et_pwd_idcard'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_pwd_idcard, "field 'btn_pwd_idcard' and method 'onclick'");
    target.btn_pwd_idcard = Utils.castView(view, R.id.btn_pwd_idcard, "field 'btn_pwd_idcard'", Button.class);
    pwdIdcardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.et_pwd_phone = Utils.findRequiredViewAsType(source, R.id.et_pwd_phone, "field 'et_pwd_phone'", EditText.class);
    target.layout_xxx = Utils.findRequiredView(source, R.id.layout_xxx, "field 'layout_xxx'");
    // Three web buttons and then three phone buttons follow. Each is kept under its own field so
    // that unbind can clear its listener.
    view = Utils.findRequiredView(source, R.id.web_btn_yd, "field 'web_btn_yd' and method 'onclick'");
    target.web_btn_yd = Utils.castView(view, R.id.web_btn_yd, "field 'web_btn_yd'", Button.class);
    webYdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.web_btn_lt, "field 'web_btn_lt' and method 'onclick'");
    target.web_btn_lt = Utils.castView(view, R.id.web_btn_lt, "field 'web_btn_lt'", Button.class);
    webLtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.web_btn_dx, "field 'web_btn_dx' and method 'onclick'");
    target.web_btn_dx = Utils.castView(view, R.id.web_btn_dx, "field 'web_btn_dx'", Button.class);
    webDxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_btn_yd, "field 'phone_btn_yd' and method 'onclick'");
    target.phone_btn_yd = Utils.castView(view, R.id.phone_btn_yd, "field 'phone_btn_yd'", Button.class);
    phoneYdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_btn_lt, "field 'phone_btn_lt' and method 'onclick'");
    target.phone_btn_lt = Utils.castView(view, R.id.phone_btn_lt, "field 'phone_btn_lt'", Button.class);
    phoneLtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_btn_dx, "field 'phone_btn_dx' and method 'onclick'");
    target.phone_btn_dx = Utils.castView(view, R.id.phone_btn_dx, "field 'phone_btn_dx'", Button.class);
    phoneDxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // These RadioButtons also get click listeners. A RadioButton, as a CompoundButton, updates its
    // checked state before its click listener runs, so onclick sees the view already checked.
    view = Utils.findRequiredView(source, R.id.liantong, "field 'liantong' and method 'onclick'");
    target.liantong = Utils.castView(view, R.id.liantong, "field 'liantong'", RadioButton.class);
    liantongView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.yidong, "field 'yidong' and method 'onclick'");
    target.yidong = Utils.castView(view, R.id.yidong, "field 'yidong'", RadioButton.class);
    yidongView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dianxin, "field 'dianxin' and method 'onclick'");
    target.dianxin = Utils.castView(view, R.id.dianxin, "field 'dianxin'", RadioButton.class);
    dianxinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // cvg, layoutphonenum and cb are bound without a listener, so unbind only nulls these fields.
    target.cvg = Utils.findRequiredViewAsType(source, R.id.cvg, "field 'cvg'", CustomViewGroup.class);
    target.layoutphonenum = Utils.findRequiredView(source, R.id.layoutphonenum, "field 'layoutphonenum'");
    target.cb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'cb'", CheckBox.class);
    // The two SMS buttons are the last lookups. The constructor completes only if every id above
    // was found, which lets unbind assume that all kept views are non-null.
    view = Utils.findRequiredView(source, R.id.btn_get_sms, "field 'btn_get_sms' and method 'onclick'");
    target.btn_get_sms = Utils.castView(view, R.id.btn_get_sms, "field 'btn_get_sms'", Button.class);
    getSmsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_get_sms_xx, "field 'btn_get_sms_xx' and method 'onclick'");
    target.btn_get_sms_xx = Utils.castView(view, R.id.btn_get_sms_xx, "field 'btn_get_sms_xx'", Button.class);
    getSmsXxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CertificationPhoneActivity target = this.target;
    // A second call throws here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field work so that the binding already counts as unbound.
    this.target = null;

    // Nulling the activity's fields drops its references to the views.
    target.ivBack = null;
    target.title = null;
    target.yunyingshangxieyi = null;
    target.phone = null;
    target.pwd1 = null;
    target.pwd2 = null;
    target.pwd3 = null;
    target.pwd_sms = null;
    target.pwd_img = null;
    target.layout_pwd_pic = null;
    target.layout_pwd_phone = null;
    target.layout_pwd_pwd = null;
    target.layout_pwd_idcard = null;
    target.iv_q = null;
    target.btn_get_pwd = null;
    target.btn_next1 = null;
    target.btn_next2 = null;
    target.btn_next3 = null;
    target.btn_next4 = null;
    target.layout1 = null;
    target.layout2 = null;
    target.layout3 = null;
    target.layout4 = null;
    target.sdv = null;
    target.sdv2 = null;
    target.et_pwd_pic = null;
    target.pic = null;
    target.btn_pwd_pic = null;
    target.btn_pwd_phone = null;
    target.et_pwd_pwd = null;
    target.btn_pwd_pwd = null;
    target.et_pwd_idcard = null;
    target.btn_pwd_idcard = null;
    target.et_pwd_phone = null;
    target.layout_xxx = null;
    target.web_btn_yd = null;
    target.web_btn_lt = null;
    target.web_btn_dx = null;
    target.phone_btn_yd = null;
    target.phone_btn_lt = null;
    target.phone_btn_dx = null;
    target.liantong = null;
    target.yidong = null;
    target.dianxin = null;
    target.cvg = null;
    target.layoutphonenum = null;
    target.cb = null;
    target.btn_get_sms = null;
    target.btn_get_sms_xx = null;

    // Removing each listener drops the view's reference to the activity, which the captured target
    // carries. Each kept view is non-null here because construction completed.
    backView.setOnClickListener(null);
    backView = null;
    yunyingView.setOnClickListener(null);
    yunyingView = null;
    iqView.setOnClickListener(null);
    iqView = null;
    getPwdView.setOnClickListener(null);
    getPwdView = null;
    nextView1.setOnClickListener(null);
    nextView1 = null;
    nextView2.setOnClickListener(null);
    nextView2 = null;
    nextView3.setOnClickListener(null);
    nextView3 = null;
    nextView4.setOnClickListener(null);
    nextView4 = null;
    pwdPicView.setOnClickListener(null);
    pwdPicView = null;
    pwdPhoneView.setOnClickListener(null);
    pwdPhoneView = null;
    pwdPwdView.setOnClickListener(null);
    pwdPwdView = null;
    pwdIdcardView.setOnClickListener(null);
    pwdIdcardView = null;
    webYdView.setOnClickListener(null);
    webYdView = null;
    webLtView.setOnClickListener(null);
    webLtView = null;
    webDxView.setOnClickListener(null);
    webDxView = null;
    phoneYdView.setOnClickListener(null);
    phoneYdView = null;
    phoneLtView.setOnClickListener(null);
    phoneLtView = null;
    phoneDxView.setOnClickListener(null);
    phoneDxView = null;
    liantongView.setOnClickListener(null);
    liantongView = null;
    yidongView.setOnClickListener(null);
    yidongView = null;
    dianxinView.setOnClickListener(null);
    dianxinView = null;
    getSmsView.setOnClickListener(null);
    getSmsView = null;
    // With the last listener removed and its view nulled, this binding holds no views.
    getSmsXxView.setOnClickListener(null);
    getSmsXxView = null;
  }
}
