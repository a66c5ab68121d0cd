package com.velrirex.daidai.mvp.contract2;

import android.app.Activity;

/**
 * Interface for views that hold a reference to an Activity.
 */
public interface ActivityHolder {
    /**
     * Single getter with the same signature as getActivity in several sibling contracts.
     */
    Activity getActivity();
}
