/*
 * A FrameLayout that stacks a ClickableViewPager under a horizontal row of dot ImageViews centered
 * at the bottom. setViewList wraps the views in a LoopPagerAdapter. The dot row is resized to
 * viewSize, with the highlight on currentItem % viewSize, whenever a page is selected or the
 * adapter reports a change. startLoop(true) posts a delayed message to a BannerHandler on the main
 * looper. The handler moves the pager forward one page, wrapping at the adapter count, and reposts
 * itself every loopInterval milliseconds until onDetachedFromWindow removes it.
 */
package com.velrirex.daidai.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velrirex.daidai.util.LoopPagerAdapter;
import com.velrirex.daidaia.R;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 拥有循环轮播和点指示器的Banner
 */
public class BannerView  extends FrameLayout {

    private static final int MSG_LOOP =1000;
    private List<View> viewList;
    /**
     * The delay in milliseconds between automatic page advances, 5 seconds by default.
     */
    private long loopInterval = 5000;
    /**
     * The number of real views. It sets the dot count and the modulo that maps a pager position to
     * a dot, and only setViewList assigns it.
     */
    private int viewSize;

    private LinearLayout mLinearPosition =null;
    private ClickableViewPager mViewPager =null;
    private BannerHandler mBannerHandler =null;
    /**
     * setAdapter registers this observer, so notifyDataSetChanged on the adapter re-syncs the dots
     * through onChanged.
     */
    private DataSetObserver mDataObserver = new DataSetObserver(){

        @Override
        public void onChanged() {
            super.onChanged();
            updateLinearPosition();
        }

        @Override
        public void onInvalidated() {
            super.onInvalidated();
        }
    };


    public BannerView(Context context) {
        super(context);
        init();
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    public void hidePoints(){
        mLinearPosition.setVisibility(GONE);
    }
    /**
     * 是否开启循环轮播 ：true代表：开启轮播
     */
    public void startLoop(boolean enable) {
        // A message that is already pending stays queued. The handler removes all pending MSG_LOOP
        // messages before reposting, so extra posts collapse into one at the next tick.
        if (enable) {
            if (mBannerHandler == null) {
                mBannerHandler = new BannerHandler(this);
            }
            mBannerHandler.sendEmptyMessageDelayed(MSG_LOOP, loopInterval);
        } else {
            if (mBannerHandler != null) {
                if (mBannerHandler.hasMessages(MSG_LOOP)) {
                    mBannerHandler.removeMessages(MSG_LOOP);
                    mBannerHandler = null;
                }
            }
        }
    }
    private void init(){
        initViewPager();
        initLinearPosition();

        //这是因为顺序在下面的上面，也就是代表Z坐标的变化
        addView(mViewPager);
        addView(mLinearPosition);
    }

    private void initViewPager() {
        mViewPager = new ClickableViewPager(getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        mViewPager.setLayoutParams(layoutParams);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int i) {

                updateLinearPosition();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private void initLinearPosition() {
        mLinearPosition = new LinearLayout(getContext());
        mLinearPosition.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM;
        layoutParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.dimen_9dp);//设置为9个dp
        mLinearPosition.setPadding(getResources().getDimensionPixelSize(R.dimen.dimen_9dp),0,0,0);
        mLinearPosition.setLayoutParams(layoutParams);
    }

    /**
     * Dots are still sized from viewList and viewSize, so an adapter set here without setViewList
     * shows no dots, because updateLinearPosition returns early.
     */
    public void setAdapter(PagerAdapter pagerAdapter){
        mViewPager.setAdapter(pagerAdapter);
        //注册观察者，数据变化时更新指示器
        pagerAdapter.registerDataSetObserver(mDataObserver);

        // Registering the observer triggers no change callback, so the dots are synced here at
        // once.
        updateLinearPosition();
    }

    private void updateLinearPosition() {
        // Returning early for a null or empty list also keeps the modulo below from dividing by a
        // viewSize of 0.
        if (viewList == null || viewList.size() == 0) {
            return;
        }

        //更新指示器的个数
        if (mLinearPosition.getChildCount() != viewSize) {
            // E.g. 2 dots and 5 views give -3, so three dots are added at the end. 5 dots and 3
            // views give 2, so two dots are removed from the front.
            int difference = mLinearPosition.getChildCount() - viewSize;//小圆点个数与View个数之差
            boolean lessThanZero = difference < 0;

            for (int i = 0; i < Math.abs(difference); i++) {
                if (lessThanZero) {
                    ImageView imageView = new ImageView(getContext());
                    LinearLayout.LayoutParams layoutParams =new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
                    layoutParams.rightMargin = getResources().getDimensionPixelOffset(R.dimen.dimen_9dp);
                    imageView.setLayoutParams(layoutParams);
                    imageView.setBackgroundResource(R.drawable.banner_point);
                    mLinearPosition.addView(imageView);
                    //布局适配，在什么ViewGroup下，就用哪一个布局参数
                } else {
                    mLinearPosition.removeViewAt(0);
                }
            }
        }

        //更新指示器的选中状态
        int currentItem = mViewPager.getCurrentItem();
        for (int i = 0; i < mLinearPosition.getChildCount(); i++) {
            // In the looping adapter a pager position can exceed viewSize, so the modulo maps it
            // onto a dot, e.g. position 7 with 3 views lights dot 1.
            int index = currentItem % viewSize;
            if (i == index) {
                mLinearPosition.getChildAt(i).setBackgroundResource(R.drawable.banner_point_select);
            } else {
                mLinearPosition.getChildAt(i).setBackgroundResource(R.drawable.banner_point);
            }
        }
    }

    /**
     * A null or empty list is stored, but the previous adapter and viewSize are kept.
     */
    public void setViewList(List<View> list){
        this.viewList = list;
        if(this.viewList ==null ||this.viewList.size()==0){
            return ;
        }
        this.viewSize = this.viewList.size();

        LoopPagerAdapter pagerAdapter = new LoopPagerAdapter(list);
        setAdapter(pagerAdapter);

    }

    /**
     * Only true installs the transformer, which draws pages in reverse order and rotates each page
     * around its bottom center by 20 × position degrees, e.g. -10° at position -0.5. Pages more
     * than one page away are reset to 0°. Passing false leaves the current transformer in place.
     */
    public void setTransformAnim(boolean reverseDrawingOrder) {
        if(reverseDrawingOrder) {
            mViewPager.setPageTransformer(true, new ViewPager.PageTransformer() {

                private static final float MIN_SCALE = 0.75f;


                @Override
                public void transformPage(View page, float position) {

                int pageWidth = page.getWidth();
                    if (position < -1) { // [-Infinity,-1)

                        // This page is way off-screen to the left.

                        page.setRotation(0);

                    } else if (position <= 1) { // [-1,1]

                        if (position < 0) { // [-1,0)

                            page.setPivotX(page.getMeasuredWidth() * 0.5f);
                            page.setPivotY(page.getMeasuredHeight());

                            //旋转角度为 position * 20
                            float rotation = 20 * position;
                            page.setRotation(rotation);
                        } else { // [0,1]

                            page.setPivotX(page.getMeasuredWidth() * 0.5f);
                            page.setPivotY(page.getMeasuredHeight());

                            //旋转角度为 position * 20
                            float rotation = 20 * position;
                            page.setRotation(rotation);
                        }

                    } else { // (1,+Infinity]

                        // This page is way off-screen to the right.

                        page.setRotation(0);
                    }
                }
            });
        }

    }


    public void setLoopInterval(long interval) {
        this.loopInterval = interval;
    }



    /**
     * Holds the view through a weak reference and skips the tick once that view has been
     * collected.
     */
    private class BannerHandler  extends Handler {
        private WeakReference<BannerView> weakReference = null;
        public BannerHandler(BannerView bannerView) {
            super(Looper.getMainLooper());
            weakReference =  new WeakReference<>(bannerView);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(weakReference!=null) {
                final BannerView bannerView = weakReference.get();
                if(bannerView==null) return;
                // With no adapter or an empty one nothing is reposted, so the loop stops until
                // startLoop(true) is called again.
                if(bannerView.mViewPager!=null && bannerView.mViewPager.getAdapter()!=null&&
                        bannerView.mViewPager.getAdapter().getCount()>0) {
                    // Moves forward one page and wraps to 0 after the last page, e.g. with count
                    // 4, position 3 goes to 0.
                    int currentIndex = (bannerView.mViewPager.getCurrentItem() + 1) % bannerView.mViewPager.getAdapter().getCount();
                    bannerView.mViewPager.setCurrentItem(currentIndex);
                    if (hasMessages(MSG_LOOP)) {
                        removeMessages(MSG_LOOP);
                    }
                    // loopInterval is read on every tick, so setLoopInterval takes effect from
                    // the next tick.
                    sendEmptyMessageDelayed(MSG_LOOP, loopInterval);
                }
            }
        }
    } //end 内部类 BannerHandler

    public ClickableViewPager getViewPager() {
        return mViewPager;
    }
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mBannerHandler != null) {
            mBannerHandler.removeMessages(MSG_LOOP);
            mBannerHandler= null;
        }
    }

}
