/*
 * Looks up each required view in the inflated layout and assigns it to a LoansFragment field.
 * Lookup fails with the quoted field description when a view is missing or has the wrong type.
 * Listeners on the back image and title button are debounced, so a repeat click arriving before
 * the first is handled is dropped. unbind clears the fields and listeners and can run only once.
 */
package com.velrirex.daidai.mvp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrirex.daidaia.R;

/**
 * Binds LoansFragment's views and routes clicks on the back image and the title button to onClick.
 */
public class LoansFragment_ViewBinding implements Unbinder {
    private LoansFragment target;

    /**
     * Kept so unbind can remove the click listeners from the same two views.
     */
    private View view2131296917;
    private View view2131296519;

    @UiThread
    public LoansFragment_ViewBinding(final LoansFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.headtitleplus_backimage, "field 'back' and method 'onClick'");
        target.back = Utils.castView(view, R.id.headtitleplus_backimage, "field 'back'", ImageView.class);
        view2131296917 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.title = Utils.findRequiredViewAsType(source, R.id.headtitleplus_titleText, "field 'title'", TextView.class);
        target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", ListView.class);
        target.rv_choice = Utils.findRequiredViewAsType(source, R.id.rv_choice, "field 'rv_choice'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.title_right, "field 'mTvTitleRight' and method 'onClick'");
        target.mTvTitleRight = Utils.castView(view, R.id.title_right, "field 'mTvTitleRight'", TextView.class);
        view2131296519 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LoansFragment target = this.target;
        // A second unbind throws because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.title = null;
        target.srl = null;
        target.listView = null;
        target.rv_choice = null;
        target.mTvTitleRight = null;

        // Removing the listeners stops later clicks from reaching a fragment whose fields are now
        // null.
        view2131296917.setOnClickListener(null);
        view2131296917 = null;
        view2131296519.setOnClickListener(null);
        view2131296519 = null;
    }
}
