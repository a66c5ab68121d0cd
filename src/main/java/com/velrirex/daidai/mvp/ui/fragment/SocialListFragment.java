/*
 * Lists the community ("shequ") posts with their bbs sections, under a header that switches to the
 * community web page. Data comes from setData or, when something is missing, from the home JSON
 * cached under "PdHomeBean". setTabs must be called as well, because the header's click uses both
 * tabLayout and webFragment. onLazyInitView fills the views once, then sends each tapped item and
 * its event_action to AppUtils.handleEventJump.
 */
package com.velrirex.daidai.mvp.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrirex.daidai.bean.PdHomeBean;
import com.velrirex.daidai.mvp.contract2.SectionView;
import com.velrirex.daidai.mvp.ui.activity.adapter.SocialAdapter;
import com.velrirex.daidai.util.AppUtils;
import com.velrirex.daidai.util.SpHelper;
import com.velrirex.daidai.widget.MyListView;
import com.velrirex.daidai.widget.tab.CommonTabLayout;
import com.velrirex.daidaia.R;
import com.google.gson.Gson;

import me.yokeyword.fragmentation.SupportFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门列表
 */
public class SocialListFragment extends SupportFragment implements SectionView {

    public MyListView socialList;
    public TextView hotTitle;
    public TextView descText;
    public LinearLayout socialLayout;
    /**
     * The list that both the adapter and the item click read; showFullResult may replace it with
     * the cached one.
     */
    public List<PdHomeBean.DataBeanX.DataBean> dataList;
    public SocialAdapter adapter;
    public PdHomeBean.DataBeanX.ParamsDictBean paramsDict;
    public List<PdHomeBean.BbsSectionBean> sectionList;
    public View bannerView;
    public SocialWebFragment webFragment;
    public CommonTabLayout tabLayout;
    public RelativeLayout topView;

    /**
     * Needed before the header is tapped, because the click uses both values directly.
     */
    public void setTabs(CommonTabLayout tabs, SocialWebFragment webFragment) {
        this.tabLayout = tabs;
        this.webFragment = webFragment;
    }

    /**
     * Only stores the values; they are shown when onLazyInitView calls showFullResult.
     */
    public void setData(List<PdHomeBean.DataBeanX.DataBean> dataList,
                        PdHomeBean.DataBeanX.ParamsDictBean paramsDict, List<PdHomeBean.BbsSectionBean> sectionList) {
        this.dataList = dataList;
        this.paramsDict = paramsDict;
        this.sectionList = sectionList;
    }

    public static SocialListFragment newInstance() {
        return new SocialListFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.social_fragment, null);
        socialList = view.findViewById(R.id.lv_social);
        hotTitle = view.findViewById(R.id.tv_social_hot);
        socialLayout = view.findViewById(R.id.layout_social);
        bannerView = view.findViewById(R.id.tv_banner);
        descText = view.findViewById(R.id.tv_desc);
        topView = view.findViewById(R.id.tv_top);
        return view;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The view exists by now; the stored fields are passed in, and the call may overwrite
        // dataList from the cache.
        showFullResult(dataList, paramsDict, sectionList);
        socialList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes dataList, the same list the adapter was built from.
                AppUtils.handleEventJump(getActivity(), dataList.get(position).event_action, dataList.get(position));
            }
        });
    }

    @Override
    public void showFullResult(List<PdHomeBean.DataBeanX.DataBean> dataList, PdHomeBean.DataBeanX
            .ParamsDictBean paramsDict, List<PdHomeBean.BbsSectionBean> sectionList) {
        // The list is checked through the field and the other two through the parameters; if any
        // is missing, the cache resets sectionList (to null when nothing parsed) and takes the
        // items and params from the last UI entry named "shequ". Only dataList is written back to
        // a field.
        if (this.dataList == null || paramsDict == null || sectionList == null) {
            String json = SpHelper.getInstance(getActivity()).getString("PdHomeBean", "");
            PdHomeBean pdHomeBean = new Gson().fromJson(json, PdHomeBean.class);
            sectionList = pdHomeBean != null ? pdHomeBean.bbs_section : null;
            for (PdHomeBean.DataBeanX dataBeanX : pdHomeBean != null ? pdHomeBean.UI : new ArrayList<PdHomeBean.DataBeanX>()) {
                if (dataBeanX.type_name.equals("shequ")) {
                    this.dataList = dataBeanX.data;
                    paramsDict = dataBeanX.params_dict;
                }
            }
        }
        // up goes through AppUtils.dp2px to set the banner height, desc goes to hotTitle and
        // section_title to descText.
        if (paramsDict != null) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bannerView.getLayoutParams();
            params.height = AppUtils.dp2px(getActivity(), paramsDict.up);
            bannerView.setLayoutParams(params);
            hotTitle.setText(paramsDict.desc);
            descText.setText(paramsDict.section_title);
        }

        // Shows webFragment through showHideFragment and selects the matching tab, so the tab bar
        // and the page shown agree.
        topView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SocialListFragment.this.showHideFragment(webFragment);
                // The community tab is the fourth (index 3), as MainActivity also selects it.
                tabLayout.setCurrentTab(3);
            }
        });

        // With no items the whole social section is hidden and no adapter is set; otherwise the
        // adapter gets the items together with sectionList, which may be null.
        if (this.dataList != null && this.dataList.size() > 0) {
            adapter = new SocialAdapter(getActivity(), this.dataList, sectionList);
            socialList.setAdapter(adapter);
        } else {
            socialLayout.setVisibility(View.GONE);
        }
    }
}
