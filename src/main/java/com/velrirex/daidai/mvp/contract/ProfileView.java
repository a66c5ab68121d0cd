package com.velrirex.daidai.mvp.contract;

import com.velrirex.daidai.bean.Profile;

public interface ProfileView {
    void showProfileLoading();

    void hideProfileLoading();

    void showProfile(Profile profile);

    void updateProfile(Profile profile);

    void onProfileRefresh();

    void onProfileEmpty();

    void onProfileError();

    void showProfileMessage(String message);
}
