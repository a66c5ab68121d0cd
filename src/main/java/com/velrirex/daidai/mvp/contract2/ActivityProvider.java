package com.velrirex.daidai.mvp.contract2;

import android.app.Activity;

/**
 * Interface for views that provide access to an activity instance.
 */
public interface ActivityProvider {
    /**
     * Named getHostActivity, so it can coexist with getActivity in one implementer.
     */
    Activity getHostActivity();
}
