/*
 * Shows the "entrance" shortcut items in a single row, one grid column per item, below a spacer
 * whose height comes from the section parameters. The data comes from setEntranceData or, if
 * either part is null, from the JSON cached under "PdHomeBean". onCreateView binds the
 * RecyclerView and spacer. onLazyInitView calls showEntrances before super.onLazyInitView, and
 * showEntrances needs those views to exist. A tap logs a TCAgent event and passes the item to
 * AppUtils.handleEventJump.
 */
package com.velrirex.daidai.mvp.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.velrirex.daidai.bean.PdHomeBean;
import com.velrirex.daidai.mvp.contract2.Dismissible;
import com.velrirex.daidai.mvp.ui.activity.adapter.TypeAdapter;
import com.velrirex.daidai.util.AppUtils;
import com.velrirex.daidai.util.SpHelper;
import com.velrirex.daidaia.R;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

public class EntranceFragment extends SupportFragment implements Dismissible {
    public RecyclerView entranceRecycler;
    public List<PdHomeBean.DataBeanX.DataBean> entranceList;
    public PdHomeBean.DataBeanX.ParamsDictBean paramsDict;
    public View bannerView;

    public static EntranceFragment newInstance() {
        return new EntranceFragment();
    }

    /**
     * Stores only; nothing is drawn until showEntrances runs.
     */
    public void setEntranceData(List<PdHomeBean.DataBeanX.DataBean> entranceList, PdHomeBean.DataBeanX.ParamsDictBean paramsDict) {

        this.entranceList = entranceList;
        this.paramsDict = paramsDict;

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.entrance_fragment, null);

        entranceRecycler = contentView.findViewById(R.id.rv);
        bannerView = contentView.findViewById(R.id.tv_banner);
        return contentView;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        showEntrances();
        super.onLazyInitView(savedInstanceState);
    }

    @Override
    public void showEntrances() {
        // Reparses the cache when either field is null; the last matching "entrance" section wins,
        // and a null parse result leaves both fields unchanged.
        if (entranceList == null || paramsDict == null) {
            String pdHomeBean = SpHelper.getInstance(getActivity()).getString("PdHomeBean", "");
            PdHomeBean data = new Gson().fromJson(pdHomeBean, PdHomeBean.class);

            for (PdHomeBean.DataBeanX dataBeanX : data != null ? data.UI : new ArrayList<PdHomeBean.DataBeanX>()) {
                if (dataBeanX.type_name.equals("entrance")) {
                    entranceList = dataBeanX.data;
                    paramsDict = dataBeanX.params_dict;
                }
            }
        }

        if (paramsDict != null) {
            // The cast requires the spacer's parent to be a LinearLayout; e.g. up = 8 makes the
            // spacer 8dp tall in pixels.
            LinearLayout.LayoutParams bannerTitleParams = (LinearLayout.LayoutParams) bannerView.getLayoutParams();
            bannerTitleParams.height = AppUtils.dp2px(getActivity(), paramsDict.up);
            bannerView.setLayoutParams(bannerTitleParams);

        }

        // With no items no adapter is set, but unlike the other sections the RecyclerView's
        // visibility is left unchanged.
        if (entranceList != null && entranceList.size() > 0) {
            // The span count equals the item count so every entry fits in one row; four entries
            // give four equal columns. The size check above keeps the span count at one or more.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), entranceList.size());
            entranceRecycler.setLayoutManager(gridLayoutManager);
            TypeAdapter typeAdapter = new TypeAdapter(entranceList, getActivity());
            typeAdapter.setOnItemClickListener(new TypeAdapter.ItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The event name uses a 0-based position, so the third item logs "entrance2".
                    TCAgent.onEvent(getActivity(), "entrance" + position);
                    AppUtils.handleEventJump(getActivity(), entranceList.get(position).event_action, entranceList.get(position));
                }
            });
            entranceRecycler.setAdapter(typeAdapter);
        }


    }



}
