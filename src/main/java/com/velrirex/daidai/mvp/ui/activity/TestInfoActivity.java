package com.velrirex.daidai.mvp.ui.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velrirex.daidai.MyApp;
import com.velrirex.daidai.bean.User;
import com.velrirex.daidai.event.UploadIdCardEvent;
import com.velrirex.daidai.network.ApiConstants;
import com.velrirex.daidai.network.HttpClient;
import com.velrirex.daidai.http.callback.UserCallback;
import com.velrirex.daidai.manager.UserDatabase;
import com.velrirex.daidai.mvp.upload.OssUploader;
import com.velrirex.daidai.util.AppUtils;
import com.velrirex.daidai.util.BitmapUtil;
import com.velrirex.daidai.util.UiUtils;
import com.velrirex.daidai.util.ValidationUtils;
import com.velrirex.daidai.widget.CustomViewGroup;
import com.velrirex.daidai.widget.SelectDateNumberPickerPopupWindow;
import com.velrirex.daidaia.R;
import com.tendcloud.tenddata.TCAgent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人资料
 */
public class TestInfoActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.headtitleplus_titleText)
    TextView title;
    @BindView(R.id.main_layout)
    View mainLayout;
    @BindView(R.id.headtitleplus_backimage)
    ImageView back;
    @BindView(R.id.txtstep1)
    TextView txtstep1;
    @BindView(R.id.txtstep2)
    TextView txtstep2;
    @BindView(R.id.txtstep3)
    TextView txtstep3;
    @BindView(R.id.txtstep4)
    TextView txtstep4;
    @BindView(R.id.btn1)
    Button btn1;
    @BindView(R.id.btn2)
    Button btn2;
    @BindView(R.id.btn3)
    Button btn3;
    @BindView(R.id.btn4)
    Button btn4;

    @BindView(R.id.user_name)
    EditText user_name;
    @BindView(R.id.user_idcard)
    EditText user_idcard;
    @BindView(R.id.user_qq)
    EditText user_qq;
    @BindView(R.id.user_job)
    TextView user_job;

    @BindView(R.id.user_card)
    TextView user_card;
    @BindView(R.id.et_bankcard)
    EditText et_bankcard;
    @BindView(R.id.et_bankname)
    EditText et_bankname;

    @BindView(R.id.iv_idcard)
    SimpleDraweeView iv_idcard;
    @BindView(R.id.iv_idcard_b)
    SimpleDraweeView iv_idcard_b;

    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_phone_pwd)
    EditText et_phone_pwd;

    @BindView(R.id.cvg)
    CustomViewGroup cvg;

    @BindView(R.id.layout1)
    View layout1;
    @BindView(R.id.layout2)
    View layout2;

    @BindView(R.id.layout_card)
    View layout_card;
    @BindView(R.id.layout_job)
    View layout_job;

    private ProgressDialog progressDialog;
    private SelectDateNumberPickerPopupWindow jobPicker;
    private SelectDateNumberPickerPopupWindow cardPicker;
    private String idImageUrl;
    private String idImageBackUrl;
    private String userId;

    public int currentStep = 0;
    private int screenWidth = 0;
    private static final int CAMERA_PERMISSION_REQUEST = 222;
    private String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private int pendingSide;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TCAgent.onPageStart(this, "单-个人资料");
        setContentView(R.layout.test_info_activity);
        ButterKnife.bind(this);
        initViews();
    }

    void initViews() {
        User user = UserDatabase.getInstance(TestInfoActivity.this).loadUser();
        idImageUrl = user.id_image_url;
        idImageBackUrl = user.id_image_back_url;
        userId = user.id;
        AppUtils.ACTIVE_ACTIVITIES.add(this);
        title.setText("个人信息");
        back.setOnClickListener(this);
        btn1.setOnClickListener(this);
        layout_job.setOnClickListener(this);
        layout_card.setOnClickListener(this);
        layout1.setOnClickListener(this);
        layout2.setOnClickListener(this);
        btn2.setOnClickListener(this);
        btn3.setOnClickListener(this);
        btn4.setOnClickListener(this);
        screenWidth = UiUtils.getDisplayMetrics().widthPixels;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TCAgent.onPageEnd(this, "单-个人资料");
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.headtitleplus_backimage:
                switch (currentStep) {
                    case 0:
                        finish();
                        break;
                    case 1:
                        currentStep = 0;
                        cvg.startHorizontalScroll(screenWidth * 1, -screenWidth, 0);
                        setStep1Active();
                        break;
                    case 2:
                        currentStep = 1;
                        cvg.startHorizontalScroll(screenWidth * 2, -screenWidth, 0);
                        setStep2Active();
                        break;
                    case 3:
                        currentStep = 2;
                        cvg.startHorizontalScroll(screenWidth * 3, -screenWidth, 0);
                        setStep3Active();
                        break;
                    default:
                        break;
                }
                break;
            case R.id.btn1:
                submitPersonalInfo();
                break;
            case R.id.layout_card:
                View v = getCurrentFocus();
                if (v != null) {
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0); //强制隐藏键盘
                }
                showCardPicker();
                break;
            case R.id.layout_job:
                View v2 = getCurrentFocus();
                if (v2 != null) {
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(v2.getWindowToken(), 0); //强制隐藏键盘
                }
                showJobPicker();
                break;
            case R.id.btn2:
                uploadIdCardImages(idImageUrl, idImageBackUrl);
                break;
            case R.id.layout1:
                pendingSide = 0;
                requestCameraPermissions(pendingSide);
                break;
            case R.id.layout2:
                pendingSide = 1;
                requestCameraPermissions(pendingSide);
                break;
            case R.id.btn3:
                submitPhoneInfo();
                break;
            case R.id.btn4:
                submitBankInfo();
                break;
        }
    }

    /**
     * 点击的后退按钮
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean flag = true;
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            switch (currentStep) {
                case 0:
                    finish();
                    break;
                case 1:
                    currentStep = 0;
                    cvg.startHorizontalScroll(screenWidth * 1, -screenWidth, 0);
                    setStep1Active();
                    break;
                case 2:
                    currentStep = 1;
                    cvg.startHorizontalScroll(screenWidth * 2, -screenWidth, 0);
                    setStep2Active();
                    break;
                case 3:
                    currentStep = 2;
                    cvg.startHorizontalScroll(screenWidth * 3, -screenWidth, 0);
                    setStep3Active();
                    break;
            }
        } else {
            flag = super.onKeyUp(keyCode, event);
        }
        return flag;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 0 && resultCode != RESULT_CANCELED) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("身份证照片上传中，请稍后");
            progressDialog.setCancelable(false);
            progressDialog.show();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    OssUploader uploader = new OssUploader(TestInfoActivity.this, progressDialog);
                    byte[] frontImage = compressBitmap(BitmapUtil.loadCompressedBitmap(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + File.separator + "download" + File.separator + "0hello.png"));
                    uploader.uploadImage(frontImage, 0);
                }
            }).start();
        } else if (requestCode == 1 && resultCode != RESULT_CANCELED) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("身份证照片反面上传中，请稍后");
            progressDialog.setCancelable(false);
            progressDialog.show();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    OssUploader uploader = new OssUploader(TestInfoActivity.this, progressDialog);
                    byte[] backImage = compressBitmap(BitmapUtil.loadCompressedBitmap(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + File.separator + "download" + File.separator + "1hello.png"));
                    uploader.uploadImage(backImage, 1);
                }
            }).start();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UploadIdCardEvent event) {
        if (event.getSide() == 0) {
            idImageUrl = event.getUrl();
            iv_idcard.setImageURI(Uri.parse(idImageUrl));
        } else {
            idImageBackUrl = event.getUrl();
            iv_idcard_b.setImageURI(Uri.parse(idImageBackUrl));
        }
    }

    /**
     * 压缩上传的图片
     */
    byte[] compressBitmap(final Bitmap bitmap) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
        return output.toByteArray();
    }


    /**
     * 请求相机权限
     */
    public void requestCameraPermissions(int side) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            List<String> needRequestPermissions = new ArrayList<>();
            for (String p : permissions) {
                if (checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                    needRequestPermissions.add(p);
                }
            }
            if (needRequestPermissions.size() > 0) {
                requestPermissions(needRequestPermissions.toArray(new String[needRequestPermissions.size()]), CAMERA_PERMISSION_REQUEST);
            } else {
                startCameraCapture(side);
            }
        } else {
            startCameraCapture(side);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case CAMERA_PERMISSION_REQUEST:
                if (grantResults.length > 0) {
                    List<String> needRequestPermissions = new ArrayList();
                    for (int i = 0; i < grantResults.length; i++) {
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            needRequestPermissions.add(permissions[i]);
                        }
                    }

                    if (needRequestPermissions.size() <= 0) {
                        startCameraCapture(pendingSide);
                    } else {
                        showPermissionDeniedDialog();
                    }
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 显示权限弹框
     */
    private void showPermissionDeniedDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("当前应用权限不足。\n\n可点击\"设置\"-\"权限\"-打开所需权限。\n\n最后点击两次后退按钮，即可返回。");
        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openAppSettings();
            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * 打开系统设置界面
     */
    private void openAppSettings() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_SETTINGS);
        startActivity(intent);
    }

    /**
     * 个人信息
     */
    public void submitPersonalInfo() {
        final String name = user_name.getText().toString();
        final String idcard = user_idcard.getText().toString();
        final String qq = user_qq.getText().toString();
        final String job = user_job.getText().toString();
        final String card = user_card.getText().toString();
        if (TextUtils.isEmpty(name)) {
            UiUtils.showToast("姓名不能为空");
        } else if (!ValidationUtils.isValidIdCard(idcard)) {
            UiUtils.showToast("身份证号码不正确");
        } else if (TextUtils.isEmpty(qq)) {
            UiUtils.showToast("qq不能为空");
        } else if (TextUtils.isEmpty(job)) {
            UiUtils.showToast("工作不能为空");
        } else if (TextUtils.isEmpty(card)) {
            UiUtils.showToast("信用卡不能为空");
        } else {
            HttpClient.post().url(ApiConstants.buildUrl("api/users/fprofile"))
                    .addParam("name", name).addParam("identification", idcard).addParam("qq", qq).addParam("job", job).addParam("credit_card", card).build().execute(new UserCallback() {
                @Override
                public void onError(Call call, String errorMsg, int statusCode) {
                    UiUtils.showToast(errorMsg);
                }

                @Override
                public void onResponse(User responseBean, int statusCode) {
                    if (responseBean != null) {
                        UserDatabase.getInstance(TestInfoActivity.this).saveUser(responseBean);
                    }
                    cvg.startHorizontalScroll(0, screenWidth, 500);
                    currentStep = 1;
                    setStep2Active();
                }
            });
        }

    }

    /**
     * 上传身份证照片
     *
     * @param idImage     正面照片
     * @param idImageBack 反面照片
     */
    public void uploadIdCardImages(String idImage, String idImageBack) {
        txtstep1.setTextColor(getResources().getColor(R.color.noticetext));
        txtstep2.setTextColor(getResources().getColor(R.color.noticetext));
        txtstep3.setTextColor(getResources().getColor(R.color.noticetext));
        if (TextUtils.isEmpty(idImage)) {
            UiUtils.showToast("请上传身份证正面照片");
        } else if (TextUtils.isEmpty(idImageBack)) {
            UiUtils.showToast("请上传身份证反面照片");
        } else {
            HttpClient.post().url(ApiConstants.buildUrl("api/users/fprofile"))
                    .addParam("id_image", idImage).addParam("id_image_back", idImageBack).build().execute(new UserCallback() {
                @Override
                public void onError(Call call, String errorMsg, int statusCode) {
                    UiUtils.showToast(errorMsg);
                }

                @Override
                public void onResponse(User responseBean, int statusCode) {
                    if (responseBean != null) {
                        UserDatabase.getInstance(TestInfoActivity.this).saveUser(responseBean);
                    }
                    cvg.startHorizontalScroll(screenWidth, screenWidth, 500);
                    currentStep = 2;
                    setStep3Active();
                }
            });
        }

    }

    /**
     * 提交手机信息
     */
    public void submitPhoneInfo() {
        txtstep1.setTextColor(getResources().getColor(R.color.noticetext));
        txtstep2.setTextColor(getResources().getColor(R.color.noticetext));
        txtstep3.setTextColor(getResources().getColor(R.color.noticetext));
        txtstep4.setTextColor(getResources().getColor(R.color.noticetext));
        String phone = et_phone.getText().toString();
        String pass = et_phone_pwd.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            UiUtils.showToast("手机号码不能为空");
        } else if (TextUtils.isEmpty(pass)) {
            UiUtils.showToast("服务密码不能为空");
        } else {
            HttpClient.post().url(ApiConstants.buildUrl("api/users/fprofile"))
                    .addParam("number", phone).addParam("number_service_password", pass).build().execute(new UserCallback() {
                @Override
                public void onError(Call call, String errorMsg, int statusCode) {
                    UiUtils.showToast(errorMsg);
                }

                @Override
                public void onResponse(User responseBean, int statusCode) {
                    if (responseBean != null) {
                        UserDatabase.getInstance(TestInfoActivity.this).saveUser(responseBean);
                    }
                    cvg.startHorizontalScroll(screenWidth * 2, screenWidth, 500);
                    currentStep = 3;
                    setStep4Active();
                }
            });
        }
    }

    /**
     * 提交银行卡信息
     */
    public void submitBankInfo() {
        final String card = et_bankcard.getText().toString();
        final String bank = et_bankname.getText().toString();
        if (TextUtils.isEmpty(card)) {
            UiUtils.showToast("卡号不能为空");
        } else if (TextUtils.isEmpty(bank)) {
            UiUtils.showToast("银行不能为空");
        } else {
            HttpClient.post().url(ApiConstants.buildUrl("api/users/fprofile"))
                    .addParam("bank_card", card).addParam("bank_name", bank).build().execute(new UserCallback() {
                @Override
                public void onError(Call call, String errorMsg, int statusCode) {
                    UiUtils.showToast(errorMsg);
                }

                @Override
                public void onResponse(User responseBean, int statusCode) {
                    if (responseBean != null) {
                        UserDatabase.getInstance(TestInfoActivity.this).saveUser(responseBean);
                    }
                    Intent intent = new Intent(TestInfoActivity.this, FailActivity.class);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * 开启相机采集图片
     */
    public void startCameraCapture(int side) {
        File file = null;
        // 创建图片
        try {
            file = createImageFile(side + "hello.png");
        } catch (IOException ex) {
            ex.printStackTrace();
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (this != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, getFileUri(this, file));
            startActivityForResult(intent, side);
        }
    }

    public static Uri getFileUri(Context context, File f) {
        if (context == null || f == null) {
            throw new NullPointerException();
        }

        Uri fileUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            fileUri = FileProvider.getUriForFile(context.getApplicationContext(), AppUtils.getAppPackageName() + ".fileprovider", f);
        } else {
            fileUri = (Uri.fromFile(f));
        }
        return fileUri;
    }

    /**
     * 创建photo的File
     *
     * @return File
     * @throws IOException
     */
    private File createImageFile(String path) throws IOException {

        //创建在公共图片目录下的download文件夹
        String dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + File.separator + "download";
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        File image = new File(dir, path);
        if (!image.exists()) {
            image.createNewFile();
        }
        return image;
    }


    // 职业选择
    public void showJobPicker() {

        String[] job = MyApp.getInstance().getResources().getStringArray(R.array.job);

        jobPicker = new SelectDateNumberPickerPopupWindow(this, job, "取消", "确定", new SelectDateNumberPickerPopupWindow.OnAreaSelectedListener() {
            @Override
            public void onSelected(SelectDateNumberPickerPopupWindow.SelectArea area) {
                if (area != null) {
                    user_job.setText(area.other);
                }
                jobPicker.dismiss();
            }

            @Override
            public void onCancel() {
                jobPicker.dismiss();
            }
        }, false, true);
        jobPicker.showAtLocation(mainLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    public void showCardPicker() {

        String[] card = MyApp.getInstance().getResources().getStringArray(R.array.card);

        cardPicker = new SelectDateNumberPickerPopupWindow(this, card, "取消", "确定", new SelectDateNumberPickerPopupWindow.OnAreaSelectedListener() {
            @Override
            public void onSelected(SelectDateNumberPickerPopupWindow.SelectArea area) {
                if (area != null) {
                    user_card.setText(area.other);
                }
                cardPicker.dismiss();
            }

            @Override
            public void onCancel() {
                cardPicker.dismiss();
            }
        }, false, true);
        cardPicker.showAtLocation(mainLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    public void setStep1Active() {
        txtstep1.setTextColor(getResources().getColor(R.color.noticetext));
        txtstep2.setTextColor(getResources().getColor(R.color.color_7B7B7B));
        txtstep3.setTextColor(getResources().getColor(R.color.color_7B7B7B));
        txtstep4.setTextColor(getResources().getColor(R.color.color_7B7B7B));
    }

    public void setStep2Active() {
        txtstep1.setTextColor(getResources().getColor(R.color.noticetext));
        txtstep2.setTextColor(getResources().getColor(R.color.noticetext));
        txtstep3.setTextColor(getResources().getColor(R.color.color_7B7B7B));
        txtstep4.setTextColor(getResources().getColor(R.color.color_7B7B7B));
    }

    public void setStep3Active() {
        txtstep1.setTextColor(getResources().getColor(R.color.noticetext));
        txtstep2.setTextColor(getResources().getColor(R.color.noticetext));
        txtstep3.setTextColor(getResources().getColor(R.color.noticetext));
        txtstep4.setTextColor(getResources().getColor(R.color.color_7B7B7B));
    }

    public void setStep4Active() {
        txtstep1.setTextColor(getResources().getColor(R.color.noticetext));
        txtstep2.setTextColor(getResources().getColor(R.color.noticetext));
        txtstep3.setTextColor(getResources().getColor(R.color.noticetext));
        txtstep4.setTextColor(getResources().getColor(R.color.noticetext));
    }
}
