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

/**
 * Sends a new password to the server and drives the PlaybackControl around the request.
 */
public class PasswordPresenter implements MessageView {

    private final PlaybackControl view;

    public PasswordPresenter(PlaybackControl view) {
        this.view = view;
    }

    @Override
    public void showMessage(String message) {
        // Playback stops for the whole request. Success calls pause and then resume; failure only
        // pauses and shows the server message.
        view.stop();
        HashMap<String, String> params = new HashMap<>();
        params.put("password", message);
        // The signature covers only the password, because sign is added after it is computed.
        params.put("sign", new SignUtil().sign(params));
        HttpClient.post().url(ApiConstants.buildUrl("api/users/pwd"))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String response, int id) {
                        onPasswordChanged(response, id);
                    }

                    @Override
                    public void onError(Call call, String error, int tag) {
                        view.pause();
                        UiUtils.showToast(error);
                    }
                    
                    public void onPasswordChanged(String response, int id) {
                        view.pause();
                        view.resume();
                    }
                });
    }
}
