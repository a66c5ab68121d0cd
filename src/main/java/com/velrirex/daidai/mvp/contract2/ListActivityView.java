package com.velrirex.daidai.mvp.contract2;

import android.app.Activity;
import android.widget.ListView;

/**
 * Interface for views that expose a ListView and an Activity.
 */
public interface ListActivityView {
    /**
     * Widget access only; no methods that push data are declared.
     */
    ListView getListView();
    Activity getActivity();
}
