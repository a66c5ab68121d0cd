/*
 * Pager adapter that repeats a fixed list of views so the pager can scroll almost without end:
 * getCount reports Integer.MAX_VALUE and each position maps to a view by position % viewCount.
 */
package com.velrirex.daidai.util;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class LoopPagerAdapter extends PagerAdapter {

    private final int MIN_ITEM_COUNT = 3;

    private int viewCount;

    private List<View> views;

    public LoopPagerAdapter(List<View> views) {
        this.views = views;

        this.viewCount = views.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position,
                            Object object) {
        // With MIN_ITEM_COUNT or fewer views, the view for a destroyed position may already be
        // shown at another position, so it is left attached and instantiateItem moves it when
        // needed.
        if (views.size() > MIN_ITEM_COUNT) {
            container.removeView(views.get(position % viewCount));
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // Example: with 3 views, position 7 maps to view 1. A view can have only one parent, so it
        // is detached before being added here.
        ViewGroup parent = (ViewGroup) views.get(position % viewCount).getParent();
        if (null != parent) {
            parent.removeView(views.get(position % viewCount));
        }

        container.addView(views.get(position % viewCount));
        return views.get(position % viewCount);
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
