package com.velrirex.daidai.mvp.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.velrirex.daidai.bean.IdBean;
import com.velrirex.daidai.bean.IdCardInfoBean;
import com.velrirex.daidai.network.ApiConstants;
import com.velrirex.daidai.network.HttpClient;
import com.velrirex.daidai.http.callback.IdCallback;
import com.velrirex.daidai.http.callback.StringCallback;
import com.velrirex.daidai.http.request.PostRequest;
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
 * Presenter for the id card screen. It turns list events into card scans and sends the results to
 * the "api/users/idname" endpoint.
 */
public class IdCardPresenter implements ListCallback {

    IdCardView view;

    public IdCardPresenter(IdCardView view) {
        this.view = view;
    }

    @Override
    public void onListItem(int position) {
        // side 0 and side 1 of the id card use different request codes
        switch (position) {
            // The request code comes from the view. The result handler must compare against the
            // same getter to tell side 0 from side 1. Any other position starts nothing.
            case 0:
                Intent intent = new Intent(view.getActivity(),IDCardScanActivity.class);
                intent.putExtra("side", position);
                view.getActivity().startActivityForResult(intent,view.getMaxRetries());

                break;
            case 1:
                Intent intent1 = new Intent(view.getActivity(),IDCardScanActivity.class);
                intent1.putExtra("side", position);
                view.getActivity().startActivityForResult(intent1,view.getMinSize());

                break;
        }
    }


    @Override
    public void onListData(HashMap map) {
        // The server keys differ from the incoming keys ("idimage" becomes "id_image"). A key
        // missing from the map is sent as null.
        HashMap params =new HashMap<>();
        params.put("id_image",map.get("idimage"));
        params.put("id_image_back",map.get("idimageback"));
        SignUtil signUtil = new SignUtil();
        // The signature is computed over the map as it stands here. Any param put after this line
        // is not part of what was signed.
        String sign = signUtil.sign(params);
        params.put("sign",sign);
        ((PostRequest)HttpClient.post().url(ApiConstants.buildUrl("api/users/idname")))
                .params(params)
                .build().execute(new IdCallback() {
            @Override
            public void onError(Call call, String msg, int code) {
                UiUtils.showToast(msg);
            }

            @Override
            public void onSuccess(IdBean model, int code) {
                // The upload flag is set on every successful reply, even when recognition fails
                // below.
                SpHelper.getInstance(view.getActivity()).putBoolean("idcard_img_upload_status",true);
                if (model == null) {
                    UiUtils.showToast("身份证识别失败，请保持身份证整洁并重新扫描");
                    view.showFaceError();
                } else {
                    // A reply missing either name or identification counts as a failed scan, the
                    // same as a null body.
                    if (TextUtils.isEmpty(model.name)||TextUtils.isEmpty(model.identification)){
                        UiUtils.showToast("身份证识别失败，请保持身份证整洁并重新扫描");
                        view.showFaceError();
                    }else {
                        UiUtils.showToast("身份认证成功");
                        // The original map is passed on so the view keeps the image values it
                        // sent.
                        view.showIdResult(model,map);
                    }
                }
            }
        });
    }

    @Override
    public void onListResult(String name, String number, String address, ArrayList list) {
        // Capture starts before the request. Both callbacks call stopCapture, so every outcome
        // ends it.
        view.startCapture();
        HashMap<String, String> map = new HashMap<>();
        map.put("name", name);
        map.put("identification", number);
        map.put("address", address);
        SignUtil signUtil = new SignUtil();
        String sign = signUtil.sign(map);
        map.put("sign", sign);
        ((PostRequest) HttpClient.post().url(ApiConstants.buildUrl("api/users/idname"))).params(map).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, String msg, int code) {
                        view.stopCapture();
                        view.finishScan();
                        UiUtils.showToast(msg);

                    }

                    @Override
                    public void onSuccess(String model, int code) {
                        view.stopCapture();
                        UiUtils.showToast("身份认证成功");
                          view.showIdError();
                    }
                });
    }

    @Override
    public void onListLoad() {
        view.startCapture();
        HttpClient.get().url(ApiConstants.buildUrl("api/users/idname")).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, String msg, int code) {
                view.stopCapture();
                UiUtils.showToast(msg);
            }

            @Override
            public void onSuccess(String model, int code) {
                IdCardInfoBean idcardInfo = JsonUtils.fromJson(model, IdCardInfoBean.class);
                view.stopCapture();
                view.showIdCardInfo(idcardInfo);

            }
        });
    }
}
