/*
 * Offers three actions: the about page, setting a login password through PasswordPresenter, and
 * logging out through ProfilePresenter's confirmation. PlaybackControl carries the password
 * presenter's callbacks. The ProfileView methods are empty, since nothing here shows a profile.
 */
package com.velrirex.daidai.mvp.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velrirex.daidai.bean.Profile;
import com.velrirex.daidai.mvp.contract2.PlaybackControl;
import com.velrirex.daidai.mvp.contract2.ProfileView;
import com.velrirex.daidai.mvp.presenter.PasswordPresenter;
import com.velrirex.daidai.mvp.presenter.ProfilePresenter;
import com.velrirex.daidai.util.AppUtils;
import com.velrirex.daidai.util.UiUtils;
import com.velrirex.daidaia.R;

/**
 * Settings: about the app, setting a login password, logging out.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener, PlaybackControl, ProfileView {
    private EditText passwordInput;
    private ProgressDialog progressDialog;
    /**
     * Both presenters are built while the activity is constructed, before onCreate has set the
     * content view.
     */
    private PasswordPresenter passwordPresenter = new PasswordPresenter(this);
    private ProfilePresenter profilePresenter = new ProfilePresenter(this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Logging out finishes the recorded activities, this one among them.
        AppUtils.PENDING_ACTIVITIES.add(this);
        ((TextView) findViewById(R.id.headtitleplus_titleText)).setText("设置");
        passwordInput = findViewById(R.id.et_setting_password);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("请稍后...");
        findViewById(R.id.headtitleplus_backimage).setOnClickListener(this);
        findViewById(R.id.tv_setting_about).setOnClickListener(this);
        findViewById(R.id.btn_setting_password).setOnClickListener(this);
        findViewById(R.id.btn_setting_logout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.headtitleplus_backimage:
                finish();
                break;
            case R.id.tv_setting_about:
                startActivity(new Intent(this, AboutWeActivity.class));
                break;
            case R.id.btn_setting_password:
                // The password is not trimmed, and only an empty field is refused, so a password
                // made of spaces is sent as typed.
                String password = passwordInput.getText().toString();
                if (TextUtils.isEmpty(password)) {
                    UiUtils.showToast("请输入密码");
                } else {
                    passwordPresenter.setPassword(password);
                }
                break;
            case R.id.btn_setting_logout:
                // The logout runs only after the presenter's confirmation, not on this tap.
                profilePresenter.confirmLogout();
                break;
        }
    }

    // PasswordPresenter calls these around its request: showProgress before it, hideProgress after
    // any answer, onPasswordSet after a success.
    @Override
    public void start() {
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
    public void onPasswordSet() {
        // Clearing the field after success means a second tap meets the empty check instead of
        // resending the same password.
        passwordInput.setText("");
        UiUtils.showToast("密码设置成功");
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * Nothing on this screen shows the profile, so this callback and refreshProfile do nothing.
     */
    @Override
    public void showProfile(Profile profile) {
    }

    @Override
    public void refreshProfile() {
    }
}
