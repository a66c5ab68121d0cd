package com.velrirex.daidai.mvp.contract2;

import android.app.Activity;

/**
 * Interface for views that handle login form input and provide access to the Activity.
 */
public interface LoginFormView {
    /**
     * Every input is read from the view as a String getter.
     */
    String getPhone();
    String getPassword();
    String getCode();
    Activity getActivity();
    String getIdNumber();
    void submit();
    void onRetry();
}
