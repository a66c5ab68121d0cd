/*
 * Builds the news tabs from the server. onCreateView inflates the layout and requests
 * api/news/home for segment 0 and page 0. When the response lists segments, their titles go into a
 * NewsTabPagerAdapter on the pager, which setupWithViewPager then links to the tab strip. A failed
 * request shows its message as a toast.
 */
package com.velrirex.daidai.mvp.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velrirex.daidai.bean.ZiXun;
import com.velrirex.daidai.network.ApiConstants;
import com.velrirex.daidai.network.HttpClient;
import com.velrirex.daidai.http.callback.ZiXunCallback;
import com.velrirex.daidai.mvp.ui.adapter.NewsTabPagerAdapter;
import com.velrirex.daidai.util.UiUtils;
import com.velrirex.daidaia.R;

import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;
import okhttp3.Call;

public class NewsTabFragment extends SupportFragment {
    /**
     * Segment titles from the last successful response; null until a response carries segments.
     */
    List<String> titles;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    View rootView;
    public static NewsTabFragment newInstance() {
        NewsTabFragment fragment = new NewsTabFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false, so the container only supplies layout params and the
        // fragment manager attaches the view.
        rootView = inflater.inflate(R.layout.zx_fragment_pager, container, false);
        // Called after rootView is assigned, because loadSegments looks its views up inside it.
        loadSegments(0);

        return rootView;
    }
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
    }
    /**
     * segmentId is sent as the segment_id parameter, and page_index is always 0.
     */
    void loadSegments(int segmentId){
        tabLayout = rootView.findViewById(R.id.tab);
        viewPager = rootView.findViewById(R.id.viewPager);
        HttpClient.get().url(ApiConstants.buildUrl("api/news/home"))
                .addParam("segment_id", "" + segmentId)
                .addParam("page_index", "0")
                .build()
                .execute(new ZiXunCallback() {
                    @Override
                    public void onError(Call call, String msg, int errorCode) {
                        UiUtils.showToast(msg);
                    }

                    @Override
                    public void onSuccess(ZiXun response, int code) {
                        // A null response changes nothing; a response without segments still gets
                        // an adapter, built with titles as they stand (null on the first load).
                        if (response != null) {
                            if (response.segments != null && response.segments.size() > 0) {
                                titles=response.segments;
                                for (int i=0;i<response.segments.size();i++) {
                                    // Blank tabs are added here, but setupWithViewPager below
                                    // rebuilds the tabs from the adapter's pages.
                                    tabLayout.addTab(tabLayout.newTab());
                                }
                            }
                            viewPager.setAdapter(new NewsTabPagerAdapter(getChildFragmentManager(), titles));
                            // Keeps up to five pages on each side of the current one alive, so
                            // switching between nearby tabs does not rebuild them.
                            viewPager.setOffscreenPageLimit(5);
                            //为TabLayout设置ViewPager
                            tabLayout.setupWithViewPager(viewPager);
                        }
                    }
                });
    }
}
