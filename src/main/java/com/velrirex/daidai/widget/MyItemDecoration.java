/*
 * An ItemDecoration that gives every item the same 5dp inset on all four sides.
 */
package com.velrirex.daidai.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.velrirex.daidai.util.AppUtils;

/**
 * Keeps 5dp of space around each item of a grid.
 */
public class MyItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The dp value is converted to pixels on each call. Because both neighbours add their
        // inset, two adjacent items end up 10dp apart, and the outer edges get 5dp.
        int space = AppUtils.dp2px(view.getContext(), 5);
        outRect.set(space, space, space, space);
    }
}
