/*
 * Looks up IdCardScanActivity's views from a root view, which defaults to the window's decor view,
 * and stores them in the activity's fields. It sends clicks on the back image, layout1, layout2
 * and btn to the activity's single Onclick method. The clickable views are also kept here so that
 * unbind can detach their listeners. unbind clears the fields and listeners and works once per
 * instance; a second call throws.
 */
package com.velrirex.daidai.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velrirex.daidaia.R;

/**
 * The target and the four clickable views are held between construction and unbind; unbind needs
 * the view references to remove the listeners.
 */
public class IdCardScanActivity_ViewBinding implements Unbinder {
    private IdCardScanActivity target;
    private View backView;
    private View layout1View;
    private View layout2View;
    private View btnView;

    @UiThread
    public IdCardScanActivity_ViewBinding(IdCardScanActivity target) {
        // Using the decor view as the root means the lookups cover everything set by
        // setContentView, so the activity must have set its layout before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public IdCardScanActivity_ViewBinding(final IdCardScanActivity target, View source) {
        this.target = target;
        // findRequiredView throws if the id is missing from the layout; the quoted text names the
        // field and method in that error.
        View backView = Utils.findRequiredView(source, R.id.headtitleplus_backimage, "field 'ivBack' and method 'Onclick'");
        target.ivBack = Utils.castView(backView, R.id.headtitleplus_backimage, "field 'ivBack'", ImageView.class);
        this.backView = backView;
        // DebouncingOnClickListener drops a repeat click while an earlier one is still being
        // handled, so a fast double tap reaches Onclick once.
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.Onclick(v);
            }
        });
        target.title = Utils.findRequiredViewAsType(source, R.id.headtitleplus_titleText, "field 'title'", TextView.class);
        target.ivIdcard = Utils.findRequiredViewAsType(source, R.id.iv_idcard, "field 'ivIdcard'", SimpleDraweeView.class);
        target.ivIdcardb = Utils.findRequiredViewAsType(source, R.id.iv_idcard_b, "field 'ivIdcardb'", SimpleDraweeView.class);
        View layout1View = Utils.findRequiredView(source, R.id.layout1, "field 'layout1' and method 'Onclick'");
        target.layout1 = layout1View;
        this.layout1View = layout1View;
        layout1View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.Onclick(v);
            }
        });
        View layout2View = Utils.findRequiredView(source, R.id.layout2, "field 'layout2' and method 'Onclick'");
        target.layout2 = layout2View;
        this.layout2View = layout2View;
        layout2View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.Onclick(v);
            }
        });
        // layout3 is bound as a field only and gets no click listener.
        target.layout3 = Utils.findRequiredView(source, R.id.layout3, "field 'layout3'");
        // btn is not stored in any activity field; its only binding is the click route to Onclick.
        View btnView = Utils.findRequiredView(source, R.id.btn, "method 'Onclick'");
        this.btnView = btnView;
        btnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.Onclick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        IdCardScanActivity target = this.target;
        // A null target means unbind already ran; failing here stops a second pass from calling
        // setOnClickListener on the cleared view references.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.ivBack = null;
        target.title = null;
        target.ivIdcard = null;
        target.ivIdcardb = null;
        target.layout1 = null;
        target.layout2 = null;
        target.layout3 = null;

        // Detaching listeners breaks the link from each view back to the activity, and dropping
        // the references lets both be collected.
        backView.setOnClickListener(null);
        backView = null;
        layout1View.setOnClickListener(null);
        layout1View = null;
        layout2View.setOnClickListener(null);
        layout2View = null;
        btnView.setOnClickListener(null);
        btnView = null;
    }
}
