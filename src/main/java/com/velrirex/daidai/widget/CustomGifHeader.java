/*
 * Inflates its own layout into itself and sets the spinner and the text for each state that
 * XRefreshView reports. The constructor applies the normal state first, so the header is never
 * blank before the first callback.
 */
package com.velrirex.daidai.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velrirex.daidai.widget.refreshview.XRefreshView;
import com.velrirex.daidaia.R;

/**
 * Pull-to-refresh header for XRefreshView: a spinner while refreshing and a line telling the
 * state.
 */
public class CustomGifHeader extends LinearLayout implements XRefreshView.StateView {

    private final ProgressBar progressBar;
    private final TextView textView;

    public CustomGifHeader(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.widget_refresh_state, this, true);
        progressBar = findViewById(R.id.widget_refresh_progress);
        textView = findViewById(R.id.widget_refresh_text);
        onStateChanged(XRefreshView.STATE_NORMAL);
    }

    @Override
    public void onStateChanged(int state) {
        // The spinner shows only while refreshing; it is GONE rather than INVISIBLE, so it takes
        // no space.
        progressBar.setVisibility(state == XRefreshView.STATE_REFRESHING ? VISIBLE : GONE);
        if (state == XRefreshView.STATE_READY) {
            textView.setText(R.string.widget_refresh_ready);
        } else if (state == XRefreshView.STATE_REFRESHING) {
            textView.setText(R.string.widget_refresh_refreshing);
        } else if (state == XRefreshView.STATE_COMPLETE) {
            textView.setText(R.string.widget_refresh_complete);
        } else {
            // Any state not matched above, including STATE_NORMAL, shows the normal text.
            textView.setText(R.string.widget_refresh_normal);
        }
    }
}
