package com.velrirex.daidai.mvp.contract2;

import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Interface for views that support sharing and copying links.
 */
public interface ShareView {
    void onShareCancel();
    void copyLink(String url);
    /**
     * The sharing target is a Umeng SHARE_MEDIA value; copyLink and shareTo both take the URL.
     */
    void shareTo(String url, SHARE_MEDIA platform);
    void shareView(View dialogView, String webUrl);
    void showShareError(String errorMsg);
}
