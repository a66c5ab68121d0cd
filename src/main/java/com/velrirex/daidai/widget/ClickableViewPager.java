/*
 * Records where a touch went down and, when the finger lifts, calls performClick if it stayed
 * within the touch slop on both axes. Every event is still passed on to ViewPager, so swiping
 * works as before.
 */
package com.velrirex.daidai.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * ViewPager that takes a tap on a page as a click on itself, so its OnClickListener works.
 */
public class ClickableViewPager extends ViewPager {

    private float downX;
    private float downY;

    public ClickableViewPager(Context context) {
        super(context);
    }

    public ClickableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            // With a slop of 16 px, a lift 10 px right of the down point counts as a tap, while
            // one 20 px away counts as a drag.
            if (Math.abs(ev.getX() - downX) < slop && Math.abs(ev.getY() - downY) < slop) {
                performClick();
            }
        }
        return super.onTouchEvent(ev);
    }
}
