package com.velrirex.daidai.mvp.contract2;

import android.app.Activity;

import com.velrirex.daidai.bean.AdBean;

/**
 * Interface for views that display advertisement content and the home modules.
 */
public interface AdView {
    void showAd(AdBean adBean);
    void showModules(java.util.List<me.yokeyword.fragmentation.SupportFragment> modules);
    /**
     * The host Activity is exposed as getAdActivity, not as getActivity like sibling contracts.
     */
    Activity getAdActivity();
    void showContent();
}
