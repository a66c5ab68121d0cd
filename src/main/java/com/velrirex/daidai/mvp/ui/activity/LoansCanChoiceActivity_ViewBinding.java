/*
 * Connects LoansCanChoiceActivity's annotated fields to views found under a root view, by default
 * the window's decor view, and undoes it in unbind. The constructor must run after the layout is
 * set, because each required lookup fails when its id is missing. unbind works only once.
 */
package com.velrirex.daidai.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrirex.daidaia.R;

/**
 * Binds LoansCanChoiceActivity's views by id. Clicks on the back image go to onBackClick and clicks on
 * the download button go to onclick.
 */
public class LoansCanChoiceActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the bindings as cleared.
     */
    private LoansCanChoiceActivity target;

    /**
     * The clickable views are kept so unbind can remove their listeners after the target's fields
     * are cleared.
     */
    private View backView;

    private View downloadView;

    @UiThread
    public LoansCanChoiceActivity_ViewBinding(LoansCanChoiceActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoansCanChoiceActivity_ViewBinding(final LoansCanChoiceActivity target, View source) {
        this.target = target;

        View view;
        // The description string names the field and method in the error raised if the view is
        // absent.
        view = Utils.findRequiredView(source, R.id.headtitleplus_backimage, "field 'back' and method 'onBackClick'");
        target.back = Utils.castView(view, R.id.headtitleplus_backimage, "field 'back'", ImageView.class);
        backView = view;
        // The debouncing listener keeps rapid repeated taps from each reaching onBackClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackClick(v);
            }
        });
        target.title = Utils.findRequiredViewAsType(source, R.id.headtitleplus_titleText, "field 'title'", TextView.class);
        target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", ListView.class);
        view = Utils.findRequiredView(source, R.id.xxxdownload, "field 'batchDownloadButton' and method 'onclick'");
        target.batchDownloadButton = Utils.castView(view, R.id.xxxdownload, "field 'batchDownloadButton'", Button.class);
        downloadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        target.txt_no_product = Utils.findRequiredViewAsType(source, R.id.txt_no_product, "field 'txt_no_product'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoansCanChoiceActivity target = this.target;
        // A second call finds target null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.title = null;
        target.srl = null;
        target.listView = null;
        target.batchDownloadButton = null;
        target.txt_no_product = null;

        // Removing the listeners stops the views from keeping the activity reachable through the
        // inner click handlers.
        backView.setOnClickListener(null);
        backView = null;
        downloadView.setOnClickListener(null);
        downloadView = null;
    }
}
