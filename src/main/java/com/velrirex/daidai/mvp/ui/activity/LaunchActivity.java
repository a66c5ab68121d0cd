/*
 * Splash screen that reports device and app details to the config endpoint, then routes the user.
 * A successful reply is cached in shared preferences: the user record, an init flag, the whole
 * config as JSON, and the new_in and new_register flags. If the server names a newer version, the
 * reply shows a forced or optional update dialog that downloads the package. Otherwise, after a
 * one-second pause, it opens the product, main or login screen. A failed request marks init as
 * failed and goes straight to login.
 */
package com.velrirex.daidai.mvp.ui.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.velrirex.daidai.bean.Config;
import com.velrirex.daidai.network.ApiConstants;
import com.velrirex.daidai.network.HttpClient;
import com.velrirex.daidai.http.callback.ConfigParser;
import com.velrirex.daidai.http.download.core.DownloadManager;
import com.velrirex.daidai.http.download.core.DownloadRequest;
import com.velrirex.daidai.manager.UserDatabase;
import com.velrirex.daidai.util.AppSettingsUtil;
import com.velrirex.daidai.util.AppUtils;
import com.velrirex.daidai.util.LogUtil;
import com.velrirex.daidai.util.RootUtil;
import com.velrirex.daidai.util.SignUtil;
import com.velrirex.daidai.util.SpHelper;
import com.velrirex.daidai.util.UiUtils;
import com.velrirex.daidai.widget.DialogPopupOnebtn;
import com.velrirex.daidai.widget.basepopup.DialogPopup;
import com.velrirex.daidaia.R;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;

public class LaunchActivity extends BaseActivity {

    /**
     * Computed in a field initializer, so it runs while the activity is being constructed, before
     * onCreate; loadConfig reads it for both the log line and the channel parameter.
     */
    private String channel = AppUtils.getMarketChannel(this);
    ProgressDialog progressDialog;
    DialogPopup updateDialog;
    DialogPopupOnebtn forceUpdateDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.launch_activity);
        ButterKnife.bind(this);


        Intent intent = getIntent();
        // A launch by deep link carries data on the intent; only an exact match on the full string
        // logs the analytics event, and other data is ignored.
        if (intent.getData() != null) {
            if (intent.getData().toString().equals("jqks://app.example/open")) {
                TCAgent.onEvent(LaunchActivity.this, "网页打开");
            }
        }
        setFullScreen(false);
        // Startup has no other branch here: every launch makes the config request, and its
        // callbacks decide where the user goes next.
        loadConfig();
    }

    /**
     * A non-cancelable dialog whose only button opens the app's system settings page, so it can
     * only be left by going to settings.
     */
    private void showPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(LaunchActivity.this);
        builder.setTitle("提示");
        builder.setMessage("当前应用需要允许读取设备信息权限。\n\n" + "可点击\"设置\"-\"权限\"-打开所需权限。");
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
     * Open application settings
     */
    private void openAppSettings() {
        AppSettingsUtil.openAppSettings(LaunchActivity.this);
    }

    /**
     * Collects device and app fields into one map, signs that map, adds the signature, and posts
     * it to the init endpoint. ConfigParser turns the reply into a Config object or a failure
     * callback.
     */
    public void loadConfig() {
        HashMap<String, String> param = new HashMap<>();
        //duid	string	设备唯一标识
        //os	string	android
        //branch	string	包名
        //version	string	App版本
        //MAC address	string	MAC地址
        //market	string	应用市场
        //Signature	string	签名
        LogUtil.logError("market " + channel);
        param.put("duid", AppUtils.getUtdid(this));
        param.put("os", "android");
        param.put("branch", AppUtils.getAppPackageName());
        param.put("version", AppUtils.getAppVersionName());
        param.put("mac", AppUtils.getMacAddress(this));
        // An empty or null channel is replaced by fixed text, so the server always gets a
        // non-empty channel value.
        param.put("channel", TextUtils.isEmpty(channel) ? "没有获取到渠道" : channel);
        // Root status is sent as "1" or "0", not as a boolean.
        param.put("root", RootUtil.isRooted() ? "1" : "0");
        param.put("device_version", Build.VERSION.RELEASE);
        param.put("device_brand", Build.BRAND);
        param.put("device_model", Build.MODEL);
        SignUtil signUtil = new SignUtil();
        // The signature is computed before "sign" is put in the map, so it covers only the other
        // fields.
        String sign = signUtil.sign(param);
        param.put("sign", sign);

        HttpClient.post().url(ApiConstants.buildUrl("api/conf/init"))
                .params(param)
                .build()
                .enqueue(new ConfigParser() {
            // On failure the init flag is stored as false and login opens with a null config, so
            // the login screen gets no nativeconfig data.
            @Override
            public void onFailure(Call call, String msg, int code) {
                SpHelper.getInstance(LaunchActivity.this).putBoolean("initsuccess", false);
                goToLogin(null);
            }

            @Override
            public void onSuccess(final Config config, int code) {
                // The user record is saved only when the server returns one; a null user leaves
                // any stored user untouched.
                if (config.user != null) {
                    UserDatabase.getInstance(LaunchActivity.this).saveUser(config.user);
                }
                SpHelper.getInstance(LaunchActivity.this).putBoolean("initsuccess", true);
                // The whole Config is stored as JSON under the key "area".
                SpHelper.getInstance(LaunchActivity.this).putString("area", new Gson().toJson(config));
                // Only true values are written, so a false in this reply never overwrites a true
                // stored earlier; the same holds for new_register below.
                if (config.new_in) {
                    SpHelper.getInstance(LaunchActivity.this).putBoolean("new_in", config.new_in);
                }
                if (config.new_register) {
                    SpHelper.getInstance(LaunchActivity.this).putBoolean("new_register", config.new_register);
                }
                // The update path runs only when update data exists, names a version, and
                // compareVersion of the installed version name against it returns exactly -1; any
                // other result takes the normal navigation path.
                if (config.update != null
                        && !TextUtils.isEmpty(config.update.version)
                        && (AppUtils.compareVersion(AppUtils.getAppVersionName(), config.update.version) == -1)) {
                    // The forced dialog has one button and offers no way to continue into the app.
                    // If the link is empty, only a toast appears and the dialog stays open.
                    if (config.update.force) {
                        forceUpdateDialog = new DialogPopupOnebtn(LaunchActivity.this,
                                getResources().getString(R.string.new_version), config.update.info,
                                getResources().getString(R.string.yes),
                                new DialogPopupOnebtn.DialogPopupOneBtnCallback() {
                                    @Override
                                    public void leftcall() {
                                        if (!TextUtils.isEmpty(config.update.link)) {
                                            forceUpdateDialog.dismiss();
                                            // The progress dialog cannot be cancelled by back or
                                            // an outside touch, so it stays on screen once the
                                            // download is queued; nothing shown here dismisses it.
                                            progressDialog = new ProgressDialog(LaunchActivity.this);
                                            progressDialog.setMessage(getResources().getString(R.string.app_name) + getResources().getString(R.string.downloading));
                                            progressDialog.setCanceledOnTouchOutside(false);
                                            progressDialog.setCancelable(false);
                                            progressDialog.show();
                                            DownloadRequest request = new DownloadRequest.Builder(LaunchActivity.this)
                                                    .setTitle(getResources().getString(R.string.app_name))
                                                    .setDescription(getString(R.string.system_download_description))
                                                    .setUrl(config.update.link)
                                                    .setNotificationVisible(true)
                                                    .build();
                                            // setAllowMobile(true) lets the package download over
                                            // mobile data as well.
                                            DownloadManager.getInstance().setAllowMobile(true).enqueue(request);

                                        } else {
                                            UiUtils.showToast(getResources().getString(R.string.downloadurlunable));
                                        }

                                    }
                                });
                        forceUpdateDialog.showPopupWindow();
                    } else {
                        // The optional dialog downloads on the left button, like the forced one,
                        // while the right button skips the update and continues as though there
                        // were none.
                        updateDialog = new DialogPopup(LaunchActivity.this,
                                getResources().getString(R.string.new_version), config.update.info,
                                getResources().getString(R.string.yes),
                                getResources().getString(R.string.no), new DialogPopup.Callback() {
                            @Override
                            public void leftcall() {
                                LogUtil.logError("testtesttesttesttesttesttesttesttesttesttesttesttesttest");
                                if (!TextUtils.isEmpty(config.update.link)) {
                                    updateDialog.dismiss();
                                    progressDialog = new ProgressDialog(LaunchActivity.this);
                                    progressDialog.setMessage(getResources().getString(R.string.app_name) + getResources().getString(R.string.downloading));
                                    progressDialog.setCanceledOnTouchOutside(false);
                                    progressDialog.setCancelable(false);
                                    progressDialog.show();
                                    DownloadRequest request = new DownloadRequest.Builder(LaunchActivity.this)
                                            .setTitle(getResources().getString(R.string.app_name))
                                            .setDescription(getString(R.string.system_download_description))
                                            .setUrl(config.update.link)
                                            .setNotificationVisible(true)
                                            .build();
                                    DownloadManager.getInstance().setAllowMobile(true).enqueue(request);
                                } else {
                                    UiUtils.showToast(getResources().getString(R.string.downloadurlunable));
                                }
                            }

                            @Override
                            public void rightcall() {
                                // Skipping the update goes straight to main when a user exists and
                                // does not check new_in, unlike the no-update path below.
                                if (config.user == null) {
                                    goToLogin(config);
                                } else {
                                    goToMain(config.native_conf, config.user.number);
                                }
                            }
                        });
                        updateDialog.showPopupWindow();
                    }
                } else {
                    // Blocks the callback's thread for 1000 ms before navigating, so the splash
                    // screen stays visible for at least that long after the reply.
                    SystemClock.sleep(TimeUnit.SECONDS.toMillis(1));
                    if (config.user != null) {
                        // For a logged-in user, new_in takes priority and opens the product screen
                        // instead of main.
                        if (config.new_in) {
                            goToProduct();
                        } else {
                            goToMain(config.native_conf, config.user.number);
                        }
                    } else {
                        goToLogin(config);
                    }
                }
            }
        });
    }


    /**
     * Registers the user's number as the push alias under the type "number", then opens main with
     * the native config and closes the splash. The alias result is only logged and does not hold
     * up navigation.
     */
    private void goToMain(Config.NativeConfigBean config, String alias) {
        PushAgent.getInstance(this).setAlias(alias, "number", new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean isSuccess, String message) {
                LogUtil.logError("PushAgent" + isSuccess + message);
            }
        });
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("nativeconfig", config);
        startActivity(intent);
        finish();
    }

    private void goToLogin(Config config) {
        Intent intent = new Intent(this, NewLoginActivity.class);
        // config is null on the failure path, so this extra can be absent.
        intent.putExtra("nativeconfig", config);
        startActivity(intent);
        finish();
    }

    /**
     * Opens the product screen without any config extra and finishes the splash.
     */
    private void goToProduct() {
        Intent intent = new Intent(this, TestProductActivity.class);
        startActivity(intent);
        finish();
    }
}
