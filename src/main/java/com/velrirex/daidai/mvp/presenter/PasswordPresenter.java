/*
 * Sends a new password to the pwd endpoint and reports the result to a PlaybackControl view. The
 * view shows progress during the request and is told when the password has been set.
 */
package com.velrirex.daidai.mvp.presenter;

import com.velrirex.daidai.network.ApiConstants;
import com.velrirex.daidai.network.HttpClient;
import com.velrirex.daidai.http.callback.StringCallback;
import com.velrirex.daidai.mvp.contract.MessageView;
import com.velrirex.daidai.mvp.contract2.PlaybackControl;
import com.velrirex.daidai.util.SignUtil;
import com.velrirex.daidai.util.UiUtils;

import java.util.HashMap;

import okhttp3.Call;

public class PasswordPresenter implements MessageView {

    private final PlaybackControl view;

    public PasswordPresenter(PlaybackControl view) {
        this.view = view;
    }

    @Override
    public void setPassword(String password) {
        // The progress shows for the whole request. Success hides it and then reports the new
        // password; failure only hides it and shows the server message.
        view.showProgress();
        HashMap<String, String> params = new HashMap<>();
        // The password goes in as given, followed by the sign computed over it; both travel as
        // POST params.
        params.put("password", password);
        params.put("sign", new SignUtil().sign(params));
        HttpClient.post().url(ApiConstants.buildUrl("api/users/pwd"))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String response, int id) {
                        // Any success reply counts as a change, and the response text is never
                        // read.
                        onPasswordChanged(response, id);
                    }

                    @Override
                    public void onError(Call call, String error, int tag) {
                        view.hideProgress();
                        UiUtils.showToast(error);
                    }
                    
                    public void onPasswordChanged(String response, int id) {
                        view.hideProgress();
                        view.onPasswordSet();
                    }
                });
    }
}
