/*
 * Declares callbacks for a permission screen: results and errors tagged by method and API name,
 * toggling, request start and end, button binding, grant, denial, retry and progress.
 */
package com.velrirex.daidai.mvp.contract;

import android.widget.Button;

public interface PermissionView {
    void showPermissionInfo(String method, String apiName, String result);

    void showPermissionError(String method, String apiName, String result);

    void setPermissionEnabled(boolean flag);

    void onRequestStart();

    void onRequestEnd();

    void bindButton(Button button);

    void unbindButton(Button button);

    void onPermissionGranted();

    void onPermissionDenied();

    void onRetry();

    void showProgress();

    void hideProgress();
}
