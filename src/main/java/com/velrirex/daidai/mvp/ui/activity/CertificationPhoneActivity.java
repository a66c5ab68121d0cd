/*
 * Runs the phone-carrier authentication screen. The user enters a service password,
 * submitPhoneAuth posts it to api/phone/create, and initAuth then drives a multi-step exchange
 * with api/phone/init, switching between layout1 to layout4 as each reply code asks for a QR
 * image, an SMS code, or an SMS code plus image code. A separate password-reset flow, started from
 * btn_get_pwd, runs startResetPwd and then submitPwdAuth against api/phone/rstpwd. It carries
 * taskId, nextStage and fieldName from each reply into the next submit and shows one of the
 * layout_pwd_* panels. Each show*Step method sets the same ten views, so exactly one step panel is
 * visible at a time. The button handlers read the last init reply kept in response.
 */
package com.velrirex.daidai.mvp.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.velrirex.daidai.bean.User;
import com.velrirex.daidai.event.ResetEvent;
import com.velrirex.daidai.network.ApiConstants;
import com.velrirex.daidai.network.HttpClient;
import com.velrirex.daidai.http.callback.StringCallback;
import com.velrirex.daidai.manager.UserDatabase;
import com.velrirex.daidai.util.BitmapBase64Util;
import com.velrirex.daidai.util.UiUtils;
import com.velrirex.daidai.widget.CustomViewGroup;
import com.velrirex.daidai.widget.DialogPopupNoTitleOneBtn;
import com.velrirex.daidai.widget.DialogPopupOnebtn;
import com.velrirex.daidaia.R;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CertificationPhoneActivity extends BaseActivity {
    /**
     * Non-cancelable wait dialog shown before network calls. Every path that ends a step dismisses
     * it, but codes 100 and 137 in initAuth leave it up while polling. onDestroy dismisses it if
     * it is still showing.
     */
    ProgressDialog progressDialog;

    @BindView(R.id.headtitleplus_titleText)
    TextView title;
    @BindView(R.id.headtitleplus_backimage)
    ImageView ivBack;
    @BindView(R.id.cb)
    CheckBox cb;
    @BindView(R.id.yunyingshangxieyi)
    TextView yunyingshangxieyi;
    @BindView(R.id.pwd1)
    EditText pwd1;
    @BindView(R.id.pwd_img)
    EditText pwd_img;
    @BindView(R.id.pwd_sms)
    EditText pwd_sms;
    @BindView(R.id.pwd2)
    EditText pwd2;
    @BindView(R.id.pwd3)
    EditText pwd3;

    @BindView(R.id.sdv)
    SimpleDraweeView sdv;
    @BindView(R.id.sdv2)
    SimpleDraweeView sdv2;
    @BindView(R.id.yidong)
    RadioButton yidong;
    @BindView(R.id.liantong)
    RadioButton liantong;
    @BindView(R.id.dianxin)
    RadioButton dianxin;
    @BindView(R.id.phone_btn_yd)
    Button phone_btn_yd;
    @BindView(R.id.phone_btn_lt)
    Button phone_btn_lt;
    @BindView(R.id.phone_btn_dx)
    Button phone_btn_dx;

    @BindView(R.id.web_btn_yd)
    Button web_btn_yd;
    @BindView(R.id.web_btn_lt)
    Button web_btn_lt;
    @BindView(R.id.web_btn_dx)
    Button web_btn_dx;
    @BindView(R.id.cvg)
    CustomViewGroup cvg;
    @BindView(R.id.btn_next1)
    Button btn_next1;
    @BindView(R.id.btn_next2)
    Button btn_next2;
    @BindView(R.id.btn_next3)
    Button btn_next3;
    @BindView(R.id.btn_next4)
    Button btn_next4;
    @BindView(R.id.btn_get_pwd)
    TextView btn_get_pwd;
    @BindView(R.id.btn_get_sms)
    Button btn_get_sms;
    @BindView(R.id.btn_get_sms_xx)
    Button btn_get_sms_xx;

    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.iv_q)
    ImageView iv_q;

    @BindView(R.id.layout1)
    View layout1;
    @BindView(R.id.layout2)
    View layout2;
    @BindView(R.id.layout3)
    View layout3;
    @BindView(R.id.layout4)
    View layout4;

    @BindView(R.id.layout_pwd_pic)
    View layout_pwd_pic;
    @BindView(R.id.layout_pwd_phone)
    View layout_pwd_phone;
    @BindView(R.id.layout_pwd_pwd)
    View layout_pwd_pwd;
    @BindView(R.id.layout_pwd_idcard)
    View layout_pwd_idcard;
    @BindView(R.id.layoutphonenum)
    View layoutphonenum;
    @BindView(R.id.pic)
    SimpleDraweeView pic;
    @BindView(R.id.et_pwd_pic)
    EditText et_pwd_pic;
    @BindView(R.id.btn_pwd_pic)
    Button btn_pwd_pic;
    @BindView(R.id.et_pwd_phone)
    EditText et_pwd_phone;
    @BindView(R.id.btn_pwd_phone)
    Button btn_pwd_phone;
    @BindView(R.id.et_pwd_pwd)
    EditText et_pwd_pwd;
    @BindView(R.id.btn_pwd_pwd)
    Button btn_pwd_pwd;
    @BindView(R.id.et_pwd_idcard)
    EditText et_pwd_idcard;
    @BindView(R.id.btn_pwd_idcard)
    Button btn_pwd_idcard;

    //登陆密码重置 视图
    @BindView(R.id.layout_xxx)
    View layout_xxx;

    /**
     * Loaded in initViews from UserDatabase. Its number, identification and name fill the create,
     * init and query requests.
     */
    User user;
    /**
     * Pixel width of the default display, used as the page width when scrolling cvg; for example
     * 1080 on a 1080-pixel-wide screen.
     */
    int screenWidth = 0;

    /**
     * Parameter map for api/phone/init. submitPhoneAuth (code 100) and btn_next2 to btn_next4
     * clear and refill it. The polling threads in initAuth only overwrite request_type, so every
     * other key from the last submit is sent again.
     */
    HashMap requestParams = new HashMap();
    HashMap pwdParams = new HashMap();   //密码重置的第一步，得到taskID 然后需要保存好并带到第二步（提交）的接口中

    /**
     * Last parsed api/phone/init reply, or null until the first one arrives. The btn_next2 to
     * btn_next4 handlers and both resend methods read task_id, data.next_stage and data.fields
     * from it.
     */
    JSONObject response = null;
    /**
     * Reset-flow state. It is copied from each rstpwd reply and put into pwdParams when the user
     * submits a reset step.
     */
    String taskId;
    String nextStage;
    String fieldName;  //在重置密码第一步时，用到此字段

    /**
     * Kept in fields so that each popup's own button callback can dismiss it.
     */
    DialogPopupOnebtn helpPopup;
    DialogPopupNoTitleOneBtn successPopup;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set and ButterKnife must bind before initViews, because initViews
        // dereferences the bound views.
        setContentView(R.layout.activity_certification_phone);
        ButterKnife.bind(this);
        initViews();
    }

    public void initViews() {
        // Registered here and unregistered in onDestroy, so onResetEvent receives events only
        // while the activity exists.
        EventBus.getDefault().register(this);
        // Reads the default display's metrics to get the pixel width used for cvg page offsets.
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        screenWidth = outMetrics.widthPixels;

        title.setText(R.string.phone_auth);
        // setCancelable(false) keeps back presses from closing the dialog while a request is in
        // flight.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.wait_time_long));

        // The loaded user's number fills the phone line. initViews and every request builder below
        // dereference this object.
        user = UserDatabase.getInstance(this).loadUser();
        phone.setText(user.number);

        pwd1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // btn_next1 needs two conditions, so both the text watcher and the checkbox listener
            // recompute its state.
            @Override
            public void afterTextChanged(Editable s) {
                // The service password must be at least 4 characters, and the agreement checked,
                // before btn_next1 can submit.
                if (s.length() >= 4 && cb.isChecked())
                    btn_next1.setEnabled(true);
                else
                    btn_next1.setEnabled(false);
            }
        });
        pwd2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Enables btn_next2 as soon as pwd2 holds any character, including only spaces,
                // because raw length is checked, not trimmed length.
                if (s.length() <= 0)
                    btn_next2.setEnabled(false);
                else
                    btn_next2.setEnabled(true);
            }
        });
        pwd3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Requires at least 4 characters, counted untrimmed, before btn_next3 can submit.
                if (s.length() >= 4)
                    btn_next3.setEnabled(true);
                else
                    btn_next3.setEnabled(false);
            }
        });
        pwd_img.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // s.length() >= 0 holds for every string, so btn_next4 follows only the trimmed
                // length of pwd_sms. For example, pwd_img empty with pwd_sms "1234" enables the
                // button.
                if (s.length() >= 0 && pwd_sms.getText().toString().trim().length() >= 4)
                    btn_next4.setEnabled(true);
                else
                    btn_next4.setEnabled(false);
            }
        });
        pwd_sms.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The pwd_img test here also holds for any text, so typing in either field gives
                // the same result: enabled once pwd_sms has 4 or more non-space-padded characters.
                if (s.length() >= 4 && pwd_img.getText().toString().trim().length() >= 0)
                    btn_next4.setEnabled(true);
                else
                    btn_next4.setEnabled(false);
            }
        });

        et_pwd_pic.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The length test holds for any text, so any edit, including clearing the field,
                // leaves btn_pwd_pic enabled.
                if (s.length() >= 0)
                    btn_pwd_pic.setEnabled(true);
                else
                    btn_pwd_pic.setEnabled(false);
            }
        });

        et_pwd_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // btn_pwd_phone needs at least 4 characters in et_pwd_phone.
                if (s.length() >= 4)
                    btn_pwd_phone.setEnabled(true);
                else
                    btn_pwd_phone.setEnabled(false);
            }
        });

        et_pwd_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // As with et_pwd_pic, the test holds for every length, so any edit enables
                // btn_pwd_pwd.
                if (s.length() >= 0)
                    btn_pwd_pwd.setEnabled(true);
                else
                    btn_pwd_pwd.setEnabled(false);
            }
        });

        et_pwd_idcard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // btn_pwd_idcard stays disabled until 15 characters are typed; 14 keeps it off,
                // and 15 or 18 turn it on.
                if (s.length() >= 15)
                    btn_pwd_idcard.setEnabled(true);
                else
                    btn_pwd_idcard.setEnabled(false);
            }
        });

        // The checkbox and the pwd1 watcher both ask for the agreement and a 4-character password.
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // This listener trims pwd1 but the watcher above does not. For example, "  ab  "
                // has raw length 6 and passes the watcher, but has trimmed length 2 and fails
                // here.
                if (isChecked && pwd1.getText().toString().trim().length() >= 4) {
                    btn_next1.setEnabled(true);
                } else {
                    btn_next1.setEnabled(false);
                }
            }
        });

        // An auth number of 1 or 10 is treated as already authenticated. The phone line shows the
        // already-authenticated text, and the password panel is hidden with no other step shown.
        if (user.auth != null && (user.auth.number == 1 || user.auth.number == 10)) {
            phone.setText(R.string.already_auth);
            layout1.setVisibility(View.GONE);
        } else {
            showPhoneStep();
        }

    }


    @OnClick({R.id.headtitleplus_backimage,R.id.web_btn_yd, R.id.web_btn_lt, R.id.web_btn_dx
            , R.id.yidong, R.id.liantong, R.id.dianxin, R.id.phone_btn_yd, R.id.phone_btn_lt, R.id.phone_btn_dx
            , R.id.yunyingshangxieyi, R.id.btn_next1, R.id.btn_next2, R.id.btn_next3, R.id.btn_next4,R.id.btn_get_sms,
            R.id.btn_get_sms_xx,R.id.iv_q,R.id.btn_pwd_pic,R.id.btn_pwd_phone,R.id.btn_pwd_pwd,R.id.btn_pwd_idcard,R.id.btn_get_pwd})
    public void onclick(View v) {
        // Dispatches every click bound in the annotation above by view id.
        switch (v.getId()) {
            //headbar的进行返回
            case R.id.headtitleplus_backimage:
                finish();
                break;
            case R.id.btn_next1:
                submitPhoneAuth();
                break;
            case R.id.btn_next2:
                // The dialog stays up until initAuth's reply path dismisses it, or keeps polling.
                progressDialog.show();
                requestParams.clear();
                // The key for pwd2's text is the name of the first entry in data.fields of the
                // last init reply. task_stage comes from data.next_stage and task_id from the top
                // level of that reply.
                requestParams.put(((JSONObject) response.getJSONObject("data").getJSONArray("fields").get(0)).getString("name"), pwd2.getText().toString().trim());
                requestParams.put("request_type", "submit");
                requestParams.put("task_stage", response.getJSONObject("data").getString("next_stage"));
                requestParams.put("task_id", response.getString("task_id"));
                initAuth(requestParams);
                break;
            case R.id.btn_next3:
                progressDialog.show();
                requestParams.clear();
                requestParams.put("request_type", "submit");
                requestParams.put("task_id", response.getString("task_id"));
                // Same shape as btn_next2, filling the first field name from the last reply with
                // pwd3's trimmed text.
                requestParams.put(((JSONObject) response.getJSONObject("data").getJSONArray("fields").get(0)).getString("name"), pwd3.getText().toString().trim());
                requestParams.put("task_stage", response.getJSONObject("data").getString("next_stage"));
                initAuth(requestParams);
                break;
            case R.id.btn_next4:
                progressDialog.show();
                requestParams.clear();
                requestParams.put("request_type", "submit");
                requestParams.put("task_id", response.getString("task_id"));
                requestParams.put("task_stage", response.getJSONObject("data").getString("next_stage"));
                // Maps the two inputs onto the two field names in the reply's order. If fields[0]
                // is named sms_code, the SMS text goes to it and the image text to fields[1].
                // Otherwise the image text goes to fields[0] and the SMS text to fields[1].
                if (((JSONObject) response.getJSONObject("data").getJSONArray("fields").get(0)).getString("name").equals("sms_code")) {
                    requestParams.put(((JSONObject) response.getJSONObject("data").getJSONArray("fields").get(0)).getString("name"), pwd_sms.getText().toString().trim());
                    requestParams.put(((JSONObject) response.getJSONObject("data").getJSONArray("fields").get(1)).getString("name"), pwd_img.getText().toString().trim());
                } else {
                    requestParams.put(((JSONObject) response.getJSONObject("data").getJSONArray("fields").get(0)).getString("name"), pwd_img.getText().toString().trim());
                    requestParams.put(((JSONObject) response.getJSONObject("data").getJSONArray("fields").get(1)).getString("name"), pwd_sms.getText().toString().trim());
                }
                initAuth(requestParams);
                break;
            case R.id.yidong:
                // Each radio button scrolls cvg to a page at screenWidth times an index. With a
                // 1080-pixel screen, yidong goes to 1080, liantong to 0 and dianxin to 2160.
                cvg.startHorizontalScroll(0, screenWidth * 1, 0);
                break;
            case R.id.liantong:
                cvg.startHorizontalScroll(0, screenWidth * 0, 0);
                break;
            case R.id.dianxin:
                cvg.startHorizontalScroll(0, screenWidth * 2, 0);
                break;
            case R.id.phone_btn_yd:
                // The three phone buttons open the dialer with a fixed number each.
                dialPhone("10086");
                break;
            case R.id.phone_btn_lt:
                dialPhone("10010");
                break;
            case R.id.phone_btn_dx:
                dialPhone("10000");
                break;
            case R.id.web_btn_yd:
                // The web buttons open WebViewActivity, passing the page address in the producturl
                // extra.
                startActivity(new Intent(this, WebViewActivity.class).putExtra("producturl", "http://www.10086.cn"));
                break;
            case R.id.web_btn_lt:
                startActivity(new Intent(this, WebViewActivity.class).putExtra("producturl", "http://uac.10010.com"));
                break;
            case R.id.web_btn_dx:
                startActivity(new Intent(this, WebViewActivity.class).putExtra("producturl", "http://www.189.cn"));
                break;
            case R.id.yunyingshangxieyi:
                startActivity(new Intent(this, WebViewActivity.class)
                        .putExtra("producturl", "https://static.example/privacy.html"));
                break;
            case R.id.btn_get_pwd:
                // Shows the dialog first. Every reply path in startResetPwd, including onError,
                // dismisses it.
                progressDialog.show();
                startResetPwd();
                break;
            case R.id.iv_q:
                // Built fresh on each tap and kept in helpPopup so leftcall can dismiss it.
                helpPopup = new DialogPopupOnebtn(this, "手机认证说明"
                        , "服务密码为营业厅的登陆密码，用于核实您的手机是否正常使用，以及后续提供短信通知服务。", "确定", new DialogPopupOnebtn.DialogPopupOneBtnCallback() {
                    @Override
                    public void leftcall() {
                        helpPopup.dismiss();
                    }
                });
                helpPopup.showPopupWindow();
                break;
            // Besides a user tap, showSmsStep reaches this case through performClick. Entering the
            // SMS step therefore requests a resend at once.
            case R.id.btn_get_sms:
                //重新获取验证码
                retrySms(response);
                break;
            case R.id.btn_get_sms_xx:
                //重新获取验证码
                retrySmsXx(response);
                break;
            case R.id.btn_pwd_pic:
                // pwdParams is never cleared in this class. Each reset step overwrites task_id and
                // task_stage and adds its own fieldName key, so answers from earlier steps are
                // sent again with later ones.
                pwdParams.put("task_id", taskId);
                pwdParams.put("task_stage", nextStage);
                pwdParams.put(fieldName, et_pwd_pic.getText().toString().trim());
                progressDialog.show();
                submitPwdAuth(pwdParams);
                break;
            case R.id.btn_pwd_phone:
                // Same as btn_pwd_pic, taking the answer from et_pwd_phone.
                pwdParams.put("task_id", taskId);
                pwdParams.put("task_stage", nextStage);
                pwdParams.put(fieldName, et_pwd_phone.getText().toString().trim());
                progressDialog.show();
                submitPwdAuth(pwdParams);
                break;
            case R.id.btn_pwd_pwd:
                // Same as btn_pwd_pic, taking the answer from et_pwd_pwd.
                pwdParams.put("task_id", taskId);
                pwdParams.put("task_stage", nextStage);
                pwdParams.put(fieldName, et_pwd_pwd.getText().toString().trim());
                progressDialog.show();
                submitPwdAuth(pwdParams);
                break;
            case R.id.btn_pwd_idcard:
                // Same as btn_pwd_pic, taking the answer from et_pwd_idcard.
                pwdParams.put("task_id", taskId);
                pwdParams.put("task_stage", nextStage);
                pwdParams.put(fieldName, et_pwd_idcard.getText().toString().trim());
                progressDialog.show();
                submitPwdAuth(pwdParams);
                break;
        }
    }

    private void dialPhone(String phone) {
        // ACTION_DIAL opens the dialer with the number filled in; the user still has to start the
        // call.
        Intent i = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
    }

    //忘记密码方法
    void startResetPwd() {
        // Starts the reset task with no parameters. The reply's task_id, next_stage and first
        // field name seed the state used by submitPwdAuth.
        HttpClient.post().url(ApiConstants.buildUrl("api/phone/rstpwd/start")).build().execute(new StringCallback() {
            @Override
            public void onSuccess(Object response, int id) {
                handleResponse((String) response, id);
            }

            @Override
            public void onError(Call call, String error, int id) {
                progressDialog.dismiss();
                UiUtils.showToast(error);
            }

            public void handleResponse(String response, int id) {
                progressDialog.dismiss();
                JSONObject result = JSONObject.parseObject(response.toString());

                // Fields are copied only when present in the reply, so a reply missing them leaves
                // the previous taskId, nextStage or fieldName in place. An empty string is stored
                // as "".
                if (result.getString("task_id") != null)
                    taskId = TextUtils.isEmpty(result.getString("task_id")) ? "" : result.getString("task_id");
                if (result.getJSONObject("data") != null && result.getJSONObject("data").getString("next_stage") != null)
                    nextStage = TextUtils.isEmpty(result.getJSONObject("data").getString("next_stage")) ? "" : result.getJSONObject("data").getString("next_stage");
                if (result.getJSONObject("data")!= null && result.getJSONObject("data").getJSONArray("fields") != null && result.getJSONObject("data").getJSONArray("fields").size()>0
                        && ((JSONObject) result.getJSONObject("data").getJSONArray("fields").get(0)).get("name") != null)
                    fieldName = TextUtils.isEmpty((String) ((JSONObject) result.getJSONObject("data").getJSONArray("fields").get(0)).get("name")) ? ""
                            : (String) ((JSONObject) result.getJSONObject("data").getJSONArray("fields").get(0)).get("name");

                // Codes 139 and 0 both open FindPwdActivity with the reply's message and
                // data.data_message. 101, 105, 146 and 147 open the matching reset panel. Any
                // other code shows the error panel.
                switch (result.getInteger("code")) {
                    case 139://直接进入重置页面
                    case 0:
                        Intent intent = new Intent(CertificationPhoneActivity.this, FindPwdActivity.class);
                        intent.putExtra("message", result.getString("message"));
                        intent.putExtra("datamessage", result.getJSONObject("data").getString("data_message"));
                        startActivity(intent);
                        break;
                    case 101://图形验证码
                        showPicCaptcha(result.getJSONObject("data").getString("auth_code"), result.getString("message"));
                        break;
                    case 105:
                        showPhonePwdStep(result.getString("message"));
                        break;
                    case 146://密码
                        showPwdStep(result.getString("message"));
                        break;
                    case 147://身份证
                        showIdCardStep();
                        break;
                    default:
                        showErrorStep();
                }
            }
        });
    }

    //重置密码提交接口
    void submitPwdAuth(final HashMap requestParams) {
        // Posts the accumulated pwdParams and routes the reply the same way as startResetPwd. It
        // adds toast-only handling for a few codes.
        HttpClient.post().url(ApiConstants.buildUrl("api/phone/rstpwd/submit")).params(requestParams).build().execute(new StringCallback() {
            @Override
            public void onSuccess(Object response, int id) {
                handleResponse((String) response, id);
            }

            @Override
            public void onError(Call call, String error, int id) {
                progressDialog.dismiss();
                UiUtils.showToast(error);
            }

            public void handleResponse(String response, int id) {
                progressDialog.dismiss();
                JSONObject result = JSONObject.parseObject(response.toString());
                int retCode = result.getInteger("code");

                // Unlike startResetPwd, empty strings also leave the old value in place here. Once
                // the outer check passes, the inner ternary always takes its second branch.
                if (!TextUtils.isEmpty(result.getString("task_id")))
                    taskId = TextUtils.isEmpty(result.getString("task_id")) ? "" : result.getString("task_id");
                // data is checked for null before next_stage and fields are read. The switch below
                // still reads data directly for codes 0, 139 and 101.
                if (result.getJSONObject("data") != null) {
                    if (!TextUtils.isEmpty(result.getJSONObject("data").getString("next_stage")))
                        nextStage = TextUtils.isEmpty(result.getJSONObject("data").getString("next_stage")) ? "" : result.getJSONObject("data").getString("next_stage");
                    if (result.getJSONObject("data").getJSONArray("fields") != null && result.getJSONObject("data").getJSONArray("fields").size() > 0
                            && ((JSONObject) result.getJSONObject("data").getJSONArray("fields").get(0)).get("name") != null)
                        fieldName = TextUtils.isEmpty((String) ((JSONObject) result.getJSONObject("data").getJSONArray("fields").get(0)).get("name")) ? ""
                                : (String) ((JSONObject) result.getJSONObject("data").getJSONArray("fields").get(0)).get("name");
                }

                switch (retCode) {
                    case 139://直接进入重置页面
                    case 0:
                        Intent intent = new Intent(CertificationPhoneActivity.this, FindPwdActivity.class);
                        intent.putExtra("message", result.getString("message"));
                        intent.putExtra("datamessage", result.getJSONObject("data").getString("data_message"));
                        startActivity(intent);
                        break;
                    case 101://图形验证码
                        showPicCaptcha(result.getJSONObject("data").getString("auth_code"), result.getString("message"));
                        break;
                    case 105:
                        showPhonePwdStep(result.getString("message"));
                        break;
                    case 146://密码
                        showPwdStep(result.getString("message"));
                        break;
                    case 147://身份证
                        showIdCardStep();
                        break;
                    // These codes only show the server message. The current reset panel stays
                    // visible, so the user can correct the answer and submit again.
                    case 2405:
                    case 2411:
                    case 2412:
                    case 2413:
                        UiUtils.showToast(result.getString("message"));
                        break;
                    default:
                        showErrorStep();
                        break;
                }
            }
        });
    }

    void submitPhoneAuth() {
        // Records an analytics event through TCAgent before the request is built.
        TCAgent.onEvent(this, "t_mohe");

        // A fresh map, separate from requestParams, carrying the user's identity fields and the
        // trimmed service password.
        HashMap params = new HashMap();
        params.put("identity_code", user.identification);
        params.put("real_name", user.name);
        params.put("user_mobile", user.number);
        params.put("user_pass", pwd1.getText().toString().trim());

        progressDialog.show();
        HttpClient.post().params(params).url(ApiConstants.buildUrl("api/phone/create")).build().execute(new StringCallback() {
            @Override
            public void onSuccess(Object response, int id) {
                handleResponse((String) response, id);
            }

            @Override
            public void onError(Call call, String error, int id) {
                progressDialog.dismiss();
                UiUtils.showToast(error);
            }

            public void handleResponse(String response, int id) {
                JSONObject result = JSONObject.parseObject(response.toString());
                int retCode = result.getInteger("code");
                // Code 0 means authentication is already done. The success popup closes the
                // activity when its button is pressed.
                if (retCode == 0) {
                    trackAuthed();
                    progressDialog.dismiss();
                    successPopup = new DialogPopupNoTitleOneBtn(CertificationPhoneActivity.this, getResources().getString(R.string.phone_auth_success)
                            , getResources().getString(R.string.ok), new DialogPopupNoTitleOneBtn.DialogCallback() {
                        @Override
                        public void leftClicked() {
                            successPopup.dismiss();
                            finish();
                        }
                    });
                    successPopup.showPopupWindow();
                } else if (retCode == 100) {
                    // Code 100 starts the init exchange. The shared map is rebuilt as a query for
                    // the returned task_id at stage INIT, with the phone number and password. The
                    // dialog stays up for initAuth.
                    requestParams.clear();
                    requestParams.put("request_type", "query");
                    requestParams.put("task_id", result.getString("task_id"));
                    requestParams.put("task_stage", "INIT");
                    requestParams.put("user_name", user.number);
                    requestParams.put("user_pass", pwd1.getText().toString().trim());
                    initAuth(requestParams);
                } else if (retCode == 260) {
                    progressDialog.dismiss();
                    trackSubmitted();
                    UiUtils.showToast(getResources().getString(R.string.already_submit));
                    finish();
                } else {
                    // Any other code dismisses the dialog and shows the server message, leaving
                    // the password step open.
                    progressDialog.dismiss();
                    UiUtils.showToast(result.getString("message"));
                }
            }
        });
    }

    /**
     * Analytics event recorded on each successful-authentication path.
     */
    void trackAuthed() {
        TCAgent.onEvent(this, "t_mohe_authed");
    }

    /**
     * Analytics event recorded when the server reports code 260.
     */
    void trackSubmitted() {
        TCAgent.onEvent(this, " t_mohe_submitted");
    }

    void initAuth(HashMap params) {
        // Posts params to api/phone/init and branches on the reply code. Depending on the code it
        // shows the next input step, polls again, returns to the password step, or finishes.
        HttpClient.post().params(params).url(ApiConstants.buildUrl("api/phone/init")).build().execute(new StringCallback() {
            @Override
            public void onSuccess(Object response, int id) {
                handleResponse((String) response, id);
            }

            @Override
            public void onError(Call call, String error, int id) {
                progressDialog.dismiss();
                UiUtils.showToast(error);

                // Also records a failure event through TCAgent after the toast.
                TCAgent.onEvent(CertificationPhoneActivity.this, "手机认证-认证失败");
            }

            public void handleResponse(String result, int id) {
                // This event is recorded for every reply that reaches onSuccess, before its code
                // is read.
                TCAgent.onEvent(CertificationPhoneActivity.this, "手机认证-认证成功");

                // response is stored before the switch. The step methods' performClick calls and
                // the next button presses therefore read this reply's task_id and fields.
                response = JSONObject.parseObject(result.toString());

                switch (response.getInteger("code")) {

                    case 0: //认证成功
                        trackAuthed();
                        progressDialog.dismiss();
                        successPopup = new DialogPopupNoTitleOneBtn(CertificationPhoneActivity.this, getResources().getString(R.string.phone_auth_success)
                                , getResources().getString(R.string.ok), new DialogPopupNoTitleOneBtn.DialogCallback() {
                            @Override
                            public void leftClicked() {
                                successPopup.dismiss();
                                finish();
                            }
                        });
                        successPopup.showPopupWindow();
                        break;
                    case 100://认证中
                        // Code 100 waits 5 seconds on a new thread, then posts the shared map
                        // again with request_type set to query. The dialog stays up, and the loop
                        // repeats while replies keep returning 100.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(5000);
                                    requestParams.put("request_type", "query");
                                    initAuth(requestParams);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                        break;
                    case 101:
                        progressDialog.dismiss();
                        // Opens the QR step first so that sdv is visible when its bitmap is set.
                        showQrStep();
                        // Code 101 carries the image in data.auth_code. BitmapBase64Util decodes
                        // it into sdv, shown in the step opened just above.
                        sdv.setImageBitmap(BitmapBase64Util.decodeBitmap(response.getJSONObject("data").getString("auth_code")));
                        break;
                    case 105://短信验证码
                        // Opens the SMS panel. showSmsStep immediately clicks btn_get_sms, so a
                        // resend request follows.
                        progressDialog.dismiss();
                        showSmsStep();
                        break;
                    case 112:
                    case 113:
                        // Codes 112 and 113 wipe every input, show the server message and return
                        // to the service-password step.
                        progressDialog.dismiss();
                        clearInputs();
                        UiUtils.showToast(response.getString("message"));
                        showPhoneStep();
                        break;
                    case 122:
                        // Same handling as 112 and 113.
                        progressDialog.dismiss();
                        clearInputs();
                        UiUtils.showToast(response.getString("message"));
                        showPhoneStep();
                        break;
                    case 123:
                        progressDialog.dismiss();
                        // Opens the combined SMS and image step. It clicks btn_get_sms_xx, which
                        // resends using this reply's task_id, then decodes data.auth_code into
                        // sdv2.
                        showSmsXxStep();
                        sdv2.setImageBitmap(BitmapBase64Util.decodeBitmap(response.getJSONObject("data").getString("auth_code")));
                        break;
                    case 124:
                        // Same recovery as 122, but the inputs are cleared before the dialog is
                        // dismissed.
                        clearInputs();
                        UiUtils.showToast(response.getString("message"));
                        progressDialog.dismiss();
                        showPhoneStep();
                        break;
                    case 137:
                        // Polls exactly as code 100 does, re-querying after 5 seconds.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(5000);
                                    requestParams.put("request_type", "query");
                                    initAuth(requestParams);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                        break;
                    // Same handling as code 260 in submitPhoneAuth.
                    case 260:
                        progressDialog.dismiss();
                        trackSubmitted();
                        UiUtils.showToast(getResources().getString(R.string.already_submit));
                        finish();
                        break;
                    case 2007:
                    case 2412://查询认证结果
                        // Passes a freshly parsed copy of the raw reply. queryAuth takes task_id
                        // from it.
                        queryAuth(JSONObject.parseObject(result.toString()));
                        break;
                    default:
                        // Unlisted codes hide every step and show the error panel.
                        progressDialog.dismiss();
                        showErrorStep();
                        break;
                }
            }
        });
    }

    /**
     * Each setText fires the text watchers. After clearing, btn_next1, btn_next2, btn_next3,
     * btn_next4, btn_pwd_phone and btn_pwd_idcard become disabled. btn_pwd_pic and btn_pwd_pwd
     * become enabled, because their checks accept zero length.
     */
    void clearInputs() {
        pwd1.setText("");
        pwd2.setText("");
        pwd3.setText("");
        pwd_img.setText("");
        pwd_sms.setText("");

        et_pwd_pic.setText("");
        et_pwd_phone.setText("");
        et_pwd_pwd.setText("");
        et_pwd_idcard.setText("");
    }

    /**
     * Shows the service-password panel with the phone line. It also runs from initViews when the
     * user is not authenticated and from onResetEvent.
     */
    void showPhoneStep() {
        layout1.setVisibility(View.VISIBLE);
        layout2.setVisibility(View.GONE);
        layout3.setVisibility(View.GONE);
        layout4.setVisibility(View.GONE);
        layout_pwd_pic.setVisibility(View.GONE);
        layout_pwd_phone.setVisibility(View.GONE);
        layout_pwd_pwd.setVisibility(View.GONE);
        layout_pwd_idcard.setVisibility(View.GONE);
        layout_xxx.setVisibility(View.GONE);
        layoutphonenum.setVisibility(View.VISIBLE);
    }

    /**
     * Shows layout2, the panel whose sdv receives the code-101 image.
     */
    void showQrStep() {
        layout1.setVisibility(View.GONE);
        layout2.setVisibility(View.VISIBLE);
        layout3.setVisibility(View.GONE);
        layout4.setVisibility(View.GONE);
        layout_pwd_pic.setVisibility(View.GONE);
        layout_pwd_phone.setVisibility(View.GONE);
        layout_pwd_pwd.setVisibility(View.GONE);
        layout_pwd_idcard.setVisibility(View.GONE);
        layout_xxx.setVisibility(View.GONE);
        layoutphonenum.setVisibility(View.VISIBLE);
    }

    /**
     * Shows layout3 for the SMS code. It then clicks btn_get_sms, which runs retrySms with the
     * current response.
     */
    void showSmsStep() {
        layout1.setVisibility(View.GONE);
        layout2.setVisibility(View.GONE);
        layout3.setVisibility(View.VISIBLE);
        layout4.setVisibility(View.GONE);
        layout_pwd_pic.setVisibility(View.GONE);
        layout_pwd_phone.setVisibility(View.GONE);
        layout_pwd_pwd.setVisibility(View.GONE);
        layout_pwd_idcard.setVisibility(View.GONE);
        layout_xxx.setVisibility(View.GONE);
        layoutphonenum.setVisibility(View.VISIBLE);
        btn_get_sms.performClick();
    }

    /**
     * Shows layout4 for the SMS and image codes. It then clicks btn_get_sms_xx to request a new
     * code.
     */
    void showSmsXxStep() {
        layout1.setVisibility(View.GONE);
        layout2.setVisibility(View.GONE);
        layout3.setVisibility(View.GONE);
        layout4.setVisibility(View.VISIBLE);
        layout_pwd_pic.setVisibility(View.GONE);
        layout_pwd_phone.setVisibility(View.GONE);
        layout_pwd_pwd.setVisibility(View.GONE);
        layout_pwd_idcard.setVisibility(View.GONE);
        layout_xxx.setVisibility(View.GONE);
        layoutphonenum.setVisibility(View.VISIBLE);
        btn_get_sms_xx.performClick();
    }

    /**
     * Unlike the other steps, this one hides layoutphonenum as well and leaves only layout_xxx
     * visible.
     */
    void showErrorStep() {
        layout1.setVisibility(View.GONE);
        layout2.setVisibility(View.GONE);
        layout3.setVisibility(View.GONE);
        layout4.setVisibility(View.GONE);
        layout_pwd_pic.setVisibility(View.GONE);
        layout_pwd_phone.setVisibility(View.GONE);
        layout_pwd_pwd.setVisibility(View.GONE);
        layout_pwd_idcard.setVisibility(View.GONE);
        layout_xxx.setVisibility(View.VISIBLE);
        layoutphonenum.setVisibility(View.GONE);
    }
    /**
     * image is decoded by BitmapBase64Util into pic, and hint is shown in the empty input
     * field.
     */
    void showPicCaptcha(String image,String hint){
        layout1.setVisibility(View.GONE);
        layout2.setVisibility(View.GONE);
        layout3.setVisibility(View.GONE);
        layout4.setVisibility(View.GONE);
        layout_pwd_pic.setVisibility(View.VISIBLE);
        layout_pwd_phone.setVisibility(View.GONE);
        layout_pwd_pwd.setVisibility(View.GONE);
        layout_pwd_idcard.setVisibility(View.GONE);
        layout_xxx.setVisibility(View.GONE);
        layoutphonenum.setVisibility(View.VISIBLE);

        pic.setImageBitmap(BitmapBase64Util.decodeBitmap(image));
        et_pwd_pic.setHint(hint);
    }
    /**
     * Shows the reset panel that asks for a phone-side code, using the server message as the hint.
     */
    void showPhonePwdStep(String hint){
        layout1.setVisibility(View.GONE);
        layout2.setVisibility(View.GONE);
        layout3.setVisibility(View.GONE);
        layout4.setVisibility(View.GONE);
        layout_pwd_pic.setVisibility(View.GONE);
        layout_pwd_phone.setVisibility(View.VISIBLE);
        layout_pwd_pwd.setVisibility(View.GONE);
        layout_pwd_idcard.setVisibility(View.GONE);
        layout_xxx.setVisibility(View.GONE);
        layoutphonenum.setVisibility(View.VISIBLE);
        et_pwd_phone.setHint(hint);
    }
    /**
     * Shows the reset panel for a password answer, using the server message as the hint.
     */
    void showPwdStep(String hint){
        layout1.setVisibility(View.GONE);
        layout2.setVisibility(View.GONE);
        layout3.setVisibility(View.GONE);
        layout4.setVisibility(View.GONE);
        layout_pwd_pic.setVisibility(View.GONE);
        layout_pwd_phone.setVisibility(View.GONE);
        layout_pwd_pwd.setVisibility(View.VISIBLE);
        layout_pwd_idcard.setVisibility(View.GONE);
        layout_xxx.setVisibility(View.GONE);
        layoutphonenum.setVisibility(View.VISIBLE);
        et_pwd_pwd.setHint(hint);
    }
    /**
     * Shows the ID-number reset panel. Its hint comes from a string resource rather than the
     * reply.
     */
    void showIdCardStep(){
        layout1.setVisibility(View.GONE);
        layout2.setVisibility(View.GONE);
        layout3.setVisibility(View.GONE);
        layout4.setVisibility(View.GONE);
        layout_pwd_pic.setVisibility(View.GONE);
        layout_pwd_phone.setVisibility(View.GONE);
        layout_pwd_pwd.setVisibility(View.GONE);
        layout_pwd_idcard.setVisibility(View.VISIBLE);
        layout_xxx.setVisibility(View.GONE);
        layoutphonenum.setVisibility(View.VISIBLE);
        et_pwd_idcard.setHint(R.string.pls_input_id_number);
    }
    //查询接口
    void queryAuth(JSONObject result) {
        // A local map that shadows the field of the same name, so the shared init parameters are
        // left untouched.
        HashMap requestParams = new HashMap();
        requestParams.put("task_id", result.get("task_id"));
        requestParams.put("number", user.number);
        HttpClient.post().params(requestParams).url(ApiConstants.buildUrl("api/phone/query")).build().execute(new StringCallback() {
            @Override
            public void onSuccess(Object response, int id) {
                handleResponse((String) response, id);
            }

            @Override
            public void onError(Call call, String error, int id) {
                progressDialog.dismiss();
                UiUtils.showToast(error);
            }

            public void handleResponse(String response, int id) {
                // Any reply that reaches onSuccess counts as success. The body is not read, and
                // the screen closes after the toast.
                progressDialog.dismiss();
                trackAuthed();
                UiUtils.showToast(getResources().getString(R.string.phone_auth_success));
                finish();
            }
        });
    }

    /** A code can be asked for again a minute after the last one was sent. */
    static final long RESEND_DELAY_MS = 60000;
    /**
     * One runnable re-enables both resend buttons. Whichever timer fires first enables both
     * buttons, even if only one of them was used.
     */
    final Runnable enableResend = new Runnable() {
        @Override
        public void run() {
            btn_get_sms.setEnabled(true);
            btn_get_sms_xx.setEnabled(true);
        }
    };

    void retrySms(JSONObject result) {
        // Sends only task_id from the passed init reply to api/phone/retry.
        HashMap requestParams = new HashMap();
        requestParams.put("task_id", result.getString("task_id"));
        HttpClient.post().params(requestParams).url(ApiConstants.buildUrl("api/phone/retry")).build().execute(new StringCallback() {
            @Override
            public void onSuccess(Object response, int id) {
                handleResponse((String) response, id);
            }

            @Override
            public void onError(Call call, String error, int id) {
                // On failure the button stays enabled and no dialog is involved, so the user can
                // tap again at once.
                UiUtils.showToast(error);
            }

            // After a successful resend, the old entry is cleared and the resend button is
            // disabled for a minute.
            public void handleResponse(String response, int id) {
                // Clearing pwd3 fires its watcher, so btn_next3 is disabled until a new code is
                // typed.
                pwd3.setText("");
                btn_get_sms.setEnabled(false);
                btn_get_sms.postDelayed(enableResend, RESEND_DELAY_MS);
            }
        });
    }
    /**
     * Same as retrySms but for the combined step. It clears pwd_sms and throttles btn_get_sms_xx.
     */
    void retrySmsXx(JSONObject result) {
        HashMap requestParams = new HashMap();
        requestParams.put("task_id", result.getString("task_id"));
        HttpClient.post().params(requestParams).url(ApiConstants.buildUrl("api/phone/retry")).build().execute(new StringCallback() {
            @Override
            public void onSuccess(Object response, int id) {
                handleResponse((String) response, id);
            }

            @Override
            public void onError(Call call, String error, int id) {
                UiUtils.showToast(error);
            }

            public void handleResponse(String response, int id) {
                // Clearing pwd_sms fires its watcher and disables btn_next4 until 4 characters are
                // typed again.
                pwd_sms.setText("");
                btn_get_sms_xx.setEnabled(false);
                btn_get_sms_xx.postDelayed(enableResend, RESEND_DELAY_MS);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks the analytics page start each time the screen resumes. onDestroy records the
        // matching page end.
        TCAgent.onPageStart(this, "p_renzhen_mohe");
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResetEvent(ResetEvent event) {
        // Runs on the main thread because of ThreadMode.MAIN, so it can change view visibility
        // directly.
        showPhoneStep();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing avoids leaving a dialog attached to the destroyed window while a request is
        // still pending.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        EventBus.getDefault().unregister(this);
        TCAgent.onPageEnd(this, "p_renzhen_mohe");
    }
}
