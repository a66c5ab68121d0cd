/*
 * Fills InviteActivity's four view fields from a root view, which defaults to the window's decor
 * view, and nulls them again in unbind. It sets no click listeners, because the activity wires its
 * own clicks after binding.
 */
package com.velrirex.daidai.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrirex.daidaia.R;

public class InviteActivity_ViewBinding implements Unbinder {
    private InviteActivity target;

    @UiThread
    public InviteActivity_ViewBinding(InviteActivity target) {
        // The decor view covers the content layout, so the activity must call setContentView
        // before this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InviteActivity_ViewBinding(InviteActivity target, View source) {
        this.target = target;
        // Each lookup throws if the id is absent or the view is not of the given class; the quoted
        // text names the field in that error.
        target.btn_invite = Utils.findRequiredViewAsType(source, R.id.btn_invite_now, "field 'btn_invite'", TextView.class);
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.headtitleplus_backimage, "field 'iv_back'", ImageView.class);
        target.ll_invite = Utils.findRequiredViewAsType(source, R.id.ll_invite, "field 'll_invite'", LinearLayout.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.headtitleplus_titleText, "field 'tv_title'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InviteActivity target = this.target;
        // unbind works once; the null check turns a repeated call into an IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.btn_invite = null;
        target.iv_back = null;
        target.ll_invite = null;
        target.tv_title = null;

    }
}
