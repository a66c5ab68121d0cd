/*
 * Wraps one list in pull-to-refresh and load-more behaviour. onInterceptTouchEvent steals downward
 * drags that start with the list at its top. onTouchEvent then opens the header at half the finger
 * distance, and on release either starts a refresh or collapses. stopRefresh shows the done state
 * and closes after pinnedTime. Loading more is started from three places: the RecyclerView scroll
 * listener when autoLoadMore is on, an upward drag at the end when it is off, and a footer click.
 * startLoadMore guards all three with the shared flags, and stopLoadMore and setLoadComplete clear
 * them. Header and footer show states only through StateView.
 */
package com.velrirex.daidai.widget.refreshview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.velrirex.daidai.util.AppUtils;

/**
 * Pull-to-refresh and load-more container around one list (its child in the layout). Pulling the
 * list down past the header height refreshes; reaching the end loads more, by itself when
 * autoLoadMore is on, else by pulling up at the end or clicking the footer (an XRefreshViewFooter
 * shown by the list's adapter).
 */
public class XRefreshView extends LinearLayout {

    /** Header and footer states, passed to StateView.onStateChanged. */
    public static final int STATE_NORMAL = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_REFRESHING = 2;
    public static final int STATE_COMPLETE = 3;
    public static final int STATE_LOADING = 4;
    public static final int STATE_NO_MORE = 5;

    /**
     * A header or footer that shows the state it is told.
     */
    public interface StateView {
        void onStateChanged(int state);
    }

    /**
     * Listener with empty bodies: override what is needed.
     */
    public static class SimpleXRefreshListener {
        public void onRefresh(boolean isPullDown) {
        }

        public void onLoadMore(boolean isSilence) {
        }
    }

    private View headerView;
    private View contentView;
    private XRefreshViewFooter footerView;
    private SimpleXRefreshListener listener;
    /**
     * The system's minimum move, in pixels, before a motion counts as a drag.
     */
    private final int touchSlop;

    private boolean pullLoadEnable;
    private boolean autoLoadMore = true;
    private boolean moveForHorizontal;
    /**
     * Once true, stopLoadMore(true) does not clear it. Only setLoadComplete(false) does.
     */
    private boolean loadComplete;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean dragging;
    /**
     * Zero by default, so the header collapses on the next message loop pass after stopRefresh.
     */
    private int pinnedTime;
    /**
     * The current header opening in pixels, also read on release to decide whether to refresh.
     */
    private int pullHeight;
    private float downX;
    private float downY;

    public XRefreshView(Context context) {
        this(context, null);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            // The last child is taken as the list. A header added later at index 0 does not change
            // this choice.
            setContentView(getChildAt(getChildCount() - 1));
        }
    }

    private void setContentView(View view) {
        contentView = view;
        if (view instanceof RecyclerView) {
            ((RecyclerView) view).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // A downward scroll that reaches the end starts a load. Repeated scroll events
                    // are ignored while loadingMore is set. Only RecyclerView content gets this
                    // listener. Other content with autoLoadMore on loads more only through a
                    // footer click.
                    if (dy > 0 && autoLoadMore && !recyclerView.canScrollVertically(1)) {
                        startLoadMore();
                    }
                }
            });
        }
    }

    public void setXRefreshViewListener(SimpleXRefreshListener listener) {
        this.listener = listener;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        // The footer is null until it first attaches. attachFooter then applies this same flag.
        if (footerView != null) {
            footerView.setVisibility(enable ? VISIBLE : GONE);
        }
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    /**
     * How long, in ms, the header stays after stopRefresh.
     */
    public void setPinnedTime(int pinnedTime) {
        this.pinnedTime = pinnedTime;
    }

    /**
     * true leaves sideways drags to the children (a banner in the list), so they never pull.
     */
    public void setMoveForHorizontal(boolean moveForHorizontal) {
        this.moveForHorizontal = moveForHorizontal;
    }

    /**
     * Replaces the header shown above the list while it is pulled.
     */
    public void setCustomHeaderView(View header) {
        if (headerView != null) {
            removeView(headerView);
        }
        headerView = header;
        if (contentView != null) {
            // Without a header, the pull was shown by moving the list. The new header carries the
            // pull from now on, so any leftover offset is cleared.
            contentView.setTranslationY(0);
        }
        // Measuring with no limits gives the header's natural height, which refreshHeight uses as
        // the pull distance needed to refresh.
        header.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // If a refresh is running, the new header opens at full height. Otherwise it starts
        // closed, because its layout height is the pull height.
        pullHeight = refreshing ? refreshHeight() : 0;
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, pullHeight));
        setHeaderState(refreshing ? STATE_REFRESHING : STATE_NORMAL);
    }

    /**
     * true marks the end of the list: no more loads until it is set false again.
     */
    public void setLoadComplete(boolean complete) {
        loadComplete = complete;
        // Any load in progress is treated as over, so a later startLoadMore is not blocked by
        // loadingMore.
        loadingMore = false;
        setFooterState(complete ? STATE_NO_MORE : STATE_NORMAL);
    }

    public boolean hasLoadCompleted() {
        return loadComplete;
    }

    /**
     * Ends a refresh; the header shows "done" for the pinned time, then closes.
     */
    public void stopRefresh() {
        if (!refreshing) {
            return;
        }
        refreshing = false;
        setHeaderState(STATE_COMPLETE);
        // The check inside the runnable skips the collapse if a new refresh or drag started during
        // the pinned time.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!refreshing && !dragging) {
                    setHeaderHeight(0);
                    setHeaderState(STATE_NORMAL);
                }
            }
        }, pinnedTime);
    }

    /**
     * Ends a load; hasMore false marks the end of the list.
     */
    public void stopLoadMore(boolean hasMore) {
        loadingMore = false;
        if (!hasMore) {
            loadComplete = true;
        }
        setFooterState(loadComplete ? STATE_NO_MORE : STATE_NORMAL);
    }

    /**
     * Called by the footer when it is shown, and when it is clicked.
     */
    void attachFooter(XRefreshViewFooter footer) {
        // Runs each time the footer is attached, including when the list reattaches a recycled
        // footer, so it catches up to the current visibility and state.
        footerView = footer;
        footer.setVisibility(pullLoadEnable ? VISIBLE : GONE);
        setFooterState(loadComplete ? STATE_NO_MORE : loadingMore ? STATE_LOADING : STATE_NORMAL);
    }

    void startLoadMore() {
        // Each flag blocks a load: not enabled, already loading, end reached, a refresh running,
        // or no one to tell. A call in any of these cases does nothing.
        if (!pullLoadEnable || loadingMore || loadComplete || refreshing || listener == null) {
            return;
        }
        loadingMore = true;
        setFooterState(STATE_LOADING);
        // Always reports false, whichever of the three triggers started the load.
        listener.onLoadMore(false);
    }

    private void startRefresh() {
        refreshing = true;
        // The header opens to exactly the refresh height and stays there until stopRefresh.
        setHeaderHeight(refreshHeight());
        setHeaderState(STATE_REFRESHING);
        if (listener != null) {
            listener.onRefresh(true);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The start point is recorded here because, once the drag is intercepted,
                // onTouchEvent never sees this DOWN. The header height is measured from this
                // point.
                downX = ev.getX();
                downY = ev.getY();
                // DOWN is never intercepted, so children still get taps and ordinary scrolls.
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                // During a refresh, nothing is taken from the list. With moveForHorizontal on,
                // mostly sideways moves also stay with the children.
                if (refreshing || (moveForHorizontal && Math.abs(dx) > Math.abs(dy))) {
                    return false;
                }
                // Canbuscroll(-1) false means the list is at its top. Only then does a downward
                // move beyond the slop become a pull, and from this point all events come to
                // onTouchEvent.
                if (dy > touchSlop && !canContentScroll(-1)) {
                    dragging = true;
                    return true;
                }
                // Upward pulls at the end load more only when autoLoadMore is off. The move is not
                // intercepted, so the list keeps the gesture, and repeated moves are absorbed by
                // startLoadMore's guard.
                if (dy < -touchSlop && !autoLoadMore && !canContentScroll(1)) {
                    startLoadMore();
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // Returning true when no child took the DOWN keeps the following events coming
                // here.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && ev.getY() - downY > touchSlop && !refreshing) {
                    dragging = true;
                }
                if (dragging) {
                    // The header follows the finger at half speed.
                    int height = (int) Math.max(0, (ev.getY() - downY) / 2);
                    setHeaderHeight(height);
                    // READY shows once the opening reaches the refresh height, so the header can
                    // say that releasing will refresh.
                    setHeaderState(height >= refreshHeight() ? STATE_READY : STATE_NORMAL);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // The decision uses the last height set by MOVE. With a 180 px refresh height,
                    // an opening of 179 collapses and 180 refreshes.
                    if (pullHeight >= refreshHeight()) {
                        startRefresh();
                    } else {
                        setHeaderHeight(0);
                        setHeaderState(STATE_NORMAL);
                    }
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private boolean canContentScroll(int direction) {
        return contentView != null && contentView.canScrollVertically(direction);
    }

    /**
     * The pull needed to refresh: the header's own height, or 60dp without a header.
     */
    private int refreshHeight() {
        int height = headerView == null ? 0 : headerView.getMeasuredHeight();
        // An unmeasured or zero-height header, or no header at all, falls back to 60 dp.
        return height > 0 ? height : AppUtils.dp2px(getContext(), 60);
    }

    /**
     * Opens the header to the given height; without a header the list itself moves down.
     */
    private void setHeaderHeight(int height) {
        pullHeight = height;
        if (headerView != null) {
            // The new height goes into the layout params and then requestLayout, so the header
            // grows and pushes the list down.
            headerView.getLayoutParams().height = height;
            headerView.requestLayout();
        } else if (contentView != null) {
            contentView.setTranslationY(height);
        }
    }

    private void setHeaderState(int state) {
        // A header that is not a StateView only changes size and never shows states.
        if (headerView instanceof StateView) {
            ((StateView) headerView).onStateChanged(state);
        }
    }

    private void setFooterState(int state) {
        if (footerView != null) {
            // Calls before any footer has attached are dropped. attachFooter then sets the current
            // state.
            footerView.onStateChanged(state);
        }
    }
}
