/*
 * Drives the id card screen through three calls on one endpoint: uploadIdImages posts the two
 * scanned images, submitIdInfo posts a typed name, number and address, and loadIdInfo reads the
 * stored record back. Each post builds its parameter map, signs it with SignUtil and adds the
 * result under "sign" last, so the signature covers only the fields put before it. Every outcome
 * goes back to the view through its callback methods.
 */
package com.velrirex.daidai.mvp.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.velrirex.daidai.bean.IdBean;
import com.velrirex.daidai.bean.IdCardInfoBean;
import com.velrirex.daidai.network.ApiConstants;
import com.velrirex.daidai.network.HttpClient;
import com.velrirex.daidai.http.callback.IdCallback;
import com.velrirex.daidai.http.callback.StringCallback;
import com.velrirex.daidai.mvp.contract.list.ListCallback;
import com.velrirex.daidai.mvp.contract2.IdCardView;
import com.velrirex.daidai.util.JsonUtils;
import com.velrirex.daidai.util.SignUtil;
import com.velrirex.daidai.util.SpHelper;
import com.velrirex.daidai.util.UiUtils;
import com.megvii.idcardlib.IDCardScanActivity;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;

/**
 * Presenter for the id card screen. It starts the card scans and sends the results to the
 * "api/users/idname" endpoint.
 */
public class IdCardPresenter implements ListCallback {

    /**
     * Supplies the activity for intents and preferences, the two scan request codes, and every
     * result callback.
     */
    IdCardView view;

    public IdCardPresenter(IdCardView view) {
        this.view = view;
    }

    @Override
    public void startScan(int side) {
        // side 0 and side 1 of the id card use different request codes
        switch (side) {
            // The request code comes from the view. The result handler must compare against the
            // same getter to tell side 0 from side 1. Any other side starts nothing.
            case 0:
                Intent intent = new Intent(view.getActivity(),IDCardScanActivity.class);
                intent.putExtra("side", side);
                view.getActivity().startActivityForResult(intent,view.getFrontScanRequestCode());

                break;
            case 1:
                Intent intent1 = new Intent(view.getActivity(),IDCardScanActivity.class);
                intent1.putExtra("side", side);
                view.getActivity().startActivityForResult(intent1,view.getBackScanRequestCode());

                break;
        }
    }


    @Override
    public void uploadIdImages(HashMap map) {
        // The caller's map uses the keys "idimage" and "idimageback". They are copied under the
        // server's names "id_image" and "id_image_back", and a missing key puts null.
        HashMap params =new HashMap<>();
        params.put("id_image",map.get("idimage"));
        params.put("id_image_back",map.get("idimageback"));
        SignUtil signUtil = new SignUtil();
        // The sign is computed over the two image fields only, before it is added itself.
        String sign = signUtil.sign(params);
        params.put("sign",sign);
        HttpClient.post().url(ApiConstants.buildUrl("api/users/idname"))
                .params(params)
                .build().execute(new IdCallback() {
            @Override
            public void onError(Call call, String msg, int code) {
                // A failed request only shows the message; the upload flag and the view state stay
                // as they were.
                UiUtils.showToast(msg);
            }

            @Override
            public void onSuccess(IdBean model, int code) {
                // The upload flag is stored as true on every successful reply, before the content
                // is checked, so it is set even when recognition then fails.
                SpHelper.getInstance(view.getActivity()).putBoolean("idcard_img_upload_status",true);
                if (model == null) {
                    UiUtils.showToast("身份证识别失败，请保持身份证整洁并重新扫描");
                    view.onIdNotRecognised();
                } else {
                    // A null reply, or one with an empty name or identification, counts as not
                    // recognised. Only a reply with both goes to showIdResult, together with the
                    // caller's original map.
                    if (TextUtils.isEmpty(model.name)||TextUtils.isEmpty(model.identification)){
                        UiUtils.showToast("身份证识别失败，请保持身份证整洁并重新扫描");
                        view.onIdNotRecognised();
                    }else {
                        UiUtils.showToast("身份认证成功");
                        view.showIdResult(model,map);
                    }
                }
            }
        });
    }

    @Override
    public void submitIdInfo(String name, String number, String address, ArrayList list) {
        // The loading shows before the request. Both callbacks call hideLoading, so every
        // outcome ends it.
        view.showLoading();
        HashMap<String, String> map = new HashMap<>();
        map.put("name", name);
        map.put("identification", number);
        map.put("address", address);
        SignUtil signUtil = new SignUtil();
        String sign = signUtil.sign(map);
        // As in the upload, the sign covers only the three text fields put before it.
        map.put("sign", sign);
        HttpClient.post().url(ApiConstants.buildUrl("api/users/idname")).params(map).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, String msg, int code) {
                        view.hideLoading();
                        view.onIdSubmitFailed();
                        UiUtils.showToast(msg);

                    }

                    @Override
                    public void onSuccess(String model, int code) {
                        // The reply body is not read, so any successful reply is reported as
                        // submitted.
                        view.hideLoading();
                        UiUtils.showToast("身份认证成功");
                          view.onIdSubmitted();
                    }
                });
    }

    @Override
    public void loadIdInfo() {
        view.showLoading();
        HttpClient.get().url(ApiConstants.buildUrl("api/users/idname")).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, String msg, int code) {
                view.hideLoading();
                UiUtils.showToast(msg);
            }

            @Override
            public void onSuccess(String model, int code) {
                // The body is parsed before the loading is hidden, and the parsed bean goes to the
                // view exactly as JsonUtils returns it.
                IdCardInfoBean idcardInfo = JsonUtils.fromJson(model, IdCardInfoBean.class);
                view.hideLoading();
                view.showIdCardInfo(idcardInfo);

            }
        });
    }
}
