package com.velrirex.daidai.mvp.contract2;

import android.app.Activity;

/**
 * Interface for views that expose an activity and support showing a loading state.
 */
public interface ActivityLoadingView {
    /**
     * One of several contracts in this package that declare getActivity separately.
     */
    Activity getActivity();
    void showLoading();
    void hideLoading();
}
