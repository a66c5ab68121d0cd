/*
 * Declares profile screen operations: a loading indicator, loading and updating a Profile, opening
 * address or nickname editing, logout confirmation and error handling.
 */
package com.velrirex.daidai.mvp.contract;

import com.velrirex.daidai.bean.Profile;

public interface ProfileView {
    void showProfileLoading();

    void hideProfileLoading();

    void openAddress(Profile profile);

    void updateProfile(Profile profile);

    void loadProfile();

    void confirmLogout();

    void onProfileError();

    void openNickName(String nickName);
}
