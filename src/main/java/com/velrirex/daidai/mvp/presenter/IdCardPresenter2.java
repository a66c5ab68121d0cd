/*
 * Drives the ID-card step of a list-style screen. It launches IDCardScanActivity for the front or
 * back of the card and posts the two scanned image URLs to the idname endpoint. The view supplies
 * the host activity and the request codes, and is refreshed after a successful upload so the
 * screen can show the new state.
 */
package com.velrirex.daidai.mvp.presenter;

import android.content.Intent;

import com.velrirex.daidai.bean.IdBean;
import com.velrirex.daidai.network.ApiConstants;
import com.velrirex.daidai.network.HttpClient;
import com.velrirex.daidai.http.callback.IdCallback;
import com.velrirex.daidai.mvp.contract.list.IdCardActions;
import com.velrirex.daidai.mvp.contract2.ListQueryView;
import com.velrirex.daidai.util.SignUtil;
import com.velrirex.daidai.util.UiUtils;
import com.megvii.idcardlib.IDCardScanActivity;

import java.util.HashMap;

import okhttp3.Call;

public class IdCardPresenter2 implements IdCardActions {


    /**
     * Supplies the activity to start and finish, the request codes for both scans, and the refresh
     * hook used after upload.
     */
    ListQueryView view;

    public IdCardPresenter2(ListQueryView view) {
        this.view = view;
    }

    @Override
    public void startIdCardScan(int side) {
        // Side 0 is the front and 1 the back, and the side is passed to the scanner as the "side"
        // extra. The request code comes from the view: getPageIndex for the front and getPageSize
        // for the back, so the host can tell the two results apart only if those values differ.
        // Any other side starts nothing.
        switch (side) {
            case 0:
                Intent intentFront = new Intent(view.getActivity(), IDCardScanActivity.class);
                intentFront.putExtra("side", side);
                view.getActivity().startActivityForResult(intentFront, view.getPageIndex());
                break;
            case 1:
                Intent intentBack = new Intent(view.getActivity(), IDCardScanActivity.class);
                intentBack.putExtra("side", side);
                view.getActivity().startActivityForResult(intentBack, view.getPageSize());
                break;
        }
    }

    @Override
    public void uploadIdCard(HashMap param) {
        // Only the two image URLs are copied, renamed from the incoming keys idimage and
        // idimageback to the server's names. A missing key is put as a null value.
        HashMap params = new HashMap<>();
        params.put("id_image_url", param.get("idimage"));
        params.put("id_image_back_url", param.get("idimageback"));
        // The sign is computed from the map holding just the two URLs, so it goes in last.
        params.put("sign", new SignUtil().sign(params));
        HttpClient.post().url(ApiConstants.buildUrl("api/users/idname"))
                .params(params)
                .build()
                .execute(new IdCallback() {
                    @Override
                    public void onError(Call call, String error, int tag) {
                        UiUtils.showToast(error);
                    }

                    @Override
                    public void onSuccess(IdBean idBean, int tag) {
                        // An empty reply counts as a failed recognition and asks for a rescan. Any
                        // non-null reply, whatever its fields, counts as success: the view is
                        // refreshed first and then the toast is shown.
                        if (idBean == null) {
                            UiUtils.showToast("身份证识别失败，请保持身份证整洁并重新扫描");
                        } else {
                            view.refresh();
                            UiUtils.showToast("身份认证成功");
                        }
                    }
                });
    }

    @Override
    public void closeView() {
        view.getActivity().finish();
    }
}
