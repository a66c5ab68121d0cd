package com.velrirex.daidai.mvp.contract2;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velrirex.daidai.widget.DashboardView2;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

/**
 * Interface for views that display a home page with a dashboard and list views.
 */
public interface HomeDashboardView {
    /**
     * Hands out raw widgets (dashboard, two ListViews, two Fresco images, an empty view, a
     * progress layout) so callers fill them directly.
     */
    DashboardView2 getDashboard();
    Activity getActivity();
    ListView getListView();
    ListView getHistoryListView();
    SimpleDraweeView getAvatarView();
    SimpleDraweeView getBannerView();
    View getEmptyView();
    ProgressLinearLayout getProgressLayout();
}
