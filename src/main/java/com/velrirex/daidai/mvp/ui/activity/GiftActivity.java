/*
 * Sets up the header, then hands the list and its empty placeholder to RedPocketPresenter, which
 * does the loading. The activity keeps no data of its own and only exposes the list and itself
 * through ListActivityView.
 */
package com.velrirex.daidai.mvp.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrirex.daidai.mvp.contract2.ListActivityView;
import com.velrirex.daidai.mvp.presenter.RedPocketPresenter;
import com.velrirex.daidaia.R;

/**
 * The user's red pockets as a list, or a placeholder when there are none.
 */
public class GiftActivity extends BaseActivity implements ListActivityView {
    private ListView listView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift);
        ((TextView) findViewById(R.id.headtitleplus_titleText)).setText(R.string.me_red_pocket);
        findViewById(R.id.headtitleplus_backimage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listView = findViewById(R.id.lv_red_pocket);
        RelativeLayout emptyView = findViewById(R.id.rl_red_pocket_empty);
        // The presenter is not kept in a field: a new one is built on each onCreate and gets both
        // the list and the placeholder before loading starts.
        new RedPocketPresenter(this, listView, emptyView).loadRedPockets();
    }

    @Override
    public ListView getListView() {
        return listView;
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
