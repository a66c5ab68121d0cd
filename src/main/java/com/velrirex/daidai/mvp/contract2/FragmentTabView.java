package com.velrirex.daidai.mvp.contract2;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

/**
 * Interface for views that host a ViewPager/RecyclerView section.
 */
public interface FragmentTabView {
    me.yokeyword.fragmentation.SupportFragment getFragment();
    Activity getActivity();
    /**
     * Exposes both a RecyclerView and a ViewPager so callers can drive either section.
     */
    RecyclerView getRecyclerView();
    ViewPager getViewPager();
}
