package com.velrirex.daidai.mvp.contract;

import com.velrirex.daidai.bean.User;

public interface UserView {
    void showUserLoading();

    void hideUserLoading();

    void showUser(User user);

    void updateUser(User user);

    void onUserSaved(User user);

    void onUserEmpty();

    void onUserError();

    void onUserChanged(User user);
}
