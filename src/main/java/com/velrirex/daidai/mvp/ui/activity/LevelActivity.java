/*
 * Shows the credit level screen, a HomeDashboardView whose data is loaded and drawn by
 * CreditLevelPresenter2. The activity only binds views and exposes them through the interface
 * getters. The presenter fills the dashboard, the two lists, the two image views and the empty and
 * progress layouts on every resume.
 */
package com.velrirex.daidai.mvp.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velrirex.daidai.mvp.contract2.HomeDashboardView;
import com.velrirex.daidai.mvp.presenter.CreditLevelPresenter2;
import com.velrirex.daidai.widget.DashboardView2;
import com.velrirex.daidai.widget.MyListView;
import com.velrirex.daidaia.R;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

/**
 * @description:信用等级页面
 */

public class LevelActivity extends BaseActivity implements HomeDashboardView {

    @BindView(R.id.headtitleplus_titleText)
    TextView title;
    @BindView(R.id.progresslayout)
    ProgressLinearLayout progresslayout;
    @BindView(R.id.sdv1)
    SimpleDraweeView sdv1;
    @BindView(R.id.sdv2)
    SimpleDraweeView sdv2;
    @BindView(R.id.bbrz)
    View bbrz;
    @BindView(R.id.jfrz)
    View jfrz;
    @BindView(R.id.list1)
    MyListView bblist;
    @BindView(R.id.list2)
    MyListView jflist;
    @BindView(R.id.layout)
    View layout;
    @BindView(R.id.dashboardview)
    DashboardView2 dashboardview;
    /**
     * The presenter is created in a field initializer, before onCreate binds the views, so it must
     * not touch them until refresh is called.
     */
    CreditLevelPresenter2 presenter = new CreditLevelPresenter2(this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level);
        // Binding must come before initViews and before the first onResume, because the presenter
        // reaches the views through the getters, which return these fields.
        ButterKnife.bind(this);
        initViews();
    }

    /**
     * Only the back image is routed here, and it closes the screen.
     */
    @OnClick({R.id.headtitleplus_backimage})
    void onclick(View view) {
        switch (view.getId()) {
            case R.id.headtitleplus_backimage:
                finish();
                break;


        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on every resume reloads the data each time the screen comes back to the
        // foreground, not only on first start.
        presenter.refresh();
    }

    void initViews() {
        title.setText("信用等级");
    }

    @Override
    public DashboardView2 getDashboard() {
        return dashboardview;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public ListView getListView() {
        // The list bound from list1 is returned as the main list, and the one from list2 as the
        // history list below.
        return bblist;
    }

    @Override
    public ListView getHistoryListView() {
        return jflist;
    }

    @Override
    public SimpleDraweeView getAvatarView() {
        return sdv1;
    }

    @Override
    public SimpleDraweeView getBannerView() {
        return sdv2;
    }

    @Override
    public View getEmptyView() {
        // The view bound from the id layout serves as the empty-state view.
        return layout;
    }

    @Override
    public ProgressLinearLayout getProgressLayout() {
        return progresslayout;
    }
}
