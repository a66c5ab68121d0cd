/*
 * Screen for Zhima credit authorization. It shows either txt or the authorize button and image,
 * depending on the stored user's zhima status, and starts authorization with the params and sign
 * from its intent. If the button would show but no params arrived, it hands off to
 * ZhimaAuthLauncher and closes. The result comes back in onActivityResult and is posted to the
 * callback endpoint. The screen closes when the server answers status 1.
 */
package com.velrirex.daidai.mvp.ui.activity.zmxy;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velrirex.daidai.bean.AuthBean;
import com.velrirex.daidai.bean.User;
import com.velrirex.daidai.network.ApiConstants;
import com.velrirex.daidai.network.HttpClient;
import com.velrirex.daidai.http.callback.StringCallback;
import com.velrirex.daidai.manager.UserDatabase;
import com.velrirex.daidai.mvp.ui.activity.BaseActivity;
import com.velrirex.daidai.util.UiUtils;
import com.velrirex.daidai.util.ZhimaAuthLauncher;
import com.velrirex.daidaia.R;

import java.util.HashMap;

import okhttp3.Call;

public class ZMXYActivity extends BaseActivity {

    @BindView(R.id.btn_zmxy)
    Button btn_zmxy;
    @BindView(R.id.iv_zmxy)
    ImageView iv_zmxy;
    @BindView(R.id.txt)
    TextView txt;

    @BindView(R.id.headtitleplus_titleText)
    TextView title;
    @BindView(R.id.headtitleplus_backimage)
    ImageView ivBack;
    /**
     * Encoded request and its signature from the launching intent, passed to ZmxyAuthHelper when
     * the button is tapped.
     */
    String params;
    String sign;
    AuthBean auth;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zmxy);
        ButterKnife.bind(this);
        setupViews();
    }

    public void setupViews() {
        title.setText("芝麻信用");
        // loadUser must return a user, since user.auth is read without a null check.
        User user = UserDatabase.getInstance(this).loadUser();
        params = getIntent().getStringExtra("params");
        sign = getIntent().getStringExtra("sign");
        auth = getIntent().getParcelableExtra("auth");

        if (user.auth != null) {
            // zhima values 1 and 10 show txt and hide the button and image; any other value, or no
            // auth, shows the button.
            if (user.auth.zhima == 1 || user.auth.zhima == 10) {
                txt.setVisibility(View.VISIBLE);
                btn_zmxy.setVisibility(View.GONE);
                iv_zmxy.setVisibility(View.GONE);
            } else {
                txt.setVisibility(View.GONE);
                btn_zmxy.setVisibility(View.VISIBLE);
                iv_zmxy.setVisibility(View.VISIBLE);
            }
        } else {
            txt.setVisibility(View.GONE);
            btn_zmxy.setVisibility(View.VISIBLE);
            iv_zmxy.setVisibility(View.VISIBLE);
        }
        // Opened from the credit-score list, with no encoded request yet: ZhimaAuthLauncher asks
        // the server for one and opens this screen again with it.
        if (params == null && btn_zmxy.getVisibility() == View.VISIBLE) {
            new ZhimaAuthLauncher(this, user.auth).requestZhimaParams();
            // This instance closes right after the request without waiting for a reply; with
            // params present the screen stays.
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.btn_zmxy, R.id.headtitleplus_backimage})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_zmxy:
                // Starts authorization with the params and sign read from the intent in
                // setupViews.
                new ZmxyAuthHelper(ZMXYActivity.this, params, sign).startAuth();
                break;
            case R.id.headtitleplus_backimage:
                finish();
                break;
        }
    }


    //芝麻信用授权结果回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK leads to the server post; data then supplies the returned params and
        // sign, which shadow the fields.
        if (resultCode == RESULT_OK) {
            //得到返回后，发送post
            String params = data.getStringExtra("params");
            String sign = data.getStringExtra("sign");
            HashMap<String, String> map = new HashMap<>();
            map.put("params", params);
            map.put("sign", sign);
            HttpClient.post().url(ApiConstants.buildUrl("api/users/zhima/callback"))
                    .params(map).build().execute(new StringCallback() {
                @Override
                public void onResponse(Object response, int id) {
                    String json = (String) response;
                    JSONObject jsonObject = JSON.parseObject(json);
                    // Status 1 closes the screen; any other value keeps it open and shows a retry
                    // message.
                    int result = jsonObject.getInteger("status");
                    if (result == 1) {
                        UiUtils.showToast("授权成功");
                        ZMXYActivity.this.finish();
                    } else {
                        UiUtils.showToast("您的账户暂时无法授权芝麻信用，请稍后重试");
                    }
                }

                @Override
                public void onError(Call call, String e, int id) {

                    UiUtils.showToast(e);
                }
            });
        }

        // Runs for every result, OK or not, so the credit SDK also receives the activity result.
        com.android.moblie.zmxy.antgroup.creditsdk.app.CreditApp.onActivityResult(requestCode, resultCode, data);
    }
}
