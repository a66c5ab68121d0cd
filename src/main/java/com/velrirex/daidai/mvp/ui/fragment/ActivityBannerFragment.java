/*
 * Shows up to two activity images from the home feed in a banner strip and opens the matching
 * item's event when one is tapped. A caller hands over the items and layout parameters with
 * setData before lazy init. onLazyInitView then fills the views, falling back to the home response
 * cached in SpHelper when either value is missing. The dataList field is shared state:
 * showFilteredList replaces it with whatever list it resolved, and the tap handlers index into it
 * through onPositionChanged.
 */
package com.velrirex.daidai.mvp.ui.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velrirex.daidai.bean.PdHomeBean;
import com.velrirex.daidai.mvp.listener.PositionListener;
import com.velrirex.daidai.mvp.contract2.PagedDataView;
import com.velrirex.daidai.util.AppUtils;
import com.velrirex.daidai.util.SpHelper;
import com.velrirex.daidaia.R;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

public class ActivityBannerFragment extends SupportFragment implements PositionListener,PagedDataView {

	public SimpleDraweeView firstImage;
	public SimpleDraweeView secondImage;
	public View bannerView;
	/**
	 * Items behind the two images, index 0 for the first and 1 for the second; showFilteredList
	 * overwrites this field, possibly with a list taken from the cache.
	 */
	public List<PdHomeBean.DataBeanX.DataBean> dataList;
	public PdHomeBean.DataBeanX.ParamsDictBean paramsDict;

	public static ActivityBannerFragment newInstance() {
		return new ActivityBannerFragment();
	}

	public void setData(List<PdHomeBean.DataBeanX.DataBean> dataList, PdHomeBean.DataBeanX.ParamsDictBean paramsDict){
		this.dataList = dataList;
		this.paramsDict = paramsDict;
	}

	@Override
	public void onPositionChanged(int pos) {

		// pos must be a valid index into dataList, which holds the list showFilteredList last
		// showed.
		AppUtils.handleEventJump(getActivity(), dataList.get(pos).event_action,dataList.get(pos));
	}

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.zhima_fragment, null);
		firstImage = view.findViewById(R.id.sdvzhima1);
		secondImage = view.findViewById(R.id.sdvzhima2);
		bannerView = view.findViewById(R.id.tv_banner);
		return view;
	}

	@Override
	public void onLazyInitView(Bundle savedInstanceState) {
		super.onLazyInitView(savedInstanceState);
		showFilteredList(dataList,paramsDict);
		// showHomeList receives the dataList field only after showFilteredList has reassigned it,
		// so the second image comes from the same list as the first, cached items included.
		showHomeList(dataList);
		firstImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Position 0 belongs to firstImage, which is hidden unless the list holds at least
				// one item.
				onPositionChanged(0);
				TCAgent.onEvent(getActivity(),"活动1");
			}
		});
		secondImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Position 1 belongs to secondImage, which is shown only when the list holds two
				// or more items.
				onPositionChanged(1);
				TCAgent.onEvent(getActivity(),"活动2");
			}
		});
	}


	@Override
	public void showFilteredList(List<PdHomeBean.DataBeanX.DataBean> dataBeanList,PdHomeBean.DataBeanX.ParamsDictBean paramsDict) {
		// 无数据时从缓存的首页数据中读取活动项
		if(dataBeanList == null || paramsDict == null){
			SpHelper spHelper = SpHelper.getInstance(getActivity());
			String json = spHelper.getString("PdHomeBean", "");
			com.google.gson.Gson gson = new com.google.gson.Gson();
			PdHomeBean bean = gson.fromJson(json, PdHomeBean.class);
			// A null parse result falls back to an empty list, so the loop finds nothing and both
			// values stay as they were passed in.
			List<PdHomeBean.DataBeanX> pdHome = bean != null ? bean.UI : new ArrayList<PdHomeBean.DataBeanX>();
			for(PdHomeBean.DataBeanX beanx : pdHome){
				// Each match overwrites the previous one, so when several entries have the type
				// name activity, the last one wins.
				if(beanx.type_name.equals("activity")){
					dataBeanList = beanx.data;
					paramsDict = beanx.params_dict;
				}
			}
		}
		// The taps read dataList, so it holds the items shown, cached ones included.
		this.dataList = dataBeanList;
		if(paramsDict != null) {
			// The cast requires bannerView's layout params to be LinearLayout params;
			// paramsDict.up is run through AppUtils.dp2px before it becomes the height.
			LinearLayout.LayoutParams layoutParams= (LinearLayout.LayoutParams)bannerView.getLayoutParams();
			layoutParams.height = AppUtils.dp2px(getActivity(), paramsDict.up);
			bannerView.setLayoutParams(layoutParams);
		}
		if(dataBeanList != null && dataBeanList.size() > 0) {
			firstImage.setImageURI(Uri.parse(dataBeanList.get(0).image));
		}else{
			firstImage.setVisibility(View.GONE);
		}
	}

	@Override
	public void showHomeList(List<PdHomeBean.DataBeanX.DataBean> dataBeanList) {
		if(dataBeanList != null && dataBeanList.size() > 1) {
			secondImage.setImageURI(Uri.parse(dataBeanList.get(1).image));
		}else {
			secondImage.setVisibility(View.GONE);
		}
	}

}
