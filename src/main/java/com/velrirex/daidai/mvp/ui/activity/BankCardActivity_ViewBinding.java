/*
 * Binds the bank card screen's views to the activity's fields by id and routes every clickable
 * view to the activity's onclick through a debouncing listener. The constructor does all lookups
 * up front, so a missing id fails at bind time. unbind reverses both steps and may be called only
 * once.
 */
package com.velrirex.daidai.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrirex.daidaia.R;

public class BankCardActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which nulls it so that a second call is detected.
   */
  private BankCardActivity target;

  /**
   * These view fields exist only so that unbind can remove each click listener.
   */
  private View viewBtnSubmit;

  private View viewCameraBtn;

  private View viewIvBack;

  private View viewLoadingCameraBtn;

  private View viewLayoutBank;

  private View viewLayoutTxt;

  @UiThread
  public BankCardActivity_ViewBinding(BankCardActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole inflated
    // screen.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BankCardActivity_ViewBinding(final BankCardActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the quoted description when an id is absent, so a layout
    // lacking any of these views fails here.
    target.title = Utils.findRequiredViewAsType(source, R.id.headtitleplus_titleText, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.headtitleplus_backimage, "field 'ivBack' and method 'onclick'");
    target.ivBack = Utils.castView(view, R.id.headtitleplus_backimage, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // DebouncingOnClickListener drops rapid repeat clicks before they reach onclick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    target.txt_bank_name = Utils.findRequiredViewAsType(source, R.id.txt_bank_name, "field 'txt_bank_name'", TextView.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.txt_card_num = Utils.findRequiredViewAsType(source, R.id.txt_card_num, "field 'txt_card_num'", TextView.class);
    target.et_card_num = Utils.findRequiredViewAsType(source, R.id.et_card_num, "field 'et_card_num'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onclick'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    viewBtnSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.loading_layout_cameraBtn, "field 'loading_layout_cameraBtn' and method 'onclick'");
    target.loading_layout_cameraBtn = Utils.castView(view, R.id.loading_layout_cameraBtn, "field 'loading_layout_cameraBtn'", Button.class);
    viewLoadingCameraBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_txt, "field 'layout_txt' and method 'onclick'");
    target.layout_txt = view;
    viewLayoutTxt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    target.layout_et = Utils.findRequiredView(source, R.id.layout_et, "field 'layout_et'");
    // layoutbank and cameraBtn get only a listener; the activity has no fields for them.
    view = Utils.findRequiredView(source, R.id.layoutbank, "method 'onclick'");
    viewLayoutBank = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cameraBtn, "method 'onclick'");
    viewCameraBtn = view;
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
    BankCardActivity target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields and removing the listeners lets the views be collected while the activity
    // object lives on.
    target.title = null;
    target.ivBack = null;
    target.txt_bank_name = null;
    target.et_phone = null;
    target.txt_card_num = null;
    target.et_card_num = null;
    target.btnSubmit = null;
    target.loading_layout_cameraBtn = null;
    target.layout_txt = null;
    target.layout_et = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
    viewLoadingCameraBtn.setOnClickListener(null);
    viewLoadingCameraBtn = null;
    viewLayoutTxt.setOnClickListener(null);
    viewLayoutTxt = null;
    viewLayoutBank.setOnClickListener(null);
    viewLayoutBank = null;
    viewCameraBtn.setOnClickListener(null);
    viewCameraBtn = null;
  }
}
