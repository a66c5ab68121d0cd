/*
 * Binds UserInfoActivity's fields and hooks its five clickable rows to the activity's onclick
 * method. The eight field lookups assign typed views to the target. The five click targets are
 * found, stored privately and given debouncing listeners that forward the clicked view, so onclick
 * can switch on its id. unbind() nulls the fields, removes the five listeners and rejects a second
 * call.
 */
package com.velrirex.daidai.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrirex.daidaia.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
  private UserInfoActivity target;

  /**
   * Each clickable view is kept only so unbind() can remove its listener; none of them has a
   * matching field on the activity.
   */
  private View backView;
  private View ageView;
  private View jobView;
  private View cityView;
  private View cardView;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong class, naming the field in
    // the message.
    target.real_name = Utils.findRequiredViewAsType(source, R.id.real_name, "field 'real_name'", EditText.class);
    target.main = Utils.findRequiredViewAsType(source, R.id.main, "field 'main'", LinearLayout.class);
    target.txtage = Utils.findRequiredViewAsType(source, R.id.txtage, "field 'txtage'", TextView.class);
    target.txtcity = Utils.findRequiredViewAsType(source, R.id.txtcity, "field 'txtcity'", TextView.class);
    target.txtcard = Utils.findRequiredViewAsType(source, R.id.txtcard, "field 'txtcard'", TextView.class);
    target.txtjob = Utils.findRequiredViewAsType(source, R.id.txtjob, "field 'txtjob'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.headtitleplus_titleText, "field 'title'", TextView.class);
    View view;
    // The description names only the method, since this view is needed just for its click handler
    // and not as a field.
    view = Utils.findRequiredView(source, R.id.headtitleplus_backimage, "method 'onclick'");
    backView = view;
    // Every listener forwards the clicked view itself, which is how onclick tells the five rows
    // apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewage, "method 'onclick'");
    ageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewjob, "method 'onclick'");
    jobView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewcity, "method 'onclick'");
    cityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewcard, "method 'onclick'");
    cardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoActivity target = this.target;
    // Rejects a repeated unbind because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.real_name = null;
    target.main = null;
    target.txtage = null;
    target.txtcity = null;
    target.txtcard = null;
    target.txtjob = null;
    target.phone = null;
    target.title = null;

    // Removing the listeners stops the views from keeping the activity alive through the captured
    // target.
    backView.setOnClickListener(null);
    backView = null;
    ageView.setOnClickListener(null);
    ageView = null;
    jobView.setOnClickListener(null);
    jobView = null;
    cityView.setOnClickListener(null);
    cityView = null;
    cardView.setOnClickListener(null);
    cardView = null;
  }
}
