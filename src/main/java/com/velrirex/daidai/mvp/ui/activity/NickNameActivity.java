/*
 * Edits the user's nickname. The field is prefilled from the "NickName" intent extra, and the
 * title-bar save button posts the typed name to the profile endpoint. On success it updates the
 * locally stored user, posts a NickNameEvent carrying the new name on the default EventBus and
 * closes. On failure it shows the error message from the callback. The back image delegates to
 * onBackPressed.
 */
package com.velrirex.daidai.mvp.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrirex.daidai.bean.User;
import com.velrirex.daidai.event.NickNameEvent;
import com.velrirex.daidai.manager.UserDatabase;
import com.velrirex.daidai.network.ApiConstants;
import com.velrirex.daidai.network.HttpClient;
import com.velrirex.daidai.http.callback.UserCallback;
import com.velrirex.daidai.util.UiUtils;
import com.velrirex.daidaia.R;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class NickNameActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.headtitleplus_backimage)
    public ImageView iv_back;

    @BindView(R.id.title_right)
    public TextView tv_submit;

    @BindView(R.id.headtitleplus_titleText)
    public TextView tv_title;

    @BindView(R.id.et_nick_name)
    public EditText et_nick_name;

    public String nickName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nick_name);
        ButterKnife.bind(this);
        // getStringExtra returns null when the extra is absent, replacing the "" default.
        nickName = getIntent().getStringExtra("NickName");
        initViews();
    }

    public void initViews(){
        iv_back.setOnClickListener(this);
        tv_submit.setText("保存");
        tv_submit.setVisibility(View.VISIBLE);
        tv_submit.setOnClickListener(this);
        tv_title.setText("昵称");
        et_nick_name.setText(nickName);
    }

    @Override
    public void onClick(View v){
        switch (v.getId()){
            case R.id.title_right:
                // Shadows the field; final so the callback can write this exact value to storage
                // and the event.
                final String nickName = et_nick_name.getText().toString();
                // TextUtils.isEmpty rejects only null and zero length, so a name made of spaces is
                // still sent.
                if(!TextUtils.isEmpty(nickName)){
                    HttpClient.post().url(ApiConstants.buildUrl("api/users/profile")).addParam("nickname", nickName).build().execute(new UserCallback() {
                        @Override
                        public void onError(Call call, String errorMsg, int id) {
                            UiUtils.showToast(errorMsg);
                        }

                        @Override
                        public void onResponse(User response, int id) {
                            UiUtils.showToast("昵称设置成功");
                            User user = UserDatabase.getInstance(NickNameActivity.this).loadUser();
                            // With no stored user the local update is skipped, but the event and
                            // finish still happen.
                            if(user != null){
                                user.nickname = nickName;
                                UserDatabase.getInstance(NickNameActivity.this).saveUser(user);
                            }
                            EventBus.getDefault().post(new NickNameEvent(true, nickName));
                            NickNameActivity.this.finish();
                        }
                    });
                }else{
                    UiUtils.showToast("请输入昵称信息!");
                }
                break;
            case R.id.headtitleplus_backimage:
                onBackPressed();
                break;
        }
    }
}
