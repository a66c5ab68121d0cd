package com.velrirex.daidai.mvp.contract2;

import android.app.Activity;

import com.velrirex.daidai.bean.Profile;

/**
 * Interface for views that display basic profile information.
 */
public interface ProfileView {
    /**
     * showProfile takes a whole Profile bean; refreshProfile takes no arguments.
     */
    void showProfile(Profile profile);
    Activity getActivity();
    void refreshProfile();
}
