/*
 * A RecyclerView that checks, after each scroll step, whether a downward scroll has hit the bottom
 * and then calls the registered LoadMoreListener.
 */
package com.velrirex.daidai.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * RecyclerView that calls its LoadMoreListener when a scroll down reaches the end of the list.
 */
public class LoadMoreRecyclerView extends RecyclerView {

    public interface LoadMoreListener {
        void onLoadMore();
    }

    private LoadMoreListener loadMoreListener;

    public LoadMoreRecyclerView(Context context) {
        super(context);
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // dy > 0 limits this to downward scrolls. canScrollVertically(1) is false at the bottom.
        // The check can pass on several scroll events in a row, so the listener must ignore calls
        // made while a load is already running.
        if (dy > 0 && loadMoreListener != null && !canScrollVertically(1)) {
            loadMoreListener.onLoadMore();
        }
    }
}
