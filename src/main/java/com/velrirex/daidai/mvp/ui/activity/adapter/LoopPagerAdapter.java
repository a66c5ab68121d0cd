/*
 * Pages a fixed list of views in a ViewPager, attaching each view in instantiateItem and detaching
 * it in destroyItem only when there are more than loopThreshold views.
 */
package com.velrirex.daidai.mvp.ui.activity.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class LoopPagerAdapter extends PagerAdapter {
    /**
     * 判断实现循环banner有效循环位置
     */
    private final int loopThreshold = 3;
    private List<View> views;
    /***
     * 视图个数
     */
    private int viewCount;

    public LoopPagerAdapter(List<View> views) {
        this.views = views;
        this.viewCount = views.size();
    }

    /**
     * With three or fewer views, pages are never removed and stay attached to the container.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        //如果banner的数量大于3,才会用到循环滑动
        if (views.size() > loopThreshold) {
            //销毁视图
            container.removeView(views.get(position % viewCount));
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        //首先判断下之前是否有添加,如果有的话先销毁
        ViewGroup parent = (ViewGroup) views.get(position % viewCount).getParent();
        if (parent != null) {
            //移除
            parent.removeView(views.get(position % viewCount));
        }
        //添加
        container.addView(views.get(position % viewCount));
        return views.get(position % viewCount);
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
