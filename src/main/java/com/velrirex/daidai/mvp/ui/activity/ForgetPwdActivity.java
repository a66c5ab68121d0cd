/*
 * Reuses the whole registration screen and changes only its texts, the SMS code case and the final
 * request. super.onCreate must run first, because it finds the views that these lines change.
 */
package com.velrirex.daidai.mvp.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.velrirex.daidaia.R;

/**
 * The login screen's forgotten-password entry: the registration form without the invite code,
 * resetting the password through LoginPresenter, which then logs the user in with it.
 */
public class ForgetPwdActivity extends RegistActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title.setText(R.string.forget_title);
        etPassword.setHint(R.string.hint_new_password);
        etInviteCode.setVisibility(View.GONE);
        btnSubmit.setText(R.string.reset_submit);
    }

    @Override
    String getCodeCase() {
        // The inherited get-code button passes this case to sendSmsCode instead of "register".
        return "update_password";
    }

    @Override
    void submit() {
        // There is no invite code here, because that field is hidden in onCreate.
        presenter.submitPasswordReset(getPhoneText(), getCodeText(), getPasswordText(), channel, this);
    }
}
