// Stand-in for ProgressActivity (com.vlonjatg, not served by Maven Central): a LinearLayout with a loading state.
package com.vlonjatg.progressactivity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

/**
 * showLoading hides the content and shows a progress indicator of its own; showContent brings the
 * content back.
 */
public class ProgressLinearLayout extends LinearLayout {
    private ProgressBar loadingView;
    private final List<View> hiddenContent = new ArrayList<>();

    public ProgressLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showLoading() {
        if (loadingView == null) {
            loadingView = new ProgressBar(getContext());
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            addView(loadingView, params);
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != loadingView && child.getVisibility() == VISIBLE) {
                child.setVisibility(GONE);
                hiddenContent.add(child);
            }
        }
        loadingView.setVisibility(VISIBLE);
    }

    public void showContent() {
        if (loadingView != null) {
            loadingView.setVisibility(GONE);
        }
        for (View child : hiddenContent) {
            child.setVisibility(VISIBLE);
        }
        hiddenContent.clear();
    }
}
