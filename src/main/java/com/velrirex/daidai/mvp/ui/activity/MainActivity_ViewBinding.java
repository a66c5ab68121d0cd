/*
 * Finds the required bottom_bar view as a CommonTabLayout and stores it in MainActivity's
 * bootomBar field. By default it searches the activity's window decor view. unbind clears both
 * that field and the target.
 */
package com.velrirex.daidai.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrirex.daidai.widget.tab.CommonTabLayout;
import com.velrirex.daidaia.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.bootomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'bootomBar'", CommonTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bootomBar = null;
  }
}
