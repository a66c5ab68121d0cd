/*
 * Loan-amount and term selection screen shown as a landing page. onCreate inflates the layout,
 * binds views, hides the back arrow, builds a marked seek bar inside contentPanel and records the
 * activity in AppUtils.ACTIVE_ACTIVITIES. Moving the seek bar writes the chosen mark's label into
 * txtAmount, and tapping the day label opens a bottom popup picker whose choice goes into
 * txtSelectDay. The button opens TestInfoActivity, and page analytics are started in onCreate and
 * ended in onDestroy with the same page label.
 */
package com.velrirex.daidai.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velrirex.daidai.MyApp;
import com.velrirex.daidai.util.AppUtils;
import com.velrirex.daidai.widget.SeekBarWithMark;
import com.velrirex.daidai.widget.SelectDateNumberPickerPopupWindow;
import com.velrirex.daidaia.R;
import com.tendcloud.tenddata.TCAgent;

public class TestProductActivity extends BaseActivity {

    @BindView(R.id.headtitleplus_backimage)
    ImageView back;
    @BindView(R.id.headtitleplus_titleText)
    TextView title;
    @BindView(R.id.btn)
    Button btn;
    @BindView(R.id.txt_amount)
    TextView txtAmount;
    @BindView(R.id.txt_select_day)
    TextView txtSelectDay;
    /**
     * Not annotated for binding because it is created in setupSeekBar and added to contentPanel at
     * runtime.
     */
    SeekBarWithMark seekBar;
    @BindView(R.id.contentPanel)
    FrameLayout contentPanel;
    @BindView(R.id.main_layout)
    RelativeLayout main_layout;
    /**
     * Shared by both picker methods; each call replaces it, so the listener callbacks dismiss
     * whichever popup was created most recently.
     */
    private SelectDateNumberPickerPopupWindow picker;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opens the analytics page session; onDestroy closes it with the identical label, so both
        // strings must be changed together.
        TCAgent.onPageStart(this, "单-首页");//获取session页面访问开始

        // The layout must be set before ButterKnife.bind, which looks the views up in it, and
        // binding must finish before title and back are used.
        setContentView(R.layout.test_product_activity);
        ButterKnife.bind(this);
        title.setText("借钱快手");
        back.setVisibility(View.GONE);
        // Needs contentPanel to be bound already, since the seek bar is added into it.
        setupSeekBar();
        AppUtils.ACTIVE_ACTIVITIES.add(this);
    }

    @OnClick({R.id.btn, R.id.txt_select_day})
    void Onclick(View v) {
        switch (v.getId()) {
            case R.id.btn:
                startActivity(new Intent(this, TestInfoActivity.class));
                break;
            case R.id.txt_select_day:
                showDayPicker();
                break;
        }
    }


    void setupSeekBar() {
        // Mark count and labels come from the same string array, so every mark has a label; with
        // five entries the bar shows five marks named by those entries.
        seekBar = new SeekBarWithMark.Builder(this)
                .setMarkItemNum(getResources().getStringArray(R.array.amount).length)
                .setmMarkDescArray(getResources().getStringArray(R.array.amount))
                .setIsShowPoint(false)
                .setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                .setMarkTextSize(13)
                .create();
        contentPanel.addView(seekBar);
        seekBar.setOnSelectItemListener(new SeekBarWithMark.OnSelectItemListener() {
            @Override
            public void selectItem(int position, String desc) {
                // desc is the label of the selected mark, shown as the chosen amount.
                txtAmount.setText(desc);
            }
        });
    }

    public void showAmountPicker() {
        // Reads the amount array through the application's resources rather than the activity's.
        String[] values=MyApp.getInstance().getResources().getStringArray(R.array.amount);

        picker = new SelectDateNumberPickerPopupWindow(this, values, "取消", "确定",
                new SelectDateNumberPickerPopupWindow.OnAreaSelectedListener() {
                    @Override
                    public void onSelected(SelectDateNumberPickerPopupWindow.SelectArea selectArea) {
                        // A null selection leaves the current amount text unchanged, but the popup
                        // is still dismissed.
                        if (selectArea != null) {
                            txtAmount.setText(selectArea.other);
                        }
                        picker.dismiss();
                    }

                    @Override
                    public void onCancel() {
                        picker.dismiss();
                    }
                }, false, true);
        // Anchored to the root layout and pinned to the bottom centre with no offset.
        picker.showAtLocation(main_layout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    public void showDayPicker() {
        // Same flow as the amount picker, but driven by the day array and writing into
        // txtSelectDay.
        String[] values=MyApp.getInstance().getResources().getStringArray(R.array.day);

        picker = new SelectDateNumberPickerPopupWindow(this, values, "取消", "确定",
                new SelectDateNumberPickerPopupWindow.OnAreaSelectedListener() {
                    @Override
                    public void onSelected(SelectDateNumberPickerPopupWindow.SelectArea selectArea) {
                        if (selectArea != null) {
                            txtSelectDay.setText(selectArea.other);
                        }
                        picker.dismiss();
                    }

                    @Override
                    public void onCancel() {
                        picker.dismiss();
                    }
                }, false, true);
        picker.showAtLocation(main_layout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    protected void onDestroy() {
        // Analytics page end is reported after the base class teardown, matching the start call in
        // onCreate.
        super.onDestroy();
        TCAgent.onPageEnd(this, "单-首页");
    }
}
