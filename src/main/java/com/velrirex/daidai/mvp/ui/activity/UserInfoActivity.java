/*
 * Personal-information screen. onCreate inflates and binds the layout, then loadUserInfo sets the
 * title and fills the name and phone fields from the user stored in UserDatabase. Tapping the back
 * image finishes the activity. The age, job, city and card rows each open their own bottom popup
 * picker filled from a string array resource, and the chosen item's text is written into the
 * matching label. The picker choices are only displayed and are not written back anywhere.
 */
package com.velrirex.daidai.mvp.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velrirex.daidai.MyApp;
import com.velrirex.daidai.manager.UserDatabase;
import com.velrirex.daidai.bean.User;
import com.velrirex.daidai.widget.SelectDateNumberPickerPopupWindow;
import com.velrirex.daidaia.R;

public class UserInfoActivity extends BaseActivity {
    @BindView(R.id.headtitleplus_titleText)
    TextView title;
    @BindView(R.id.real_name)
    EditText real_name;
    @BindView(R.id.main)
    LinearLayout main;
    @BindView(R.id.txtage)
    TextView txtage;
    @BindView(R.id.txtcity)
    TextView txtcity;
    @BindView(R.id.txtcard)
    TextView txtcard;
    @BindView(R.id.txtjob)
    TextView txtjob;
    @BindView(R.id.phone)
    TextView phone;
    /**
     * One field per picker so that each listener dismisses its own popup; they are null until the
     * matching row is first tapped.
     */
    private SelectDateNumberPickerPopupWindow agePicker;
    private SelectDateNumberPickerPopupWindow jobPicker;
    private SelectDateNumberPickerPopupWindow cityPicker;
    private SelectDateNumberPickerPopupWindow cardPicker;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.userinfo_activity);
        // Binding must happen before loadUserInfo, which writes into the bound title, name and
        // phone views.
        ButterKnife.bind(this);
        loadUserInfo();
    }

    @OnClick({R.id.headtitleplus_backimage,R.id.viewage,R.id.viewjob,R.id.viewcity,R.id.viewcard})
    void onclick(View view){
        switch (view.getId()){
            case R.id.headtitleplus_backimage:
                finish();
                break;
            case R.id.viewage:
                showAgePicker();
                break;
            case R.id.viewjob:
                showJobPicker();
                break;
            case R.id.viewcity:
                showCityPicker();
                break;
            case R.id.viewcard:
                showCardPicker();
                break;
        }
    }

    void loadUserInfo(){
        // The title is set here, so it is applied each time user info is loaded.
        title.setText("个人信息");
        // The returned user is dereferenced without a check, so loadUser must return a non-null
        // User.
        User user= UserDatabase.getInstance(this).loadUser();
        // The stored name goes into an editable field, and the phone number into a read-only
        // label.
        real_name.setText(user.name);
        phone.setText(user.number);
    }

    public void showAgePicker() {
        // Values come from the age array; the popup reports the selected entry's text in
        // selectArea.other.
        String[] values= MyApp.getInstance().getResources().getStringArray(R.array.age);

        agePicker = new SelectDateNumberPickerPopupWindow(this, values, "取消", "确定",
                new SelectDateNumberPickerPopupWindow.OnAreaSelectedListener() {
                    @Override
                    public void onSelected(SelectDateNumberPickerPopupWindow.SelectArea selectArea) {
                        // A null selection keeps the previous age text, and the popup is dismissed
                        // either way.
                        if (selectArea != null) {
                            txtage.setText(selectArea.other);
                        }
                        agePicker.dismiss();
                    }

                    @Override
                    public void onCancel() {
                        agePicker.dismiss();
                    }
                }, false, true);
        // Shown anchored to the root LinearLayout at the bottom centre with no offset.
        agePicker.showAtLocation(main, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    public void showCardPicker() {
        // Same pattern as the age picker, but using the card array and the txtcard label.
        String[] values= MyApp.getInstance().getResources().getStringArray(R.array.card);

        cardPicker = new SelectDateNumberPickerPopupWindow(this, values, "取消", "确定",
                new SelectDateNumberPickerPopupWindow.OnAreaSelectedListener() {
                    @Override
                    public void onSelected(SelectDateNumberPickerPopupWindow.SelectArea selectArea) {
                        if (selectArea != null) {
                            txtcard.setText(selectArea.other);
                        }
                        cardPicker.dismiss();
                    }

                    @Override
                    public void onCancel() {
                        cardPicker.dismiss();
                    }
                }, false, true);
        cardPicker.showAtLocation(main, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    public void showCityPicker() {
        // Same pattern again with the city array; the result lands in txtcity.
        String[] values= MyApp.getInstance().getResources().getStringArray(R.array.city);
        cityPicker = new SelectDateNumberPickerPopupWindow(this, values, "取消", "确定",
                new SelectDateNumberPickerPopupWindow.OnAreaSelectedListener() {
                    @Override
                    public void onSelected(SelectDateNumberPickerPopupWindow.SelectArea selectArea) {
                        if (selectArea != null) {
                            txtcity.setText(selectArea.other);
                        }
                        cityPicker.dismiss();
                    }

                    @Override
                    public void onCancel() {
                        cityPicker.dismiss();
                    }
                }, false, true);
        cityPicker.showAtLocation(main, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    public void showJobPicker() {
        // Same pattern with the job array; the chosen text goes into txtjob.
        String[] values= MyApp.getInstance().getResources().getStringArray(R.array.job);

        jobPicker = new SelectDateNumberPickerPopupWindow(this, values, "取消", "确定",
                new SelectDateNumberPickerPopupWindow.OnAreaSelectedListener() {
                    @Override
                    public void onSelected(SelectDateNumberPickerPopupWindow.SelectArea selectArea) {
                        if (selectArea != null) {
                            txtjob.setText(selectArea.other);
                        }
                        jobPicker.dismiss();
                    }

                    @Override
                    public void onCancel() {
                        jobPicker.dismiss();
                    }
                }, false, true);
        // Each tap builds and shows a new popup, replacing the one stored in jobPicker.
        jobPicker.showAtLocation(main, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
