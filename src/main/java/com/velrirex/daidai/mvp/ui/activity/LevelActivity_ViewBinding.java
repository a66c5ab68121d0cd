/*
 * Fills LevelActivity's ten view fields from a root view, which defaults to the window's decor
 * view. It also sends clicks on the back image to the activity's onclick method. unbind nulls
 * those fields, detaches the back listener and may run only once.
 */
package com.velrirex.daidai.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velrirex.daidai.widget.DashboardView2;
import com.velrirex.daidai.widget.MyListView;
import com.velrirex.daidaia.R;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

public class LevelActivity_ViewBinding implements Unbinder {
    private LevelActivity target;
    /**
     * The back image is kept only here, not in an activity field, so unbind can still reach it to
     * remove the listener.
     */
    private View backView;

    @UiThread
    public LevelActivity_ViewBinding(LevelActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * The target is final because the anonymous click listener captures it and calls its onclick.
     */
    @UiThread
    public LevelActivity_ViewBinding(final LevelActivity target, View source) {
        this.target = target;
        target.title = Utils.findRequiredViewAsType(source, R.id.headtitleplus_titleText, "field 'title'", TextView.class);
        target.progresslayout = Utils.findRequiredViewAsType(source, R.id.progresslayout, "field 'progresslayout'", ProgressLinearLayout.class);
        target.sdv1 = Utils.findRequiredViewAsType(source, R.id.sdv1, "field 'sdv1'", SimpleDraweeView.class);
        target.sdv2 = Utils.findRequiredViewAsType(source, R.id.sdv2, "field 'sdv2'", SimpleDraweeView.class);
        // bbrz and jfrz are bound as plain View objects with no type cast, so any view class under
        // those ids is accepted.
        target.bbrz = Utils.findRequiredView(source, R.id.bbrz, "field 'bbrz'");
        target.jfrz = Utils.findRequiredView(source, R.id.jfrz, "field 'jfrz'");
        target.bblist = Utils.findRequiredViewAsType(source, R.id.list1, "field 'bblist'", MyListView.class);
        target.jflist = Utils.findRequiredViewAsType(source, R.id.list2, "field 'jflist'", MyListView.class);
        target.layout = Utils.findRequiredView(source, R.id.layout, "field 'layout'");
        target.dashboardview = Utils.findRequiredViewAsType(source, R.id.dashboardview, "field 'dashboardview'", DashboardView2.class);
        // A missing back image makes this lookup throw; the quoted text names the onclick method
        // in the error.
        View backView = Utils.findRequiredView(source, R.id.headtitleplus_backimage, "method 'onclick'");
        this.backView = backView;
        // The debouncing listener drops a second tap while the first is still being handled, so a
        // quick double tap calls finish only once.
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        LevelActivity target = this.target;
        // A null target shows the bindings were already cleared; throwing here keeps a second call
        // from using the nulled back view reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.title = null;
        target.progresslayout = null;
        target.sdv1 = null;
        target.sdv2 = null;
        target.bbrz = null;
        target.jfrz = null;
        target.bblist = null;
        target.jflist = null;
        target.layout = null;
        target.dashboardview = null;
        // Removing the listener drops the captured activity reference from the view, which lets
        // the activity be collected.
        backView.setOnClickListener(null);
        backView = null;
    }
}
