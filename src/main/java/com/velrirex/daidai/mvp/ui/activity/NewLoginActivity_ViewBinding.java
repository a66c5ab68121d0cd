/*
 * Connects NewLoginActivity's annotated fields to the views in its layout and routes their clicks
 * to its onClick. The constructor looks up each view by id under the given root and assigns it to
 * the activity's field. For the seven clickable views it also keeps a reference here and installs
 * a debouncing listener that calls target.onClick. unbind reverses this: it nulls the activity's
 * fields, detaches those listeners and drops the references, and it may succeed only once per
 * instance.
 */
package com.velrirex.daidai.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrirex.daidai.widget.CustomViewGroup;
import com.velrirex.daidai.widget.TimerButton;
import com.velrirex.daidaia.R;

public class NewLoginActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; being null afterwards is how a second unbind is detected.
   */
  private NewLoginActivity target;

  /**
   * Kept apart from the activity's fields so unbind can still remove the click listeners after
   * those fields are nulled.
   */
  private View txtNewRegisterSmsView;

  private View txtNewRegisterPwdView;

  private View loginSmsTimerView;

  private View btnLoginSmsView;

  private View btnLoginPwdView;

  private View txtForgetPwdView;

  private View layoutXieyiView;

  @UiThread
  public NewLoginActivity_ViewBinding(NewLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewLoginActivity_ViewBinding(final NewLoginActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an error naming the field if the id is absent under source or
    // the view has another type, so removing one of these ids from the layout breaks construction.
    target.custom_view_group = Utils.findRequiredViewAsType(source, R.id.custom_view_group, "field 'custom_view_group'", CustomViewGroup.class);
    target.et_login_phone_sms = Utils.findRequiredViewAsType(source, R.id.et_login_phone_sms, "field 'et_login_phone_sms'", EditText.class);
    target.et_login_phone_pwd = Utils.findRequiredViewAsType(source, R.id.et_login_phone_pwd, "field 'et_login_phone_pwd'", EditText.class);
    target.et_login_sms = Utils.findRequiredViewAsType(source, R.id.et_login_sms, "field 'et_login_sms'", EditText.class)
    ;
    target.et_login_pwd = Utils.findRequiredViewAsType(source, R.id.et_login_pwd, "field 'et_login_pwd'", EditText.class)
    ;
    target.group = Utils.findRequiredViewAsType(source, R.id.group, "field 'group'", RadioGroup.class);
    target.sms_login = Utils.findRequiredViewAsType(source, R.id.sms_login, "field 'sms_login'", RadioButton.class)
    ;
    target.pwd_login = Utils.findRequiredViewAsType(source, R.id.pwd_login, "field 'pwd_login'", RadioButton.class)
    ;
    // The description names both the field and onClick because this view serves both; castView
    // then checks its type separately.
    view = Utils.findRequiredView(source, R.id.txt_new_register_sms, "field 'txt_new_register_sms' and method 'onClick'");
    target.txt_new_register_sms = Utils.castView(view, R.id.txt_new_register_sms, "field 'txt_new_register_sms'", TextView.class);
    txtNewRegisterSmsView = view;
    // After accepting a click, a debouncing listener ignores further clicks on any such listener
    // until the reset it posts to the view runs, so a rapid double tap on login or send-code
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_new_register_pwd, "field 'txt_new_register_pwd' and method 'onClick'");
    target.txt_new_register_pwd = Utils.castView(view, R.id.txt_new_register_pwd, "field 'txt_new_register_pwd'", TextView.class);
    txtNewRegisterPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_sms_timerbtn, "field 'login_sms_timerbtn' and method 'onClick'");
    target.login_sms_timerbtn = Utils.castView(view, R.id.login_sms_timerbtn, "field 'login_sms_timerbtn'", TimerButton.class);
    loginSmsTimerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login_sms, "field 'btn_login_sms' and method 'onClick'");
    target.btn_login_sms = Utils.castView(view, R.id.btn_login_sms, "field 'btn_login_sms'", Button.class);
    btnLoginSmsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login_pwd, "field 'btn_login_pwd' and method 'onClick'");
    target.btn_login_pwd = Utils.castView(view, R.id.btn_login_pwd, "field 'btn_login_pwd'", Button.class);
    btnLoginPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_forget_pwd, "field 'txt_forget_pwd' and method 'onClick'");
    target.txt_forget_pwd = Utils.castView(view, R.id.txt_forget_pwd, "field 'txt_forget_pwd'", TextView.class);
    txtForgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_xieyi, "field 'layout_xieyi' and method 'onClick'");
    // layout_xieyi is declared as a plain View, so it is assigned without castView.
    target.layout_xieyi = view;
    layoutXieyiView = view;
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
    NewLoginActivity target = this.target;
    // Copying target to a local and then nulling the field makes a second call throw instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields leaves the listeners on the views; the seven references kept in this
    // class are what is used below to detach them.
    target.custom_view_group = null;
    target.et_login_phone_sms = null;
    target.et_login_phone_pwd = null;
    target.et_login_sms = null;
    target.et_login_pwd = null;
    target.group = null;
    target.sms_login = null;
    target.pwd_login = null;
    target.txt_new_register_sms = null;
    target.txt_new_register_pwd = null;
    target.login_sms_timerbtn = null;
    target.btn_login_sms = null;
    target.btn_login_pwd = null;
    target.txt_forget_pwd = null;
    target.layout_xieyi = null;

    // Removing each listener drops the anonymous class, which holds the activity through target.
    txtNewRegisterSmsView.setOnClickListener(null);
    txtNewRegisterSmsView = null;
    txtNewRegisterPwdView.setOnClickListener(null);
    txtNewRegisterPwdView = null;
    loginSmsTimerView.setOnClickListener(null);
    loginSmsTimerView = null;
    btnLoginSmsView.setOnClickListener(null);
    btnLoginSmsView = null;
    btnLoginPwdView.setOnClickListener(null);
    btnLoginPwdView = null;
    txtForgetPwdView.setOnClickListener(null);
    txtForgetPwdView = null;
    layoutXieyiView.setOnClickListener(null);
    layoutXieyiView = null;
  }
}
