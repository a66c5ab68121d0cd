/*
 * Shows one news segment as a pull-to-refresh list with an optional image carousel header. The
 * segment number comes from the index argument and is sent as segment_id, together with a page
 * number, to api/news/home. The callback either rebuilds the whole list for the first page or
 * appends to it for later pages. pageIndex is shared between the refresh listener and that
 * callback: the listener advances or resets it before a request, and the callback steps it back on
 * failure or resets it when a later page comes back empty. Visibility changes go to TCAgent under
 * a label ending with the segment number.
 */
package com.velrirex.daidai.mvp.ui.fragment.childpager;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.velrirex.daidai.bean.ZiXun;
import com.velrirex.daidai.network.ApiConstants;
import com.velrirex.daidai.network.HttpClient;
import com.velrirex.daidai.http.callback.ZiXunCallback;
import com.velrirex.daidai.mvp.ui.adapter.NewsAdapter;
import com.velrirex.daidai.mvp.upload.BannerImageHolder;
import com.velrirex.daidai.util.AppUtils;
import com.velrirex.daidai.util.UiUtils;
import com.velrirex.daidai.widget.CustomGifHeader;
import com.velrirex.daidai.widget.refreshview.XRefreshView;
import com.velrirex.daidai.widget.refreshview.XRefreshViewFooter;
import com.velrirex.daidaia.R;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

import okhttp3.Call;

public class FirstPagerFragment extends SupportFragment{
	@BindView(R.id.recycler_view_test_rv)
	RecyclerView recyclerView;
	@BindView(R.id.xrefreshview)
	XRefreshView xRefreshView;
	NewsAdapter newsAdapter;
	ConvenientBanner bannerView;
	private View headerView;
	/**
	 * Segment number read from the index argument; used both as segment_id in requests and as the
	 * suffix of the analytics page label.
	 */
	int pagerIndex;
	/**
	 * Refresh resets this to 1, load-more increments it, a failed page steps it back, and an empty
	 * page resets it to 1.
	 */
	private int pageIndex = 1;
	/**
	 * The int stored under index becomes pagerIndex in setupViews, which reads it back with
	 * getInt.
	 */
	public static FirstPagerFragment newInstance(int i) {
		Bundle args = new Bundle();
		args.putInt("index",i);
		FirstPagerFragment fragment = new FirstPagerFragment();
		fragment.setArguments(args);
		return fragment;

	}

	// 示例数据
	String sampleData = "{\n" +
			"    \"banner\": [\n" +
			"        {\n" +
			"            \"news_id\": 1,\n" +
			"            \"image\": \"https://cdn.example/news/banner/banner_sample.jpg\",\n" +
			"            \"event_action\": {\n" +
			"                \"link\": \"http://finance.sina.com.cn/china/gncj/2018-01-04/doc-ifyqinct9475391.shtml\",\n" +
			"                \"name\": \"12月财新服务业PMI为53.9 创2014年8月以来最高增速\"\n" +
			"            }\n" +
			"        }\n" +
			"    ],\n" +
			"    \"home\": [\n" +
			"        {\n" +
			"            \"created\": \"2018/01/04 10:13:00\",\n" +
			"            \"image_right\": \"https://cdn.example/news/image_right/pd_sample.png\",\n" +
			"            \"name\": \"12月财新服务业PMI为年8月以来最高增速\",\n" +
			"            \"read_num\": 0,\n" +
			"            \"event_action\": {\n" +
			"                \"stat_id\": 1,\n" +
			"                \"stat_type\": \"news_dai\",\n" +
			"                \"link\": \"http://finance.sina.com.cn/china/gncj/2018-01-04/doc-ifyqinct9475391.shtml\",\n" +
			"                \"name\": \"12月财新服务业PMI为53.9 创2014年8月以来最高增速\"\n" +
			"            }\n" +
			"        },\n" +
			"        {\n" +
			"            \"created\": \"2018/01/06 18:53:00\",\n" +
			"            \"image_right\": \"https://cdn.example/news/image_right/category_sample.png\",\n" +
			"            \"name\": \"测试987987\",\n" +
			"            \"read_num\": 0,\n" +
			"            \"event_action\": {\n" +
			"                \"stat_id\": 4,\n" +
			"                \"stat_type\": \"news_dai\",\n" +
			"                \"link\": \"https://www.baidu.com\",\n" +
			"                \"name\": \"测试\"\n" +
			"            }\n" +
			"        },{\n" +
			"            \"created\": \"2018/01/04 10:13:00\",\n" +
			"            \"image_right\": \"https://cdn.example/news/image_right/pd_sample.png\",\n" +
			"            \"name\": \"12月财新服务业PMI为53.9 创2014年8月以来最高增速\",\n" +
			"            \"read_num\": 0,\n" +
			"            \"event_action\": {\n" +
			"                \"stat_id\": 1,\n" +
			"                \"stat_type\": \"news_dai\",\n" +
			"                \"link\": \"http://finance.sina.com.cn/china/gncj/2018-01-04/doc-ifyqinct9475391.shtml\",\n" +
			"                \"name\": \"12月财新服务业PMI为53.9 创2014年8月以来最高增速\"\n" +
			"            }\n" +
			"        },\n" +
			"        {\n" +
			"            \"created\": \"2018/01/06 18:53:00\",\n" +
			"            \"image_right\": \"https://cdn.example/news/image_right/category_sample.png\",\n" +
			"            \"name\": \"测试\",\n" +
			"            \"read_num\": 0,\n" +
			"            \"event_action\": {\n" +
			"                \"stat_id\": 4,\n" +
			"                \"stat_type\": \"news_dai\",\n" +
			"                \"link\": \"https://www.baidu.com\",\n" +
			"                \"name\": \"测试\"\n" +
			"            }\n" +
			"        }\n" +
			"    ],\n" +
			"    \"segments\": [\n" +
			"        \"热点\",\n" +
			"        \"贷款\",\n" +
			"        \"信用卡\"\n" +
			"    ]\n" +
			"}";



	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.zixun_fragment_pager_first, container, false);
		// Binding has to come before setupViews, which uses xRefreshView and recyclerView.
		ButterKnife.bind(this, view);
		setupViews();
		return view;
	}

	@Override
	public void onSupportInvisible() {
		super.onSupportInvisible();
		TCAgent.onPageEnd(getActivity(),"资讯"+pagerIndex);
	}

	@Override
	public void onSupportVisible() {
		super.onSupportVisible();
		TCAgent.onPageStart(getActivity(),"资讯"+pagerIndex);

	}

	void setupViews() {

		pagerIndex = getArguments().getInt("index");
		// The first page is requested right away; its response is what builds the adapter and the
		// banner header in loadNews.
		loadNews(pagerIndex,pageIndex);
		getArguments().getString("data");
		//使能上拉加载更多
		xRefreshView.setPullLoadEnable(true);
		//设置RecyclerView固定大小
		recyclerView.setHasFixedSize(true);
		//线性布局
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
		recyclerView.setLayoutManager(linearLayoutManager);

		xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
			@Override
			public void onRefresh(boolean isPullDown) {
				pageIndex = 1;
				loadNews(pagerIndex,pageIndex);
				// Clearing the finished flag lets load-more fire again after an earlier empty page
				// had set it.
				xRefreshView.setLoadComplete(false);
			}

			@Override
			public void onLoadMore(boolean isSilence) {
				// Once a later page has come back empty, the flag is set and further pulls request
				// nothing until a refresh.
				if(!xRefreshView.hasLoadCompleted()) {
					pageIndex ++ ;
					loadNews(pagerIndex,pageIndex);
				}
			}
		});
	}

	/**
	 * page is captured per request, so the callback can compare it with the live pageIndex to tell
	 * whether a newer refresh or load-more has already moved the counter.
	 */
	void loadNews(final int segmentId, final int page){
		HttpClient.get().url(ApiConstants.buildUrl("api/news/home"))
				.addParam("segment_id", ""+segmentId)
				.addParam("page_index", ""+page)
				.build().enqueue(new ZiXunCallback() {
			@Override
			public void onError(Call call, String msg, int errorCode) {

				// A failed page is asked for again by the next load-more; the spinners stop.
				if (page > 1 && pageIndex == page) {
					// For example, if page 3 fails while pageIndex is still 3, it drops to 2 and
					// the next load-more requests 3 again; if a refresh has already reset
					// pageIndex to 1, the check fails and it is left alone.
					pageIndex--;
				}
				xRefreshView.stopRefresh();
				xRefreshView.stopLoadMore(true);
				UiUtils.showToast(msg);
			}

			@Override
			public void onSuccess(ZiXun info, int id) {
				if(info != null) {
					// Page 0 or 1 replaces the adapter outright, so a refresh discards previously
					// appended items and any earlier banner header.
					if (page == 0 || page == 1) {
						newsAdapter = new NewsAdapter(info.home, getActivity());
						newsAdapter.setOnItemClickListener(new NewsAdapter.OnItemClickListener() {
							@Override
							public void onItemClick(View view, int position) {
								TCAgent.onEvent(getActivity(), "资讯详情", info.home.get(position).name);
								AppUtils.handleEventJump(getActivity(), info.home.get(position).event_action,null);
							}
						});
						List<ZiXun.BannerBean> banner = info.banner;
						// The carousel header is added only when the response has at least one
						// banner; without one, the list starts directly with news items.
						if (banner != null && banner.size() > 0) {
							headerView = newsAdapter.setHeaderView(R.layout.bannerview, recyclerView);
							bannerView = headerView.findViewById(R.id.convenientBanner);
							// 设置 循环 与 指示器
							if (banner.size() == 1) {
								bannerView.setCanLoop(false);
								bannerView.setPointViewVisible(false);
							} else {
								bannerView.setCanLoop(true);
								bannerView.setPointViewVisible(true);
							}
							bannerView.setVisibility(View.VISIBLE);
							List<String> listBanner = new ArrayList<String>();
							// Image URLs keep the banner order, so the click position below
							// indexes info.banner directly.
							for (int i = 0; i < banner.size(); i++) {
								listBanner.add(banner.get(i).image);
							}
							bannerView.setPages(new CBViewHolderCreator() {
											 @Override
											 public Object createHolder() {
												 return new BannerImageHolder();
											 }
										 }, listBanner)
									.setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
									.setOnItemClickListener(new OnItemClickListener() {
										@Override
										public void onItemClick(int position) {
											TCAgent.onEvent(getActivity(), "资讯详情", info.banner.get(position).news_id);
											AppUtils.handleEventJump(getActivity(), info.banner.get(position).event_action,null);
										}
									});
						}
						// 设置自定义的Header，让XRefreshView知道headerview的高度
						CustomGifHeader header = new CustomGifHeader(getActivity());
						xRefreshView.setCustomHeaderView(header);


						recyclerView.setAdapter(newsAdapter);

						xRefreshView.setAutoLoadMore(false);
						//设置刷新完成以后，headerview固定的时间
						xRefreshView.setPinnedTime(1000);
						xRefreshView.setMoveForHorizontal(true);
						xRefreshView.setPullLoadEnable(true);
						newsAdapter.setCustomLoadMoreView(new XRefreshViewFooter(getActivity()));
						// Only the refresh spinner is stopped here; the load-more spinner is
						// stopped by the later-page branch or by onError.
						xRefreshView.stopRefresh();
					} else {
						// Later pages append to the adapter built by an earlier first-page
						// success.
						if (info.home.size() == 0) {
							// An empty later page marks the list finished and resets pageIndex to
							// 1; the next refresh clears the finished flag again.
							xRefreshView.setLoadComplete(true);
							pageIndex = 1;
						} else {
							for(int i=0;i<info.home.size();i++){
								// Each item is inserted at the current item count, so new items
								// follow the existing ones in server order.
								newsAdapter.addItem(info.home.get(i), newsAdapter.getAdapterItemCount());
							}
							xRefreshView.stopLoadMore(true);
						}
					}
				}
			}
		});
	}
}
