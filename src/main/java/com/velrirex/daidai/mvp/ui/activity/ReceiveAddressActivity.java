/*
 * Prefills three fields from the profile extra, if one is present. On save it posts all three as
 * one form: success closes the screen, and failure leaves it open with the server's message. The
 * new address reaches MeActivity through its own reload on resume, not through an activity result.
 */
package com.velrirex.daidai.mvp.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velrirex.daidai.bean.Profile;
import com.velrirex.daidai.http.callback.ProfileCallback;
import com.velrirex.daidai.network.ApiConstants;
import com.velrirex.daidai.network.HttpClient;
import com.velrirex.daidai.util.UiUtils;
import com.velrirex.daidaia.R;

import java.util.HashMap;

import okhttp3.Call;

/**
 * Edits the receiving address of the profile passed as the "profile" extra and saves it to the
 * profile endpoint.
 */
public class ReceiveAddressActivity extends BaseActivity implements View.OnClickListener {
    private EditText province;
    private EditText city;
    private EditText address;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receive_address);
        ((TextView) findViewById(R.id.headtitleplus_titleText)).setText("收货地址");
        province = findViewById(R.id.et_address_province);
        city = findViewById(R.id.et_address_city);
        address = findViewById(R.id.et_address_detail);
        Profile profile = getIntent().getParcelableExtra("profile");
        // Without the extra the fields start empty, and saving then sends empty strings.
        if (profile != null) {
            province.setText(profile.province);
            city.setText(profile.city);
            address.setText(profile.express_address);
        }
        findViewById(R.id.headtitleplus_backimage).setOnClickListener(this);
        findViewById(R.id.btn_address_save).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.headtitleplus_backimage:
                finish();
                break;
            case R.id.btn_address_save:
                save();
                break;
        }
    }

    private void save() {
        HashMap<String, String> form = new HashMap<>();
        // All three keys are always sent, even when empty, so an emptied field is saved as empty
        // rather than left unchanged.
        form.put("province", province.getText().toString());
        form.put("city", city.getText().toString());
        form.put("express_address", address.getText().toString());
        // The request is asynchronous: save returns at once, and one of the callbacks below runs
        // when the answer arrives.
        HttpClient.post().url(ApiConstants.buildUrl("api/users/profile")).params(form).build().execute(new ProfileCallback() {
            @Override
            public void onSuccess(Profile profile, int id) {
                UiUtils.showToast("地址保存成功");
                finish();
            }

            @Override
            public void onError(Call call, String msg, int id) {
                // The screen stays open after an error, so the entered text can be saved again
                // without retyping.
                UiUtils.showToast(msg);
            }
        });
    }
}
