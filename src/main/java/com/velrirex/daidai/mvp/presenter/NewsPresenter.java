/*
 * Loads news for a tabbed page: a row of segment titles in a grid-based RecyclerView, and a
 * ViewPager holding one list page per segment. loadNews fetches one page of one segment. The first
 * successful reply also builds the title row, the pages and their listeners. After that, tapping a
 * title, swiping the pager or scrolling to the end of a list all call loadNews again with updated
 * segmentIndex and pageIndex fields. Each reply replaces the list adapter on the page of the
 * segment it asked for and moves the pager there.
 */
package com.velrirex.daidai.mvp.presenter;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;

import com.velrirex.daidai.bean.ZiXun;
import com.velrirex.daidai.network.ApiConstants;
import com.velrirex.daidai.network.HttpClient;
import com.velrirex.daidai.http.callback.ZiXunCallback;
import com.velrirex.daidai.mvp.contract.SizeCallback;
import com.velrirex.daidai.mvp.contract2.FragmentTabView;
import com.velrirex.daidai.mvp.ui.activity.adapter.HomeAdapter;
import com.velrirex.daidai.mvp.ui.activity.adapter.LoopPagerAdapter;
import com.velrirex.daidai.mvp.ui.activity.adapter.TitleAdapter;
import com.velrirex.daidai.util.LogUtil;
import com.velrirex.daidai.util.UiUtils;
import com.velrirex.daidai.widget.LoadMoreRecyclerView;
import com.velrirex.daidaia.R;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

import okhttp3.Call;

public class NewsPresenter implements SizeCallback {


    TitleAdapter segmentAdapter;
    public HomeAdapter newsAdapter;
    private FragmentTabView view;
    private List<String> titles;
    private List<SupportFragment> fragments;

    /**
     * The current segment and page, shared by the three listeners. Inside the reply callback,
     * segmentIndex means the argument of that request, which shadows this field.
     */
    int segmentIndex = 0;
    int pageIndex = 0;
    /**
     * Raw lists of segment items and inflated page views, filled once on the first load. Index i
     * in both lists refers to the same segment.
     */
    List segments = new ArrayList();
    List pageViews = new ArrayList();
    /**
     * Cleared on the first non-null reply even when it has no segments, so the tab UI is built at
     * most once.
     */
    boolean firstLoad = true;

    public NewsPresenter(FragmentTabView view) {
        this.view = view;
    }

    @Override
    public void loadNews(final int segmentIndex, int pageIndex) {
        // Both indexes are sent as string query params: segment_id and page_index.
        HttpClient.get().url(ApiConstants.buildUrl("api/news/home"))
                .addParam("segment_id", "" + segmentIndex)
                .addParam("page_index", "" + pageIndex)
                .build()
                .execute(new ZiXunCallback() {
                    @Override
                    public void onSuccess(ZiXun news, int tag) {
                        if (news != null) {
                            // Each reply resets fragments to a new list, which startPage indexes.
                            fragments = new ArrayList<>();
                            /*** 创建分类集合 ***/
                            if (firstLoad) {
                                firstLoad = false;
                                if (news.segments != null && news.segments.size() > 0) {
                                    // On each pass the loop adds one item and then rebuilds the
                                    // grid with as many columns as segments so far, plus a new
                                    // TitleAdapter and a new pager adapter. After the last pass
                                    // these cover every segment: with 3 segments the title row
                                    // ends with 3 columns and the pager with 3 pages.
                                    for (int i = 0; i < news.segments.size(); i++) {
                                        segments.add(news.segments.get(i));
                                        GridLayoutManager layoutManager = new GridLayoutManager(view.getActivity(), segments.size());
                                        view.getRecyclerView().setLayoutManager(layoutManager);
                                        segmentAdapter = new TitleAdapter(view.getActivity(), segments);
                                        segmentAdapter.setOnItemClickListener(new TitleAdapter.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(View view, String data, int position) {
                                                // Tapping a title restarts at page 0 of that
                                                // segment. The reply then moves the pager to that
                                                // segment.
                                                NewsPresenter.this.pageIndex = 0;
                                                NewsPresenter.this.segmentIndex = position;
                                                NewsPresenter.this.loadNews(NewsPresenter.this.segmentIndex, NewsPresenter.this.pageIndex);
                                                LogUtil.logError("postionxxxxxxx" + position);
                                            }
                                        });
                                        view.getRecyclerView().setAdapter(segmentAdapter);

                                        View pageView = LayoutInflater.from(view.getActivity()).inflate(R.layout.page_recycleview, null);
                                        pageViews.add(pageView);

                                        view.getViewPager().setAdapter(new LoopPagerAdapter(pageViews));
                                        view.getViewPager().setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                            @Override
                                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                                            }

                                            @Override
                                            public void onPageSelected(int position) {
                                                // A swipe does the same reset, marks the matching
                                                // title as selected and redraws the current list
                                                // adapter.
                                                NewsPresenter.this.pageIndex = 0;
                                                NewsPresenter.this.segmentIndex = position;
                                                NewsPresenter.this.loadNews(NewsPresenter.this.segmentIndex, NewsPresenter.this.pageIndex);
                                                segmentAdapter.setSelectedPosition(position);
                                                newsAdapter.notifyDataSetChanged();
                                            }

                                            @Override
                                            public void onPageScrollStateChanged(int state) {

                                            }
                                        });

                                    }
                                }
                            }
                            /*** 创建列表 ***/
                            LoadMoreRecyclerView rv_module = ((View) pageViews.get(segmentIndex)).findViewById(R.id.rv_module);
                            LinearLayoutManager layoutManager = new LinearLayoutManager(view.getActivity());
                            rv_module.setLayoutManager(layoutManager);
                            // A new layout manager and a new HomeAdapter are made each time, so
                            // the list shows only this reply's items. Load-more therefore replaces
                            // page n's items with page n+1's rather than adding to them.
                            newsAdapter = new HomeAdapter(view.getActivity(), news);
                            rv_module.setAdapter(newsAdapter);

                            rv_module.setLoadMoreListener(new LoadMoreRecyclerView.LoadMoreListener() {
                                @Override
                                public void onLoadMore() {

                                    // Advances pageIndex first, so the request asks for the
                                    // next page: after a tab switch sets 0, load-more asks for 1.
                                    loadNews(NewsPresenter.this.segmentIndex, ++NewsPresenter.this.pageIndex);
                                }
                            });

                            // Moving to a different page fires onPageSelected, which requests page
                            // 0 of that segment once more. Setting the page that is already
                            // current does not fire it.
                            view.getViewPager().setCurrentItem(segmentIndex);
                        }

                    }

                    @Override
                    public void onError(Call call, String error, int tag) {
                        UiUtils.showToast(error);
                    }
                });

    }

    /**
     * Shows fragments[index] through the view's SupportFragment. index must be within the list set
     * up by the last reply.
     */
    void startPage(int index) {
        view.getFragment().showHideFragment(fragments.get(index));
    }

}
