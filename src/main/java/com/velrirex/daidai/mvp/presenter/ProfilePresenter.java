/*
 * Handles the profile screen's actions: loading and updating the profile through
 * api/users/profile, opening the address and nickname editors, and logging out. Results go back
 * through the contract2 ProfileView given to the constructor, whose activity backs every dialog
 * and Intent. Logout undoes the state LoginPresenter sets up. It removes the push alias, clears
 * "initsuccess", the HTTP and WebView cookies and the saved user, finishes the activities in
 * AppUtils.PENDING_ACTIVITIES, and opens NewLoginActivity.
 */
package com.velrirex.daidai.mvp.presenter;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.PopupWindow;

import com.velrirex.daidai.bean.Profile;
import com.velrirex.daidai.bean.User;
import com.velrirex.daidai.manager.UserDatabase;
import com.velrirex.daidai.mvp.contract.ProfileView;
import com.velrirex.daidai.mvp.ui.activity.NewLoginActivity;
import com.velrirex.daidai.mvp.ui.activity.NickNameActivity;
import com.velrirex.daidai.mvp.ui.activity.ReceiveAddressActivity;
import com.velrirex.daidai.network.ApiConstants;
import com.velrirex.daidai.network.HttpClient;
import com.velrirex.daidai.http.callback.ProfileCallback;
import com.velrirex.daidai.http.cookie.CookieStore;
import com.velrirex.daidai.util.AppSettingsUtil;
import com.velrirex.daidai.util.AppUtils;
import com.velrirex.daidai.util.SpHelper;
import com.velrirex.daidai.util.UiUtils;
import com.velrirex.daidaia.R;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;

public class ProfilePresenter implements ProfileView {

    /**
     * Receives results; this is a different ProfileView type from the contract interface the class
     * implements.
     */
    private com.velrirex.daidai.mvp.contract2.ProfileView view;

    public PopupWindow popupWindow;
    /**
     * Holds the logout confirmation built by confirmLogout.
     */
    public AlertDialog dialog;
    public int type = 1;


    public ProfilePresenter(com.velrirex.daidai.mvp.contract2.ProfileView view) {
        this.view = view;
    }


    @Override
    public void updateProfile(Profile profile) {
    }

    @Override
    public void showProfileLoading() {

    }

    @Override
    public void hideProfileLoading() {

    }

    /**
     * Passes the Profile to ReceiveAddressActivity as the "profile" extra without finishing the
     * current screen.
     */
    @Override
    public void openAddress(Profile profile) {
        Intent intent = new Intent(view.getActivity(), ReceiveAddressActivity.class);
        intent.putExtra("profile", profile);
        view.getActivity().startActivity(intent);
    }

    @Override
    public void openNickName(String nickName) {
        Intent intent = new Intent(view.getActivity(), NickNameActivity.class);
        intent.putExtra("NickName", nickName);
        view.getActivity().startActivity(intent);
    }

    @Override
    public void onProfileError() {

    }

    @Override
    public void confirmLogout() {
        dialog = new AlertDialog.Builder(view.getActivity()).setMessage(view.getActivity().getResources().getString(R.string.confirm_exit)).setNegativeButton(view.getActivity().getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setPositiveButton(view.getActivity().getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The alias is removed only when a saved user exists, and it happens before the
                // database is cleared because the number comes from that user.
                User user = UserDatabase.getInstance(view.getActivity()).loadUser();
                if (user != null) {
                    PushAgent.getInstance(view.getActivity()).deleteAlias(user.number, "number", new UTrack.ICallBack() {
                        @Override
                        public void onMessage(boolean b, String s) {

                        }
                    });
                }
                // Clearing "initsuccess" makes the next login, registration or reset call
                // api/conf/init again.
                SpHelper.getInstance(view.getActivity()).putBoolean("initsuccess", false);
                // The cast holds only if the OkHttp client's cookie jar is a CookieStore; all
                // cookies are cleared and flushed, and the "httpcookie" preference is emptied.
                CookieStore cookieStore = (CookieStore) HttpClient.getInstance().getOkHttpClient().cookieJar();
                cookieStore.clearAll();
                cookieStore.flush();
                SpHelper.getInstance(view.getActivity()).putString("httpcookie", "");
                UserDatabase.getInstance(view.getActivity()).clearAll();
                // WebView cookies are cleared separately from the OkHttp ones.
                clearCookies(view.getActivity());
                dialog.dismiss();
                // Each tracked pending activity is finished before the login screen starts; the
                // current activity is finished only if it is in that list.
                for (int i = 0; i < AppUtils.PENDING_ACTIVITIES.size(); i++) {
                    AppUtils.PENDING_ACTIVITIES.get(i).finish();
                }
                Intent intent = new Intent(view.getActivity(), NewLoginActivity.class);
                view.getActivity().startActivity(intent);
            }
        }).create();
        dialog.show();
    }

    @Override
    public void loadProfile() {
        // On success the Profile goes to the view; on failure only a toast is shown.
        HttpClient.get()
                .url(ApiConstants.buildUrl("api/users/profile"))
                .build()
                .execute(new ProfileCallback() {
            @Override
            public void onSuccess(Profile profile, int id) {
                view.showProfile(profile);

            }

            @Override
            public void onError(Call call, String msg, int id) {
                UiUtils.showToast(msg);

            }
        });
    }

    /**
     * The dialog is non-cancelable, so its only exit is the settings button.
     */
    private void showPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(view.getActivity());
        builder.setTitle(view.getActivity().getResources().getString(R.string.tip));
        builder.setMessage(view.getActivity().getResources().getString(R.string.permission));
        builder.setPositiveButton(view.getActivity().getResources().getString(R.string.setting), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openAppSettings();
            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * 跳到权限设置界面
     */
    private void openAppSettings() {
        AppSettingsUtil.openAppSettings(view.getActivity());
    }

    /**
     * 在图片目录下创建图片文件
     *
     * @return 生成的图片file
     * @throws IOException
     */
    private File createImageFile(String imageName) throws IOException {
        // The file goes in an "nbinpic" folder under the public Pictures directory; the folder and
        // file are created if absent, and an existing file of that name is returned as it is.
        File rootDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File storageDir = new File(rootDir.getAbsolutePath() + "/nbinpic");
        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }

        File imageFile = new File(storageDir, imageName);

        if (!imageFile.exists()) {
            imageFile.createNewFile();
        }
        return imageFile;
    }


    /**
     * A null context or file throws NullPointerException. From Android N on, a content URI is
     * built through FileProvider with the authority package name plus ".fileprovider", which has
     * to match a provider declared in the manifest; older versions get a plain file URI.
     */
    public static Uri getUriForFile(Context context, File file) {
        if (context == null || file == null) {
            throw new NullPointerException();
        }
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context.getApplicationContext(), AppUtils.getAppPackageName() + ".fileprovider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    /**
     * 上传头像到服务器
     */
    public void uploadAvatar(String url, ProgressDialog progressDialog) {
        // Sends only avatar_url to the profile endpoint; the given dialog is dismissed on both
        // outcomes, so it must be non-null.
        HashMap<String, String> form = new HashMap<>();
        form.put("avatar_url", url);
        HttpClient.post()
                .url(ApiConstants.buildUrl("api/users/profile"))
                .params(form)
                .build()
                .execute(new ProfileCallback() {
            @Override
            public void onSuccess(Profile profile, int id) {
                view.showProfile(profile);
                progressDialog.dismiss();
                UiUtils.showToast(view.getActivity().getResources().getString(R.string.upload_success));
            }

            @Override
            public void onError(Call call, String msg, int id) {
                progressDialog.dismiss();
                UiUtils.showToast(view.getActivity().getResources().getString(R.string.upload_fail));
            }
        });
    }


    public void clearCookies(Context context) {
        // CookieSyncManager is created before CookieManager is used, which older Android versions
        // need before removeAllCookie.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
    }


}
