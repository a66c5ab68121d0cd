/*
 * A SwipeRefreshLayout that decides whether a pull may start refreshing. It searches its children
 * depth-first for a list, or for any view that can still scroll up, and asks only that view. It
 * falls back to the default check when nothing qualifies.
 */
package com.velrirex.daidai.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

/**
 * SwipeRefreshLayout whose list may sit inside a container (a FrameLayout holding the list and its
 * empty view): a pull refreshes only when that list is at its top.
 */
public class MySwipeRefreshLayout extends SwipeRefreshLayout {

    public MySwipeRefreshLayout(Context context) {
        super(context);
    }

    public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canChildScrollUp() {
        // Only the first direct child that contains a match is consulted, and its answer is
        // returned.
        for (int i = 0; i < getChildCount(); i++) {
            View list = findList(getChildAt(i));
            if (list != null) {
                return list.canScrollVertically(-1);
            }
        }
        // With no list found, SwipeRefreshLayout's own check decides.
        return super.canChildScrollUp();
    }

    private View findList(View view) {
        // Any AbsListView matches, even when it is at its top. Another view matches only while it
        // can scroll up. A scroll container sitting at its top is therefore skipped, and the
        // search moves on to its children.
        if (view instanceof AbsListView || view.canScrollVertically(-1)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View list = findList(group.getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }
}
