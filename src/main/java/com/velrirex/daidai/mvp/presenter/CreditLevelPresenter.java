/*
 * loadCreditLevel puts the view's progress layout into loading, then requests credit_level. Both
 * outcomes switch the layout back to content first; success then stores the returned user, if
 * present, and shows the level, while an error shows the message as a toast.
 */
package com.velrirex.daidai.mvp.presenter;

import com.velrirex.daidai.bean.LevelBean;
import com.velrirex.daidai.http.callback.LevelCallback;
import com.velrirex.daidai.manager.UserDatabase;
import com.velrirex.daidai.mvp.contract2.LevelView;
import com.velrirex.daidai.network.ApiConstants;
import com.velrirex.daidai.network.HttpClient;
import com.velrirex.daidai.util.UiUtils;

import okhttp3.Call;

/**
 * Loads the user's credit level for the credit-score screen: stores the returned user and hands
 * the whole level to the view.
 */
public class CreditLevelPresenter {

    private LevelView view;

    public CreditLevelPresenter(LevelView view) {
        this.view = view;
    }

    public void loadCreditLevel() {
        // Loading starts before the request, and each callback ends it first, so the layout cannot
        // be left stuck in loading.
        view.getProgressLayout().showLoading();
        HttpClient.get().url(ApiConstants.buildUrl("api/users/credit_level")).build().execute(new LevelCallback() {
            @Override
            public void onError(Call call, String msg, int code) {
                view.getProgressLayout().showContent();
                UiUtils.showToast(msg);
            }

            @Override
            public void onSuccess(LevelBean level, int code) {
                view.getProgressLayout().showContent();
                // The answer may carry no user; saving only when one is present leaves any stored
                // user untouched.
                if (level.user != null) {
                    UserDatabase.getInstance(view.getActivity()).saveUser(level.user);
                }
                view.showLevel(level);
            }
        });
    }
}
