/*
 * Shows news items as a vertically paging ticker, one page per item with its tag as title and its
 * detail as text. Items come from setData, or, when missing, from the home JSON cached under
 * "PdHomeBean", taking the UI entry whose type_name is "news". A Timer fires every three seconds
 * and posts message 1 to handler, so showNextPage runs on handler's thread rather than on the
 * timer thread; paging wraps from the last item back to the first. showFilterResult rebuilds the
 * pages and replaces the timer, and onDestroy cancels it. Tapping a page records a TCAgent event
 * and passes that item to AppUtils.handleEventJump.
 */
package com.velrirex.daidai.mvp.ui.fragment;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velrirex.daidai.bean.PdHomeBean;
import com.velrirex.daidai.mvp.contract2.FilterView;
import com.velrirex.daidai.util.AppUtils;
import com.velrirex.daidai.util.SpHelper;
import com.velrirex.daidaia.R;
import com.tendcloud.tenddata.TCAgent;
import com.google.gson.Gson;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;
import me.yokeyword.fragmentation.SupportFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class NewsBannerFragment extends SupportFragment implements FilterView {

    public VerticalViewPager bannerPager;
    /**
     * One inflated view per item; index i shows item i of dataList, and the adapter and
     * showNextPage rely on its size.
     */
    public List<View> pageViews;
    public SimpleDraweeView noticeImage;
    public View bannerView;
    public LinearLayout noticeLayout;
    public BannerAdapter adapter;
    /**
     * Set by setData, then replaced by the list showFilterResult actually shows, so click
     * positions index the same list as the pages.
     */
    public List<PdHomeBean.DataBeanX.DataBean> dataList;
    public PdHomeBean.DataBeanX.ParamsDictBean paramsDict;
    /** Turns the pages; cancelled when the fragment is destroyed or the pages are made again. */
    private Timer timer;

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        // Runs before super, once the view exists; setData must come before this point, otherwise
        // the cached data is used.
        showFilterResult(dataList, paramsDict);
        super.onLazyInitView(savedInstanceState);
    }

    /**
     * Only stores the values; nothing is drawn until onLazyInitView passes them to
     * showFilterResult.
     */
    public void setData(List<PdHomeBean.DataBeanX.DataBean> dataList, PdHomeBean.DataBeanX.ParamsDictBean paramsDict) {
        this.dataList = dataList;
        this.paramsDict = paramsDict;
    }

    /**
     * Receives message 1 from the timer thread and turns the page on this handler's own thread,
     * where the pager's views can be changed.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                showNextPage();
            }
        }
    };

    public static NewsBannerFragment newInstance() {
        return new NewsBannerFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.news_fragment, null);
        noticeImage = v.findViewById(R.id.iv_notice);
        bannerPager = v.findViewById(R.id.vp);
        bannerView = v.findViewById(R.id.tv_banner);
        noticeLayout = v.findViewById(R.id.layout_notice);
        return v;
    }

    @Override
    public void showFilterResult(List<PdHomeBean.DataBeanX.DataBean> dataBeanList, PdHomeBean.DataBeanX
            .ParamsDictBean paramsDictBean) {
        // If either value is missing, both are taken from the cache, from the last UI entry named
        // "news" (the loop does not stop at the first match); they keep their values when there is
        // no such entry.
        if (dataBeanList == null || paramsDictBean == null) {
            String json = SpHelper.getInstance(getActivity()).getString("PdHomeBean", "");
            PdHomeBean pdHomeBean = new Gson().fromJson(json, PdHomeBean.class);
            // When nothing could be parsed, pdHomeBean is null and the loop runs over an empty
            // list, so neither value changes.
            for (PdHomeBean.DataBeanX dataBeanX : pdHomeBean != null ? pdHomeBean.UI : new ArrayList<PdHomeBean.DataBeanX>()) {
                if (dataBeanX.type_name.equals("news")) {
                    dataBeanList = dataBeanX.data;
                    paramsDictBean = dataBeanX.params_dict;
                }
            }
        }
        // The params set the notice icon and the banner height; up is passed through
        // AppUtils.dp2px before it becomes the height.
        if (paramsDictBean != null) {
            noticeImage.setImageURI(Uri.parse(paramsDictBean.icon));
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bannerView.getLayoutParams();
            params.height = AppUtils.dp2px(getActivity(), paramsDictBean.up);
            bannerView.setLayoutParams(params);
        }
        // A null list becomes empty, so the loop below and the adapter's getCount work with size
        // 0.
        if (dataBeanList == null) {
            dataBeanList = new ArrayList<>();
        }
        // With no items the notice row and banner are hidden, but the adapter and timer below are
        // still created.
        if (dataBeanList.size() == 0) {
            noticeLayout.setVisibility(View.GONE);
            bannerView.setVisibility(View.GONE);
        }
        // the click handler reads dataList, so keep it in step with the pages shown
        dataList = dataBeanList;
        // Pages are built from scratch on every call; nothing from an earlier call is reused.
        pageViews = new ArrayList<>();
        for (int i = 0; i < dataBeanList.size(); i++) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.vp_item, null);
            TextView vpTitle = view.findViewById(R.id.vptitle);
            TextView vpTxt = view.findViewById(R.id.vptxt);
            vpTxt.setText(dataBeanList.get(i).detail);
            vpTitle.setText(dataBeanList.get(i).tag);
            // The title's background must be a GradientDrawable or the cast fails; its border
            // becomes 1 px red.
            GradientDrawable myGrad = (GradientDrawable) vpTitle.getBackground();
            myGrad.setStroke(1, Color.parseColor("#FF0000"));
            pageViews.add(view);
        }
        // A fresh adapter on each call reads the pageViews list just built.
        adapter = new BannerAdapter();
        bannerPager.setAdapter(adapter);
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                Message msg = handler.obtainMessage();
                msg.what = 1;
                handler.sendMessage(msg);
            }
        };
        // Any earlier timer is cancelled first, so repeated calls never leave two timers turning
        // pages.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        // The first tick comes after 1 s and then one every 3 s, so pages change at 1 s, 4 s, 7 s
        // and so on.
        timer.schedule(task, 1000, 3000);
    }

    @Override
    public void onDestroy() {
        // Stops the timer thread, which otherwise keeps posting to handler after the fragment is
        // gone.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Wraps from the last page to the first: with 3 pages the order is 0, 1, 2, 0, and any other
     * page moves forward by one.
     */
    public void showNextPage() {
        if (bannerPager.getCurrentItem() == pageViews.size() - 1) {
            bannerPager.setCurrentItem(0);
        } else {
            bannerPager.setCurrentItem(bannerPager.getCurrentItem() + 1);
        }
    }

    /**
     * Serves the prebuilt views in pageViews; the object for each position is that view itself,
     * which isViewFromObject depends on.
     */
    class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view at this position of pageViews, the same view that instantiateItem
            // added.
            container.removeView(pageViews.get(position));
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            // Since dataList and pageViews have the same length, position % dataList.size() equals
            // position; for example, page 2 of 3 opens item 2.
            pageViews.get(position).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TCAgent.onEvent(getActivity(), "借头条");
                    AppUtils.handleEventJump(getActivity(), dataList.get(position % dataList.size()).event_action,
                            dataList.get(position % dataList.size()));
                }
            });
            container.addView(pageViews.get(position));
            return pageViews.get(position);
        }
    }
}
