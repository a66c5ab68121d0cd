/*
 * Connects CreditScoreActivity's fields to views in its layout and sends clicks on btn_change,
 * btn_start, the back image and the coin-store button to the activity's onclick. The constructor
 * looks up each view by id and keeps the four clickable views so unbind can detach their
 * listeners. unbind then nulls every bound field, and a second call throws.
 */
package com.velrirex.daidai.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrirex.daidai.widget.MyListView;
import com.velrirex.daidaia.R;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

public class CreditScoreActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null here is how a repeated unbind is detected.
     */
    private CreditScoreActivity activity;
    /**
     * This and the next three fields are kept only so unbind can remove their click listeners.
     */
    private View btnChangeView;
    private View btnStartView;
    private View backView;
    private View storeView;

    @UiThread
    public CreditScoreActivity_ViewBinding(CreditScoreActivity target) {
        // Uses the window's decor view as the search root, so setContentView must already have run
        // or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CreditScoreActivity_ViewBinding(final CreditScoreActivity target, View source) {
        this.activity = target;

        // findRequiredViewAsType throws when the id is missing or the view has another type. Its
        // message names the field, for example 'txt_now_credit_gold'.
        target.txt_now_credit_gold = Utils.findRequiredViewAsType(source, R.id.txt_now_credit_gold, "field 'txt_now_credit_gold'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.btn_change, "field 'btn_change' and method 'onclick'");
        target.btn_change = Utils.castView(view, R.id.btn_change, "field 'btn_change'", Button.class);
        btnChangeView = view;
        // DebouncingOnClickListener drops a second click that arrives right after the first, so a
        // quick double tap runs onclick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
        // The same three steps as btn_change: find the view, cast it into the field, remember it,
        // then route its clicks to onclick.
        View view1 = Utils.findRequiredView(source, R.id.btn_start, "field 'btn_start' and method 'onclick'");
        target.btn_start = Utils.castView(view1, R.id.btn_start, "field 'btn_start'", Button.class);
        btnStartView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
        target.title = Utils.findRequiredViewAsType(source, R.id.headtitleplus_titleText, "field 'title'", TextView.class);
        View view2 = Utils.findRequiredView(source, R.id.headtitleplus_backimage, "field 'back' and method 'onclick'");
        target.back = Utils.castView(view2, R.id.headtitleplus_backimage, "field 'back'", ImageView.class);
        backView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
        target.bbrz = Utils.findRequiredViewAsType(source, R.id.bbrz, "field 'bbrz'", TextView.class);
        target.jfrz = Utils.findRequiredViewAsType(source, R.id.jfrz, "field 'jfrz'", TextView.class);
        target.mTvCreditCoinNum = Utils.findRequiredViewAsType(source, R.id.tv_credit_coin_num, "field 'mTvCreditCoinNum'", TextView.class);
        target.list1 = Utils.findRequiredViewAsType(source, R.id.list1, "field 'list1'", MyListView.class);
        target.list2 = Utils.findRequiredViewAsType(source, R.id.list2, "field 'list2'", MyListView.class);
        target.mRlCreditCoin = Utils.findRequiredViewAsType(source, R.id.rl_credit_coin, "field 'mRlCreditCoin'", RelativeLayout.class);
        target.progresslayout = Utils.findRequiredViewAsType(source, R.id.progresslayout, "field 'progresslayout'", ProgressLinearLayout.class);
        // The store button is bound last, and its clicks reach the same onclick switch as the
        // other three views.
        View view3 = Utils.findRequiredView(source, R.id.btn_go_credit_coin_store, "field 'mBtnGoCreditCoinStore' and method 'onclick'");
        target.mBtnGoCreditCoinStore = Utils.castView(view3, R.id.btn_go_credit_coin_store, "field 'mBtnGoCreditCoinStore'", Button.class);
        storeView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CreditScoreActivity target = this.activity;
        // A second unbind fails here, before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;

        // Nulling the fields lets the activity stop referring to its views once bindings are
        // cleared.
        target.txt_now_credit_gold = null;
        target.btn_change = null;
        target.btn_start = null;
        target.title = null;
        target.back = null;
        target.bbrz = null;
        target.jfrz = null;
        target.mTvCreditCoinNum = null;
        target.list1 = null;
        target.list2 = null;
        target.mRlCreditCoin = null;
        target.progresslayout = null;
        target.mBtnGoCreditCoinStore = null;

        // Removing each listener breaks the link from the view back to the target through the
        // anonymous listener.
        btnChangeView.setOnClickListener(null);
        btnChangeView = null;
        btnStartView.setOnClickListener(null);
        btnStartView = null;
        backView.setOnClickListener(null);
        backView = null;
        storeView.setOnClickListener(null);
        storeView = null;
    }
}
