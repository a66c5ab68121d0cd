package com.velrirex.daidai.mvp.contract2;

import android.app.Activity;

/**
 * Interface for views that handle profile form input.
 */
public interface ProfileFormView {
    /**
     * Every field is read as a String; progress is shown through showProgress and hideProgress.
     */
    String getSmsPhoneText();
    String getPhoneText();
    String getCodeText();
    String getPasswordText();
    Activity getActivity();
    String getChannelText();
    String getBankText();
    void showProgress();
    void hideProgress();
}
