/*
 * Finds LocationActivity's city list and wave side bar under a root view, by default the window's
 * decor view, so it must run after setContentView. No listeners are attached. unbind nulls both
 * fields and may run only once.
 */
package com.velrirex.daidai.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gjiazhe.wavesidebar.WaveSideBar;
import com.velrirex.daidaia.R;

public class LocationActivity_ViewBinding implements Unbinder {
    private LocationActivity target;

    @UiThread
    public LocationActivity_ViewBinding(LocationActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LocationActivity_ViewBinding(LocationActivity target, View source) {
        this.target = target;

        target.lv_cities = Utils.findRequiredViewAsType(source, R.id.lv_cities, "field 'lv_cities'", ListView.class);
        target.waveSideBar = Utils.findRequiredViewAsType(source, R.id.side_bar, "field 'waveSideBar'", WaveSideBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LocationActivity target = this.target;
        // A second call finds target already null and throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lv_cities = null;
        target.waveSideBar = null;
    }
}
