/*
 * Shows an auto-scrolling image carousel built from the "banner_1" section of the home-page data.
 * The data is either handed in through setData or, if missing, parsed from the JSON cached in
 * SpHelper under "PdHomeBean". onCreateView binds the carousel and the spacer view above it.
 * onLazyInitView then calls refresh, which reads the shared bannerList and paramsDict fields, so
 * refresh needs the views to exist first. A tap logs a TCAgent event and passes the tapped item to
 * AppUtils.handleEventJump.
 */
package com.velrirex.daidai.mvp.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.velrirex.daidai.bean.PdHomeBean;
import com.velrirex.daidai.mvp.contract2.Refreshable;
import com.velrirex.daidai.mvp.upload.BannerImageHolder;
import com.velrirex.daidai.util.AppUtils;
import com.velrirex.daidai.util.SpHelper;
import com.velrirex.daidaia.R;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

public class BannerFragment extends SupportFragment implements Refreshable {

    public ConvenientBanner banner;
    /**
     * Each item's image becomes one page, in list order; a null or empty list hides the carousel.
     */
    public List<PdHomeBean.DataBeanX.DataBean> bannerList;
    public PdHomeBean.DataBeanX.ParamsDictBean paramsDict;
    public View bannerTitleView;

    public static BannerFragment newInstance() {
        return new BannerFragment();
    }

    /**
     * Only stores the values; they show on the next refresh, and if either is null refresh reloads
     * both from the cache instead.
     */
    public void setData(List<PdHomeBean.DataBeanX.DataBean> bannerList, PdHomeBean.DataBeanX.ParamsDictBean paramsDict) {

        this.bannerList = bannerList;
        this.paramsDict = paramsDict;

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating without a parent means the root's layout_* attributes are not applied here;
        // the container decides the final size.
        View contentView = inflater.inflate(R.layout.banner_fragment, null);
        banner = contentView.findViewById(R.id.convenientBanner);
        bannerTitleView = contentView.findViewById(R.id.tv_banner);
        return contentView;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        refresh();
    }

    @Override
    public void refresh() {
        // The cached JSON is reparsed whenever either field is null; if parsing yields null an
        // empty list is iterated, so nothing is assigned. With several "banner_1" sections, the
        // last one wins.
        if (bannerList == null || paramsDict == null) {
            String pdHomeBean = SpHelper.getInstance(getActivity()).getString("PdHomeBean", "");
            PdHomeBean data = new Gson().fromJson(pdHomeBean, PdHomeBean.class);

            for (PdHomeBean.DataBeanX dataBeanX : data != null ? data.UI : new ArrayList<PdHomeBean.DataBeanX>()) {
                if (dataBeanX.type_name.equals("banner_1")) {
                    bannerList = dataBeanX.data;
                    paramsDict = dataBeanX.params_dict;
                }
            }
        }

        // Spacer height is paramsDict.up in dp converted to pixels, so up = 10 gives 10dp at the
        // device density; the cast requires the spacer's parent to be a LinearLayout.
        if (paramsDict != null) {
            LinearLayout.LayoutParams bannerTitleParams = (LinearLayout.LayoutParams) bannerTitleView.getLayoutParams();
            bannerTitleParams.height = AppUtils.dp2px(getActivity(), paramsDict.up);
            bannerTitleView.setLayoutParams(bannerTitleParams);
        }

        // Pages advance every 5000 ms; this starts before the pages are set.
        banner.startTurning(5000L);

        if (bannerList != null && bannerList.size() > 0) {

            // With exactly one image there is nothing to loop to, so looping and the indicator
            // dots are both turned off.
            if (bannerList.size() == 1) {

                banner.setCanLoop(false);
                banner.setPointViewVisible(false);
            } else {
                banner.setCanLoop(true);
                banner.setPointViewVisible(true);
            }
            banner.setVisibility(View.VISIBLE);

            List<String> list = new ArrayList<>();

            // Image strings keep bannerList's order, so page position n matches bannerList index n
            // in the click handler.
            for (int index = 0; index < bannerList.size(); index++) {
                list.add(bannerList.get(index).image);

            }

            banner.setPages(new CBViewHolderCreator() {
                @Override
                public Object createHolder() {
                    return createHolderView();
                }

                public BannerImageHolder createHolderView() {
                    return new BannerImageHolder();
                }
            }, list).setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                    .setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            TCAgent.onEvent(getActivity(), "首页-横幅广告");

                            // position is used directly as an index into the current bannerList
                            // field.
                            AppUtils.handleEventJump(getActivity(), bannerList.get(position).event_action, bannerList.get(position));
                        }
                    });
        } else {
            // No items at all: the carousel is removed from the layout rather than left empty.
            banner.setVisibility(View.GONE);
        }

    }

}
