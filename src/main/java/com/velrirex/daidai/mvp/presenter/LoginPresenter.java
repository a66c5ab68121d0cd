/*
 * Validates phone-based form input and drives SMS code sending, login, registration and password
 * reset against the backend, then routes to the next screen. Each submit method first checks the
 * "initsuccess" preference. When it is set, the method rebuilds the native config from the Gson
 * JSON stored under "area" and calls requestAuth, registerAccount or resetPassword directly.
 * Otherwise it calls initConfig, which posts device details, stores the returned Config, and then
 * either shows an update popup or resumes the pending request. On success the user is saved, and
 * the stored new_in flag decides between TestProductActivity and MainActivity.
 */
package com.velrirex.daidai.mvp.presenter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.velrirex.daidai.bean.Config;
import com.velrirex.daidai.bean.User;
import com.velrirex.daidai.cache.CacheManager;
import com.velrirex.daidai.manager.UserDatabase;
import com.velrirex.daidai.mvp.contract.ShareView;
import com.velrirex.daidai.mvp.contract2.ProfileFormView;
import com.velrirex.daidai.mvp.ui.activity.MainActivity;
import com.velrirex.daidai.mvp.ui.activity.NewLoginActivity;
import com.velrirex.daidai.mvp.ui.activity.TestProductActivity;
import com.velrirex.daidai.network.ApiConstants;
import com.velrirex.daidai.network.HttpClient;
import com.velrirex.daidai.http.callback.ConfigParser;
import com.velrirex.daidai.http.callback.StringCallback;
import com.velrirex.daidai.http.callback.UserCallback;
import com.velrirex.daidai.http.download.core.DownloadManager;
import com.velrirex.daidai.http.download.core.DownloadRequest;
import com.velrirex.daidai.util.AppUtils;
import com.velrirex.daidai.util.PhoneUtils;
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

public class LoginPresenter implements ShareView {

    /**
     * Supplies the activity for every dialog, preference, toast and Intent here, and receives
     * showProgress/hideProgress calls; every method dereferences it, so it must be non-null.
     */
    private ProfileFormView view;
    /**
     * Kept in fields so the button callbacks can dismiss the popup that contains them.
     */
    DialogPopup popup;
    DialogPopupOnebtn forcePopup;
    /**
     * Created and shown as non-cancelable when an update download is enqueued; nothing in this
     * class dismisses it.
     */
    ProgressDialog progressDialog;
    /**
     * Set only by submitRegistration. registerAccount sends it as "invite_code" only when it is
     * non-empty and the stored config's share_url.show is true.
     */
    private String inviteCode = "";

    /**
     * Last native_conf parsed from the stored "area" JSON; when that JSON is empty, the earlier
     * value, or null, is passed on unchanged.
     */
    Config.NativeConfigBean nativeConfig;

    public LoginPresenter(ProfileFormView view) {
        this.view = view;
    }

    /**
     * Passes the native config to MainActivity as the "nativeconfig" extra and finishes the
     * current activity, so back does not return to it.
     */
    private void startMain(Config.NativeConfigBean nativeConfigBean) {
        Intent intent = new Intent(view.getActivity(), MainActivity.class);
        intent.putExtra("nativeconfig", nativeConfigBean);
        view.getActivity().startActivity(intent);
        view.getActivity().finish();
    }

    /**
     * Unlike startMain, this puts the whole Config, not just native_conf, under the same
     * "nativeconfig" key.
     */
    private void startLogin(Config config) {
        Intent intent = new Intent(view.getActivity(), NewLoginActivity.class);
        intent.putExtra("nativeconfig", config);
        view.getActivity().startActivity(intent);
        view.getActivity().finish();
    }

    private void startTestProduct() {
        Intent intent = new Intent(view.getActivity(), TestProductActivity.class);
        view.getActivity().startActivity(intent);
        view.getActivity().finish();
    }

    @Override
    public void sendSmsCode(String phone, String type) {
        if (PhoneUtils.isValidPhone(phone)) {
            HashMap<String, String> params = new HashMap<>();
            params.put("number", phone);
            params.put("case", type);
            // The signature covers only number and case; "sign" is added afterwards, so it is not
            // part of its own input.
            String sign = new SignUtil().sign(params);
            params.put("sign", sign);
            HttpClient.post()
                    .url(ApiConstants.buildUrl("api/users/sms"))
                    .params(params)
                    .build()
                    .execute(new StringCallback() {
                @Override
                public void onSuccess(String user, int id) {
                    view.hideProgress();
                    UiUtils.showToast(view.getActivity().getResources().getString(R.string.virfycode_send));
                }

                @Override
                public void onError(Call call, String msg, int id) {
                    view.hideProgress();
                    UiUtils.showToast(msg);
                }
            });
        } else {
            UiUtils.showToast(view.getActivity().getResources().getString(R.string.input_right_phone_number));
        }
    }

    @Override
    public void submitLogin(int type, String phone, String secret, String channel, Activity activity) {
        if (PhoneUtils.isValidPhone(phone)) {
            if (type == 0) {
                if (secret.length() < 6) {
                    UiUtils.showToast("验证码必须为6位");
                    return;
                }
            } else {
                // A length of 6 or more falls through to the request.
                if (secret.length() >= 6) {

                } else {
                    UiUtils.showToast(view.getActivity().getResources().getString(R.string.useful_password));
                    return;
                }
            }
            // Progress is shown only after validation passes; the callbacks of the chosen request,
            // or of initConfig, hide it.
            view.showProgress();
            // Once init has succeeded, the stored config is reused instead of calling init again.
            if (SpHelper.getInstance(view.getActivity()).getBoolean("initsuccess", false)) {
                String areaJson = SpHelper.getInstance(view.getActivity()).getString("area", "");
                if (!TextUtils.isEmpty(areaJson)) {
                    Config config = new com.google.gson.Gson().fromJson(areaJson, Config.class);
                    nativeConfig = config.native_conf;
                }
                // Type 0 maps to code login (method 0) and every other type to password login
                // (method 1).
                if (type == 0) {
                    requestAuth(0, phone, secret, nativeConfig);
                } else {
                    requestAuth(1, phone, secret, nativeConfig);
                }

            } else {
                // Without init, from=0 tells initConfig to resume with requestAuth using this type
                // and secret; code is null because a login needs none.
                initConfig(type, 0, phone, null, secret, channel, activity);
            }

        } else {
            UiUtils.showToast(view.getActivity().getResources().getString(R.string.input_right_phone_number));
        }
    }

    @Override
    public void submitRegistration(String phone, String code, String pwd, String channel, Activity activity, String inviteCode) {
        if (PhoneUtils.isValidPhone(phone)) {
            if (TextUtils.isEmpty(code)) {
                UiUtils.showToast(view.getActivity().getResources().getString(R.string.virfycode_no_empty));
            } else if (code.length() >= 6) {
                if (pwd.length() >= 6) {
                    view.showProgress();
                    // Stored before either branch, so registerAccount can read it whether it runs
                    // now or after init.
                    this.inviteCode = inviteCode;
                    if (SpHelper.getInstance(view.getActivity()).getBoolean("initsuccess", false)) {
                        String areaJson = SpHelper.getInstance(view.getActivity()).getString("area", "");
                        if (!TextUtils.isEmpty(areaJson)) {
                            Config config = new com.google.gson.Gson().fromJson(areaJson, Config.class);
                            nativeConfig = config.native_conf;

                        }
                        registerAccount(phone, code, pwd, nativeConfig);
                    } else {
                        // from=1 resumes with registerAccount; the type argument is not used on
                        // that path.
                        initConfig(0, 1, phone, code, pwd, channel, activity);
                    }

                } else {
                    UiUtils.showToast(view.getActivity().getResources().getString(R.string.useful_password));
                }
            } else {
                UiUtils.showToast("验证码必须为6位");
            }
        } else {
            UiUtils.showToast(view.getActivity().getResources().getString(R.string.input_right_phone_number));

        }
    }

    @Override
    public void submitPasswordReset(String phone, String code, String pwd, String channel, Activity activity) {
        if (PhoneUtils.isValidPhone(phone)) {
            if (TextUtils.isEmpty(code)) {
                UiUtils.showToast(view.getActivity().getResources().getString(R.string.virfycode_no_empty));
            } else if (code.length() >= 6) {
                if (TextUtils.isEmpty(pwd)) {
                    UiUtils.showToast(view.getActivity().getResources().getString(R.string.input_password));
                } else {
                    view.showProgress();
                    if (SpHelper.getInstance(view.getActivity()).getBoolean("initsuccess", false)) {
                        String areaJson = SpHelper.getInstance(view.getActivity()).getString("area", "");
                        if (!TextUtils.isEmpty(areaJson)) {
                            Config config = new com.google.gson.Gson().fromJson(areaJson, Config.class);
                            nativeConfig = config.native_conf;

                        }
                        resetPassword(phone, code, pwd, nativeConfig);
                    } else {
                        // from=2 resumes with resetPassword once init succeeds.
                        initConfig(0, 2, phone, code, pwd, channel, activity);
                    }

                }
            } else {
                UiUtils.showToast("验证码必须为6位");
            }
        } else {
            UiUtils.showToast(view.getActivity().getResources().getString(R.string.input_right_phone_number));

        }
    }


    /**
     * Posts device and app details to api/conf/init. Type and the credentials are only carried
     * through to the request resumed after success, and from picks that request: 0 is requestAuth,
     * 1 is registerAccount, 2 is resetPassword, and any other value resumes nothing.
     */
    void initConfig(int type, int from, String phone, String code, String secret, String channel, Activity activity) {
        HashMap<String, String> params = new HashMap<>();


        LogUtil.logError("market " + channel);

        params.put("duid", AppUtils.getUtdid(activity));
        params.put("os", "android");
        params.put("branch", AppUtils.getAppPackageName());
        params.put("version", AppUtils.getAppVersionName());
        params.put("mac", AppUtils.getMacAddress(activity));
        // An empty or null channel is replaced by a fixed fallback text, so the key is always
        // sent.
        params.put("channel", TextUtils.isEmpty(channel) ? "没有获取到渠道" : channel);
        // Root state is sent as "1" or "0".
        params.put("root", RootUtil.isRooted() ? "1" : "0");
        params.put("device_version", Build.VERSION.RELEASE);
        params.put("device_brand", Build.BRAND);
        params.put("device_model", Build.MODEL);


        String sign = new SignUtil().sign(params);
        params.put("sign", sign);
        HttpClient.post()
                .url(ApiConstants.buildUrl("api/conf/init"))
                .params(params)
                .build()
                .execute(new ConfigParser() {
            @Override
            public void onSuccess(final Config config, int id) {
                view.hideProgress();
                // The whole Config is stored as JSON under "area" and "initsuccess" is set to
                // true, so later submits skip init until an init failure or a logout clears the
                // flag.
                SpHelper.getInstance(activity).putString("area", new com.google.gson.Gson().toJson(config));
                SpHelper.getInstance(activity).putBoolean("initsuccess", true);
                // A user carried in the config is saved here, before any login request has run.
                if (config.user != null) {
                    UserDatabase.getInstance(view.getActivity()).saveUser(config.user);
                }

                // Only true values are written; a false new_in or new_register leaves any stored
                // value as it was.
                if (config.new_in) {
                    SpHelper.getInstance(activity).putBoolean("new_in", config.new_in);
                }
                if (config.new_register) {
                    SpHelper.getInstance(activity).putBoolean("new_register", config.new_register);
                }
                // The update popup appears only when config.update has a non-empty version and
                // compareVersion of the installed version name against it returns -1. Any other
                // result, including a missing update, resumes the pending request.
                if (config.update != null && !TextUtils.isEmpty(config.update.version) && AppUtils.compareVersion(AppUtils.getAppVersionName(), config.update.version) == -1) {
                    // A forced update shows a one-button popup that offers no way to continue the
                    // pending request.
                    if (config.update.force) {
                        forcePopup = new DialogPopupOnebtn(view.getActivity(), view.getActivity().getResources().getString(R.string.new_version), config.update.info, view.getActivity().getResources().getString(R.string.yes), new DialogPopupOnebtn.DialogPopupOneBtnCallback() {
                            @Override
                            public void leftcall() {
                                // Without a link, the popup stays open and only a toast is shown.
                                // With one, the popup closes, a non-cancelable progress dialog
                                // appears, and DownloadManager enqueues the file with mobile data
                                // allowed and a visible notification.
                                if (!TextUtils.isEmpty(config.update.link)) {
                                    forcePopup.dismiss();
                                    progressDialog = new ProgressDialog(view.getActivity());
                                    progressDialog.setMessage(view.getActivity().getResources().getString(R.string.app_name) + view.getActivity().getResources().getString(R.string.downloading));
                                    progressDialog.setCanceledOnTouchOutside(false);
                                    progressDialog.setCancelable(false);
                                    progressDialog.show();
                                    DownloadRequest downloadRequest = new DownloadRequest.Builder(view.getActivity())
                                            .setTitle(view.getActivity().getResources().getString(R.string.app_name))
                                            .setDescription(view.getActivity().getString(R.string.system_download_description))
                                            .setUrl(config.update.link)
                                            .setNotificationVisible(true)
                                            .build();
                                    DownloadManager.getInstance()
                                            .setAllowMobile(true)
                                            .enqueue(downloadRequest);
                                } else {
                                    UiUtils.showToast(view.getActivity().getResources().getString(R.string.downloadurlunable));
                                }
                            }
                        });
                        forcePopup.showPopupWindow();
                    } else {
                        // An optional update offers two buttons; neither one resumes the pending
                        // request.
                        popup = new DialogPopup(view.getActivity(), view.getActivity().getResources().getString(R.string.new_version), config.update.info, view.getActivity().getResources().getString(R.string.yes), view.getActivity().getResources().getString(R.string.no), new DialogPopup.Callback() {
                            @Override
                            public void leftcall() {
                                LogUtil.logError("testtesttesttesttesttesttesttesttesttesttesttesttesttest");
                                if (!TextUtils.isEmpty(config.update.link)) {
                                    popup.dismiss();
                                    progressDialog = new ProgressDialog(view.getActivity());
                                    progressDialog.setMessage(view.getActivity().getResources().getString(R.string.app_name) + view.getActivity().getResources().getString(R.string.downloading));
                                    progressDialog.setCanceledOnTouchOutside(false);
                                    progressDialog.setCancelable(false);
                                    progressDialog.show();
                                    DownloadRequest downloadRequest = new DownloadRequest.Builder(view.getActivity())
                                            .setTitle(view.getActivity().getResources().getString(R.string.app_name))
                                            .setDescription(view.getActivity().getString(R.string.system_download_description))
                                            .setUrl(config.update.link)
                                            .setNotificationVisible(true)
                                            .build();
                                    DownloadManager.getInstance()
                                            .setAllowMobile(true)
                                            .enqueue(downloadRequest);
                                } else {
                                    UiUtils.showToast(view.getActivity().getResources().getString(R.string.downloadurlunable));
                                }
                            }

                            @Override
                            public void rightcall() {
                                // Declining routes by config.user: with no user it goes to
                                // NewLoginActivity with the full Config, otherwise to MainActivity
                                // with native_conf. The typed credentials are not used.
                                if (config.user == null) {
                                    startLogin(config);
                                } else {
                                    startMain(config.native_conf);
                                }
                            }
                        });
                        popup.showPopupWindow();
                    }

                } else {
                    // Sleeps for one second on the callback's thread before resuming the request.
                    SystemClock.sleep(TimeUnit.SECONDS.toMillis(1));
                    switch (from) {
                        case 0:
                            // Uses the freshly returned native_conf, not the nativeConfig field.
                            requestAuth(type, phone, secret, config.native_conf);
                            break;
                        case 1:
                            registerAccount(phone, code, secret, config.native_conf);
                            break;
                        case 2:
                            resetPassword(phone, code, secret, config.native_conf);
                            break;
                        default:
                            break;
                    }

                }
            }

            @Override
            public void onError(Call call, String msg, int id) {
                view.hideProgress();
                // A failed init clears "initsuccess", so the next submit calls init again.
                SpHelper.getInstance(view.getActivity()).putBoolean("initsuccess", false);
                UiUtils.showToast(msg);
            }
        });
    }


    /**
     * 登陆
     */
    public void requestAuth(final int method, final String phone, String secret, final Config.NativeConfigBean nativeConfigBean) {
        // Method 0 sends the secret as "code" with case "register" to api/users/register, so code
        // login goes through the registration endpoint. Any other method sends the secret as
        // "password" to api/users/login.
        HashMap<String, String> form = new HashMap<>();
        form.put("number", phone);
        String url;
        if (method == 0) {
            form.put("code", secret);
            form.put("case", "register");
            url = ApiConstants.buildUrl("api/users/register");
        } else {
            form.put("password", secret);
            url = ApiConstants.buildUrl("api/users/login");
        }
        String sign = new SignUtil().sign(form);
        form.put("sign", sign);

        HttpClient.post()
                .url(url)
                .params(form)
                .build()
                .execute(new UserCallback() {
            @Override
            public void onSuccess(User user, int id) {
                view.hideProgress();
                // Records a login analytics event tagged with the user's number before any other
                // handling.
                TCAgent.onEvent(view.getActivity(), view.getActivity().getResources().getString(R.string.login), user.number);
                if (user != null) {
                    UserDatabase.getInstance(view.getActivity()).saveUser(user);
                }

                // The flags are stored either way, so a true one left by an earlier user is replaced.
                if (user.new_in != null) {
                    SpHelper.getInstance(view.getActivity()).putBoolean("new_in", user.new_in);
                }
                if (user.new_register != null) {
                    SpHelper.getInstance(view.getActivity()).putBoolean("new_register", user.new_register);
                }
                // Only a non-empty registered_list replaces the cached "download_history"; an
                // empty or null list leaves the earlier cache in place.
                if (user.registered_list != null && user.registered_list.size() > 0) {
                    CacheManager.getInstance().put("download_history", user.registered_list);
                }
                // The route is read back from preferences, so a true new_in stored earlier still
                // sends the user to TestProductActivity when this response carries none.
                if (SpHelper.getInstance(view.getActivity()).getBoolean("new_in", false)) {
                    startTestProduct();
                } else {
                    startMain(nativeConfigBean);
                }
                // Binds the push alias to the phone number with alias type "number" and ignores
                // the result; confirmLogout in ProfilePresenter deletes the same alias.
                PushAgent.getInstance(view.getActivity()).setAlias(user.number, "number", new UTrack.ICallBack() {
                    @Override
                    public void onMessage(boolean b, String s) {

                    }
                });
                view.getActivity().finish();
            }

            @Override
            public void onError(Call call, String msg, int id) {
                view.hideProgress();
                UiUtils.showToast(msg);
            }
        });

    }


    /**
     * Posts number, code, password and case "register" to api/users/register. Besides the
     * conditions on the inviteCode field, invite_code also requires "initsuccess" to be set and
     * the stored "area" JSON to be non-empty.
     */
    public void registerAccount(final String phone, String code, String pwd, final Config.NativeConfigBean nativeConfigBean) {
        HashMap<String, String> form = new HashMap<>();
        form.put("number", phone);
        form.put("code", code);
        form.put("case", "register");
        form.put("password", pwd);
        if (SpHelper.getInstance(view.getActivity()).getBoolean("initsuccess", false)) {
            String areaJson = SpHelper.getInstance(view.getActivity()).getString("area", "");
            if (!TextUtils.isEmpty(areaJson)) {
                Config config = new com.google.gson.Gson().fromJson(areaJson, Config.class);


                if (config.share_url.show) {
                    if (!inviteCode.equals("")) {
                        form.put("invite_code", inviteCode);
                    }
                }
            }
        }

        // Signing after the optional invite_code means the signature covers it when present.
        String sign = new SignUtil().sign(form);
        form.put("sign", sign);
        LogUtil.logError("sign    " + sign);

        HttpClient.post()
                .url(ApiConstants.buildUrl("api/users/register"))
                .params(form)
                .build()
                .execute(new UserCallback() {
            @Override
            public void onSuccess(User user, int id) {
                view.hideProgress();
                TCAgent.onEvent(view.getActivity(), view.getActivity().getResources().getString(R.string.register), user.number);
                // Only registration sets "is_first_in" to false in this class.
                SpHelper.getInstance(view.getActivity()).putBoolean("is_first_in", false);
                if (user != null) {
                    UserDatabase.getInstance(view.getActivity()).saveUser(user);
                }

                // Only true values are written here, whereas requestAuth writes any non-null
                // value, including false.
                if (user.new_in) {
                    SpHelper.getInstance(view.getActivity()).putBoolean("new_in", user.new_in);
                }
                if (user.new_register) {
                    SpHelper.getInstance(view.getActivity()).putBoolean("new_register", user.new_register);
                }
                if (user.registered_list != null && user.registered_list.size() > 0) {
                    CacheManager.getInstance().put("download_history", user.registered_list);
                }
                if (SpHelper.getInstance(view.getActivity()).getBoolean("new_in", false)) {
                    startTestProduct();
                } else {
                    startMain(nativeConfigBean);
                }
                view.getActivity().finish();
            }

            @Override
            public void onError(Call call, String msg, int id) {
                view.hideProgress();
                UiUtils.showToast(msg);
            }
        });
    }


    /**
     * Posts number, code, new password and case "update_password" to api/users/password. It then
     * stores the returned User and routes the same way requestAuth does, but without the analytics
     * event or push alias.
     */
    public void resetPassword(final String phone, String code, String pwd, final Config.NativeConfigBean nativeConfigBean) {
        HashMap<String, String> form = new HashMap<>();
        form.put("number", phone);
        form.put("code", code);
        form.put("case", "update_password");
        form.put("password", pwd);


        String sign = new SignUtil().sign(form);
        form.put("sign", sign);
        LogUtil.logError("sign    " + sign);

        HttpClient.post()
                .url(ApiConstants.buildUrl("api/users/password"))
                .params(form)
                .build()
                .execute(new UserCallback() {
            @Override
            public void onSuccess(User user, int id) {
                view.hideProgress();
                UiUtils.showToast(view.getActivity().getResources().getString(R.string.reset_password_success));
                if (user != null) {
                    UserDatabase.getInstance(view.getActivity()).saveUser(user);
                }

                if (user.new_in != null) {
                    SpHelper.getInstance(view.getActivity()).putBoolean("new_in", user.new_in);
                }
                if (user.new_register != null) {
                    SpHelper.getInstance(view.getActivity()).putBoolean("new_register", user.new_register);
                }
                if (user.registered_list != null && user.registered_list.size() > 0) {
                    CacheManager.getInstance().put("download_history", user.registered_list);
                }
                if (SpHelper.getInstance(view.getActivity()).getBoolean("new_in", false)) {
                    // Starts the next screen directly rather than through startTestProduct or
                    // startMain, so only the finish call below closes this activity.
                    view.getActivity().startActivity(new Intent(view.getActivity(), TestProductActivity.class));
                } else {
                    view.getActivity().startActivity(new Intent(view.getActivity(), MainActivity.class).putExtra("nativeconfig", nativeConfigBean));
                }
                view.getActivity().finish();
            }

            @Override
            public void onError(Call call, String msg, int id) {
                view.hideProgress();
                UiUtils.showToast(msg);
            }
        });
    }

}
