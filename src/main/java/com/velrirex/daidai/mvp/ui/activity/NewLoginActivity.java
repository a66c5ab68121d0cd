/*
 * Runs the login screen, which offers SMS-code login and password login on one page, with a radio
 * group choosing between them. Changing the radio selection focuses that mode's phone field and
 * passes a horizontal offset to the custom view group. Taps on the bound buttons and links reach
 * onClick. From there the entered fields and the market channel go to the LoginPresenter, or the
 * register or forgot-password screen opens. The presenter reads back through the ProfileFormView
 * getters, and showProgress and hideProgress both drive the single dialog created in initViews.
 */
package com.velrirex.daidai.mvp.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velrirex.daidai.bean.Config;
import com.velrirex.daidai.mvp.contract2.ProfileFormView;
import com.velrirex.daidai.mvp.presenter.LoginPresenter;
import com.velrirex.daidai.util.AppUtils;
import com.velrirex.daidai.util.PhoneUtils;
import com.velrirex.daidai.util.UiUtils;
import com.velrirex.daidai.widget.CustomViewGroup;
import com.velrirex.daidai.widget.TimerButton;
import com.velrirex.daidaia.R;
import com.tendcloud.tenddata.TCAgent;

/**
 * 登录Activity
 */
public class NewLoginActivity extends BaseActivity implements View.OnClickListener, ProfileFormView {

    //短信登录相关控件
    @BindView(R.id.et_login_phone_sms)
    EditText et_login_phone_sms; //  手机号
    @BindView(R.id.et_login_sms)
    EditText et_login_sms; //  验证码
    @BindView(R.id.login_sms_timerbtn)
    TimerButton login_sms_timerbtn; //  获取验证码
    @BindView(R.id.btn_login_sms)
    Button btn_login_sms; //  登录按钮
    @BindView(R.id.txt_new_register_sms)
    TextView txt_new_register_sms; //  快速注册

    //密码登录相关控件
    @BindView(R.id.et_login_phone_pwd)
    EditText et_login_phone_pwd; //  手机号
    @BindView(R.id.et_login_pwd)
    EditText et_login_pwd; //  密码
    @BindView(R.id.btn_login_pwd)
    Button btn_login_pwd; //  登录按钮
    @BindView(R.id.txt_new_register_pwd)
    TextView txt_new_register_pwd; //  快速注册
    @BindView(R.id.txt_forget_pwd)
    TextView txt_forget_pwd; //  忘记密码

    @BindView(R.id.custom_view_group)
    CustomViewGroup custom_view_group;

    @BindView(R.id.group)
    RadioGroup group; //  RadioGroup
    @BindView(R.id.sms_login)
    RadioButton sms_login; //  短信登录
    @BindView(R.id.pwd_login)
    RadioButton pwd_login; //  密码登录

    Config config;

    /**
     * Evaluated once when the activity object is constructed, before onCreate runs; every login
     * request sends this same value, and getChannelText returns it.
     */
    private String channel = AppUtils.getMarketChannel(this);

    ProgressDialog progressDialog;

    @BindView(R.id.layout_xieyi)
    View layout_xieyi; //  协议

    /**
     * Built with this activity as its view when the object is constructed, before onCreate binds
     * any widget; the getters it may call dereference bound fields, so they are only usable after
     * ButterKnife.bind.
     */
    private LoginPresenter presenter = new LoginPresenter(this);

    /**
     * Display width in pixels, read in initViews; updateLoginMode passes it to the custom view
     * group when password mode is chosen.
     */
    int screenWidth = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity);
        // Must run before initViews, which dereferences the bound group, phone field and timer
        // button.
        ButterKnife.bind(this);
        initViews();
        setFullScreen(false);
    }

    void initViews(){
        // A RadioGroup reports only changes of the checked button, so the mode the layout checks
        // at start gets no focus or scroll from updateLoginMode until the user switches.
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                updateLoginMode();
            }
        });
        // Starts page tracking under the same page name that onDestroy ends, so the two calls
        // bracket the activity's life.
        TCAgent.onPageStart(this, "登陆");
        screenWidth = UiUtils.getDisplayMetrics().widthPixels;
        // The one dialog reused by showProgress and hideProgress; it is created here so onDestroy
        // always has one to dismiss.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("请稍后...");
        et_login_phone_sms.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, deletions included, so the send-code button follows the
                // number as it becomes valid or invalid; before the first edit its enabled state
                // comes from the layout.
                if(PhoneUtils.isValidPhone(s.toString())){
                    login_sms_timerbtn.setEnabled(true);
                }else{
                    login_sms_timerbtn.setEnabled(false);
                }
            }
        });
    }

    void updateLoginMode(){
        // The second argument is 0 in SMS mode and screenWidth in password mode, e.g. 1080 on a
        // display 1080 pixels wide; the other two arguments are 0 in both branches.
        if(sms_login.isChecked()){
            showSoftInput(this, et_login_phone_sms);
            custom_view_group.startHorizontalScroll(0,0, 0);
        }else{
            showSoftInput(this, et_login_phone_pwd);
            custom_view_group.startHorizontalScroll(0, screenWidth, 0);
        }
    }

    /**
     * Static, so it takes the activity explicitly; after focusing the field it sets the window's
     * soft input mode to always visible, a window-wide setting that stays in place after this
     * call.
     */
    public static void showSoftInput(Activity activity, EditText edittext) {
        edittext.setFocusable(true);
        edittext.setFocusableInTouchMode(true);
        edittext.requestFocus();
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the dialog if it is still showing when the activity goes away.
        progressDialog.dismiss();
        TCAgent.onPageEnd(this, "登陆");
    }

    /**
     * getSmsPhoneText returns the SMS-mode phone and getPhoneText the password-mode phone.
     */
    @Override
    public String getSmsPhoneText() {
        return et_login_phone_sms.getText().toString();
    }

    @Override
    public String getPhoneText() {
        return et_login_phone_pwd.getText().toString();
    }

    @Override
    public String getCodeText() {
        return et_login_sms.getText().toString();
    }

    @Override
    public String getChannelText() {
        return channel;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public String getBankText() {
        // Always null; this screen has no bank field.
        return null;
    }

    @Override
    public void showProgress() {
        progressDialog.show();
    }

    @Override
    public void hideProgress() {
        progressDialog.dismiss();
    }

    @Override
    public String getPasswordText() {
        return et_login_pwd.getText().toString();
    }

    @OnClick({R.id.btn_login_pwd,R.id.btn_login_sms,R.id.login_sms_timerbtn,R.id.txt_new_register_sms,R.id.txt_new_register_pwd,R.id.txt_forget_pwd,R.id.layout_xieyi})
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_login_pwd:
                // Mode 1 sends the password-mode phone and the password; mode 0 below sends the
                // SMS-mode phone and the typed code. Both pass the channel fixed at construction
                // and this activity.
                presenter.submitLogin(1, getPhoneText(), getPasswordText(), channel, getActivity());
                break;
            case R.id.btn_login_sms:
                presenter.submitLogin(0, getSmsPhoneText(), getCodeText(), channel, getActivity());
                break;
            case R.id.login_sms_timerbtn:
                // Asks for a code for the SMS-mode phone with purpose "login"; the text watcher
                // enables this button only for a number PhoneUtils accepts.
                presenter.sendSmsCode(getSmsPhoneText(), "login");
                break;
            case R.id.txt_new_register_sms:
            case R.id.txt_new_register_pwd:
                startActivity(new Intent(this, RegistActivity.class));
                break;
            case R.id.txt_forget_pwd:
                startActivity(new Intent(this, ForgetPwdActivity.class));
                break;
        }
    }
}
