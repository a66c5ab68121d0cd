/*
 * Measures every child to exactly this view's width and lays them out in a row, with child i
 * starting at i times the width, so scrolling by one width moves one panel. startHorizontalScroll
 * sets a Scroller going. computeScroll, called on each redraw, then moves the view and asks for
 * the next frame until the Scroller finishes.
 */
package com.velrirex.daidai.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Panels side by side, each as wide as this view; the screen scrolls between them only when told
 * (startHorizontalScroll), never by touch.
 */
public class CustomViewGroup extends ViewGroup {

    private final Scroller scroller;

    public CustomViewGroup(Context context) {
        this(context, null);
    }

    public CustomViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
    }

    /**
     * Scrolls from startX by dx pixels in durationMs; 0 jumps there at once.
     */
    public void startHorizontalScroll(int startX, int dx, int durationMs) {
        // Stops any running scroll first so two scrolls never compete; the new one starts from
        // startX, not from where the old one stopped.
        scroller.forceFinished(true);
        if (durationMs <= 0) {
            scrollTo(startX + dx, 0);
            return;
        }
        scroller.startScroll(startX, 0, dx, 0, durationMs);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            // Requests another frame; without it the scroll would stop after one step.
            postInvalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childHeightSpec = getChildMeasureSpec(heightMeasureSpec,
                    getPaddingTop() + getPaddingBottom(), child.getLayoutParams().height);
            child.measure(childWidthSpec, childHeightSpec);
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        // Under an exact height spec that height is used; otherwise the height is the tallest
        // child plus padding.
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : maxHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int left = i * width;
            // Children ignore horizontal padding and sit at the top padding, each only as tall as
            // it measured.
            child.layout(left, getPaddingTop(), left + width, getPaddingTop() + child.getMeasuredHeight());
        }
    }
}
