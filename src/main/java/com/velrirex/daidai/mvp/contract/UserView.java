/*
 * Declares eight navigation methods. The profile, credit score, red pockets and daily tasks
 * methods take a User; the rest take nothing.
 */
package com.velrirex.daidai.mvp.contract;

import com.velrirex.daidai.bean.User;

public interface UserView {
    void inviteFriends();

    void openGifts();

    void openProfile(User user);

    void openCreditScore(User user);

    void openRedPockets(User user);

    void openSettings();

    void openCustomerService();

    void openDailyTasks(User user);
}
