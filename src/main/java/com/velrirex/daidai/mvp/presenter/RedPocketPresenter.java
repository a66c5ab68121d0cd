/*
 * Fetches the user's red pockets and switches between a list and an empty placeholder. The list
 * and placeholder whose visibility is toggled come from the constructor, while the adapter is set
 * on the list returned by view.getListView. Both error actions pass the activity to
 * AppUtils.handleEventJump with null arguments.
 */
package com.velrirex.daidai.mvp.presenter;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.velrirex.daidai.bean.RedPocketBean;
import com.velrirex.daidai.network.ApiConstants;
import com.velrirex.daidai.network.HttpClient;
import com.velrirex.daidai.http.callback.RedPocketCallback;
import com.velrirex.daidai.mvp.contract.redpocket.RedPocketActions;
import com.velrirex.daidai.mvp.contract2.ListActivityView;
import com.velrirex.daidai.mvp.ui.activity.adapter.RedPocketAdapter;
import com.velrirex.daidai.util.AppUtils;
import com.velrirex.daidai.util.UiUtils;

import okhttp3.Call;

public class RedPocketPresenter implements RedPocketActions {

    private ListActivityView view;
    /**
     * Shown only when a reply has entries, with emptyView shown otherwise, so one of the two is
     * visible after each reply.
     */
    ListView listView;
    RelativeLayout emptyView;

    public RedPocketPresenter(ListActivityView view, ListView listView, RelativeLayout emptyView) {
        this.view = view;
        this.listView = listView;
        this.emptyView = emptyView;

    }

    @Override
    public void loadRedPockets() {

        HttpClient.get().url(ApiConstants.buildUrl("api/users/redbags"))
                .build()
                .execute(new RedPocketCallback() {
                    @Override
                    public void onError(Call call, String error, int tag) {
                        UiUtils.showToast(error);
                    }

                    @Override
                    public void onSuccess(RedPocketBean redPocketBeans, int tag) {
                        // The reply and its ret list must be non-null. With 3 entries the adapter
                        // gets all 3; with 0 the placeholder is shown and the previous adapter is
                        // left in place.
                        if (redPocketBeans.ret.size() > 0) {
                            emptyView.setVisibility(View.GONE);
                            listView.setVisibility(View.VISIBLE);
                            // The adapter goes on view.getListView(), not on the listView field.
                            // The visibility toggles match the list only if the host passes the
                            // same widget to both.
                            view.getListView().setAdapter(new RedPocketAdapter(view.getActivity(), redPocketBeans.ret));
                        } else {
                            listView.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    }
                });

    }

    @Override
    public void showError() {
        AppUtils.handleEventJump(view.getActivity(), null, null);
    }

    @Override
    public void showErrorAt(int viewId) {
        // viewId is ignored, so this does the same jump as showError.
        AppUtils.handleEventJump(view.getActivity(), null, null);
    }
}
