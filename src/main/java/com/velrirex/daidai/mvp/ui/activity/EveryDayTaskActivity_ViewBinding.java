/*
 * Fills EveryDayTaskActivity's back image, title and task list fields from the layout, throwing if
 * any id is missing or has the wrong type. No click listeners are set here; the activity attaches
 * its own back listener. unbind nulls the three fields and throws if called a second time.
 */
package com.velrirex.daidai.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrirex.daidaia.R;

public class EveryDayTaskActivity_ViewBinding implements Unbinder {
  private EveryDayTaskActivity target;

  @UiThread
  public EveryDayTaskActivity_ViewBinding(EveryDayTaskActivity target) {
    // Uses the decor view as the search root, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EveryDayTaskActivity_ViewBinding(EveryDayTaskActivity target, View source) {
    this.target = target;

    target.back_image = Utils.findRequiredViewAsType(source, R.id.headtitleplus_backimage, "field 'back_image'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.headtitleplus_titleText, "field 'tv_title'", TextView.class);
    target.lv_task = Utils.findRequiredViewAsType(source, R.id.lv_task, "field 'lv_task'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EveryDayTaskActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.back_image = null;
    target.tv_title = null;
    target.lv_task = null;
  }
}
