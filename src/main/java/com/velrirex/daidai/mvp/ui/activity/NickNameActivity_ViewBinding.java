/*
 * Binds NickNameActivity's four annotated fields to their views by id and clears them in unbind.
 * It installs no listeners, since NickNameActivity registers itself as click listener in
 * initViews.
 */
package com.velrirex.daidai.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrirex.daidaia.R;

public class NickNameActivity_ViewBinding implements Unbinder {
  private NickNameActivity target;

  @UiThread
  public NickNameActivity_ViewBinding(NickNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NickNameActivity_ViewBinding(NickNameActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field when the id is missing or the view has
    // another type.
    target.et_nick_name = Utils.findRequiredViewAsType(source, R.id.et_nick_name, "field 'et_nick_name'", EditText.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.headtitleplus_backimage, "field 'iv_back'", ImageView.class)
    ;
    target.tv_submit = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'tv_submit'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.headtitleplus_titleText, "field 'tv_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NickNameActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_nick_name = null;
    target.iv_back = null;
    target.tv_submit = null;
    target.tv_title = null;
  }
}
