package com.velrirex.daidai.mvp.contract2;

import android.app.Activity;

import com.velrirex.daidai.bean.AdBean;

/**
 * Interface for views that display advertisement content and share list.
 */
public interface AdView {
    void showAd(AdBean adBean);
    void showShareList(java.util.List<me.yokeyword.fragmentation.SupportFragment> fragments);
    /**
     * The host Activity is exposed as getAdActivity, not as getActivity like sibling contracts.
     */
    Activity getAdActivity();
    void loadAd();
}
