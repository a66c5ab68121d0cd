/*
 * Collects phone, SMS code, password and invite code and hands them to LoginPresenter. The
 * presenter reads the form back through the ProfileFormView getters and reports progress through
 * showProgress and hideProgress. getCodeCase and submit are the two hooks that ForgetPwdActivity
 * overrides. The package-visible fields let that subclass retitle and hide parts after this
 * onCreate has set them up.
 */
package com.velrirex.daidai.mvp.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.velrirex.daidai.mvp.contract2.ProfileFormView;
import com.velrirex.daidai.mvp.presenter.LoginPresenter;
import com.velrirex.daidai.util.AppUtils;
import com.velrirex.daidai.util.PhoneUtils;
import com.velrirex.daidaia.R;

/**
 * The login screen's register entry: an SMS code for the number, a password and an optional
 * invite code, registered through LoginPresenter, which then logs the new user in.
 */
public class RegistActivity extends BaseActivity implements View.OnClickListener, ProfileFormView {

    /**
     * Package-visible so a subclass can change these views after super.onCreate.
     */
    EditText etPhone;
    EditText etCode;
    EditText etPassword;
    EditText etInviteCode;
    Button btnSubmit;
    TextView title;
    ProgressDialog progressDialog;
    String channel;

    LoginPresenter presenter = new LoginPresenter(this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist);
        title = findViewById(R.id.headtitleplus_titleText);
        title.setText(R.string.regist_title);
        etPhone = findViewById(R.id.et_phone);
        etCode = findViewById(R.id.et_code);
        etPassword = findViewById(R.id.et_password);
        etInviteCode = findViewById(R.id.et_invite_code);
        btnSubmit = findViewById(R.id.btn_submit);
        findViewById(R.id.headtitleplus_backimage).setOnClickListener(this);
        // Final so that the watcher below can enable or disable it.
        final View getCode = findViewById(R.id.btn_get_code);
        getCode.setOnClickListener(this);
        // As on the login screen, the code button (which counts down once tapped) is enabled only
        // while the phone number is valid.
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so the button follows the current text. Before the first
                // edit, its state is whatever the layout gives it.
                getCode.setEnabled(PhoneUtils.isValidPhone(s.toString()));
            }
        });
        btnSubmit.setOnClickListener(this);
        // The market channel is read once here and reused for every submit and by getChannelText.
        channel = AppUtils.getMarketChannel(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("请稍后...");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.headtitleplus_backimage:
                finish();
                break;
            case R.id.btn_get_code:
                // Using getCodeCase lets a subclass change which code is requested without
                // touching this handler.
                presenter.sendSmsCode(getPhoneText(), getCodeCase());
                break;
            case R.id.btn_submit:
                submit();
                break;
        }
    }

    /**
     * The "case" of the SMS code, the same one the register request sends.
     */
    String getCodeCase() {
        return "register";
    }

    void submit() {
        presenter.submitRegistration(getPhoneText(), getCodeText(), getPasswordText(), channel, this,
                etInviteCode.getText().toString().trim());
    }

    @Override
    public String getSmsPhoneText() {
        return getPhoneText();
    }

    @Override
    public String getPhoneText() {
        // Phone and code are trimmed so stray spaces do not reach the request, while
        // getPasswordText returns the password exactly as typed.
        return etPhone.getText().toString().trim();
    }

    @Override
    public String getCodeText() {
        return etCode.getText().toString().trim();
    }

    /**
     * The password, as on the login screen.
     */
    @Override
    public String getPasswordText() {
        return etPassword.getText().toString();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public String getChannelText() {
        return channel;
    }

    @Override
    public String getBankText() {
        // This form has no bank field, so null is returned.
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
}
