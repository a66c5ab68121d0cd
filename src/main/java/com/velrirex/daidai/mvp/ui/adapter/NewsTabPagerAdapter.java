/*
 * Builds each page on demand from its index through FirstPagerFragment.newInstance. The titles
 * list only sets the page count and the tab labels, and a null list gives no pages.
 */
package com.velrirex.daidai.mvp.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.velrirex.daidai.mvp.ui.fragment.childpager.FirstPagerFragment;

import java.util.List;

/**
 * One news page per segment of the news tab; segment i is page i, titled with the segment's name.
 */
public class NewsTabPagerAdapter extends FragmentPagerAdapter {

    private final List<String> titles;

    public NewsTabPagerAdapter(FragmentManager fragmentManager, List<String> titles) {
        super(fragmentManager);
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // The fragment gets only the position, so page i matches title i only while both follow
        // the same segment order.
        return FirstPagerFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        return titles == null ? 0 : titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
