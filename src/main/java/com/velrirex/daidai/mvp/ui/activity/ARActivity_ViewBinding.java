/*
 * Binds ARActivity's view fields to views found under a root view and routes clicks on the submit
 * button and on the back image to Onclick. unbind reverses all of it: it clears the fields and the
 * two click listeners, and it may run only once.
 */
package com.velrirex.daidai.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrirex.daidai.widget.MyRadioGroup;
import com.velrirex.daidaia.R;

public class ARActivity_ViewBinding implements Unbinder {
  private ARActivity target;

  private View btnForMeView;
  private View backView;

  @UiThread
  public ARActivity_ViewBinding(ARActivity target) {
    // Uses the activity window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ARActivity_ViewBinding(final ARActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the string names the field and method for that
    // error message.
    view = Utils.findRequiredView(source, R.id.btn_for_me, "field 'btnForMe' and method 'Onclick'");
    target.btnForMe = Utils.castView(view, R.id.btn_for_me, "field 'btnForMe'", Button.class);
    btnForMeView = view;
    // The debouncing listener filters rapid repeated clicks, so a double tap does not call Onclick
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Onclick(v);
      }
    });
    target.myradiogroup = Utils.findRequiredViewAsType(source, R.id.myradiogroup, "field 'myradiogroup'", MyRadioGroup.class);
    target.rb1 = Utils.findRequiredViewAsType(source, R.id.rb1, "field 'rb1'", RadioButton.class);
    target.rb2 = Utils.findRequiredViewAsType(source, R.id.rb2, "field 'rb2'", RadioButton.class);
    target.rb3 = Utils.findRequiredViewAsType(source, R.id.rb3, "field 'rb3'", RadioButton.class);
    target.rb4 = Utils.findRequiredViewAsType(source, R.id.rb4, "field 'rb4'", RadioButton.class);
    target.rb5 = Utils.findRequiredViewAsType(source, R.id.rb5, "field 'rb5'", RadioButton.class);
    target.rb6 = Utils.findRequiredViewAsType(source, R.id.rb6, "field 'rb6'", RadioButton.class);
    target.rvjob = Utils.findRequiredViewAsType(source, R.id.rvjob, "field 'rvjob'", RecyclerView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.headtitleplus_titleText, "field 'title'", TextView.class);
    target.layoutmain = Utils.findRequiredViewAsType(source, R.id.layoutmain, "field 'layoutmain'", RelativeLayout.class);
    // The back image gets no field, only a click route to the same Onclick method.
    view = Utils.findRequiredView(source, R.id.headtitleplus_backimage, "method 'Onclick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Onclick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ARActivity target = this.target;
    // A second call throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnForMe = null;
    target.myradiogroup = null;
    target.rb1 = null;
    target.rb2 = null;
    target.rb3 = null;
    target.rb4 = null;
    target.rb5 = null;
    target.rb6 = null;
    target.rvjob = null;
    target.rv = null;
    target.title = null;
    target.layoutmain = null;

    // Removing the listeners drops their references to the activity.
    btnForMeView.setOnClickListener(null);
    btnForMeView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
