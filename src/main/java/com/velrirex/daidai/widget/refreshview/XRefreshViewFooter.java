/*
 * Load-more row that a list adapter adds as its last item. When it is attached to a window, it
 * walks up its parents to the nearest XRefreshView and registers through attachFooter. That call
 * sets its visibility and current state, and later states arrive through onStateChanged. A click
 * asks that view to start a load, which happens only if its guards allow.
 */
package com.velrirex.daidai.widget.refreshview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velrirex.daidaia.R;

/**
 * Load-more row shown by a list adapter as its last item. Once shown it finds the XRefreshView
 * around the list, which then tells it its state; a click asks for the next page.
 */
public class XRefreshViewFooter extends LinearLayout implements XRefreshView.StateView {

    private final ProgressBar progressBar;
    private final TextView textView;
    private XRefreshView refreshView;

    public XRefreshViewFooter(Context context) {
        super(context);
        // The row fills the list's width and sizes its height to the inflated content.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        LayoutInflater.from(context).inflate(R.layout.widget_refresh_state, this, true);
        progressBar = findViewById(R.id.widget_refresh_progress);
        textView = findViewById(R.id.widget_refresh_text);
        // The row starts out showing the normal text, before any XRefreshView has told it a state.
        onStateChanged(XRefreshView.STATE_NORMAL);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refreshView != null) {
                    // Before attachment refreshView is null and the click does nothing. After it,
                    // startLoadMore may still ignore the click, for example when the end has been
                    // reached.
                    refreshView.startLoadMore();
                }
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Searches up the parents because the footer sits inside the list's own item views, not
        // directly in XRefreshView.
        for (ViewParent parent = getParent(); parent != null; parent = parent.getParent()) {
            if (parent instanceof XRefreshView) {
                refreshView = (XRefreshView) parent;
                refreshView.attachFooter(this);
                break;
            }
        }
    }

    @Override
    public void onStateChanged(int state) {
        // The progress bar shows only while loading. READY, REFRESHING, COMPLETE and NORMAL all
        // fall through to the normal text.
        progressBar.setVisibility(state == XRefreshView.STATE_LOADING ? VISIBLE : GONE);
        if (state == XRefreshView.STATE_LOADING) {
            textView.setText(R.string.widget_load_more_loading);
        } else if (state == XRefreshView.STATE_NO_MORE) {
            textView.setText(R.string.widget_load_more_complete);
        } else {
            textView.setText(R.string.widget_load_more_normal);
        }
    }
}
