/*
 * Gives a page in a WebView a set of native calls. Each @JavascriptInterface method runs on the
 * WebView's own thread, so view work is sent to the UI thread, while the permission requests block
 * until the user answers. One constructor ties the bridge to a SocialWebFragment and its tab bar;
 * the other ties it only to a WebView and a Context. Which one was used decides whether calls
 * through fragment, or casts of context, can work. Images come back through collectImage, which
 * batches them into JSON for the fragment.
 */
package com.velrirex.daidai.mvp.contract;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velrirex.daidai.MyApp;
import com.velrirex.daidai.http.cookie.persistence.CookieSharedPrefs;
import com.velrirex.daidai.mvp.ui.activity.EveryDayTaskActivity;
import com.velrirex.daidai.mvp.ui.activity.WebViewActivity;
import com.velrirex.daidai.mvp.ui.fragment.SocialWebFragment;
import com.velrirex.daidai.util.AppSettingsUtil;
import com.velrirex.daidai.util.AppUtils;
import com.velrirex.daidai.util.SignUtil;
import com.velrirex.daidai.widget.tab.CommonTabLayout;
import com.scrat.app.selectorlibrary.ImageSelector;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Cookie;

public class JsBridge implements UMShareListener {

    public WebView webView;
    public CommonTabLayout tabLayout;
    public SocialWebFragment fragment;
    public Context context;
    /**
     * Paths gathered by collectImage for the current batch. The list is emptied once the batch is
     * handed to the fragment.
     */
    public List<String> images;
    /**
     * JSON array text of the last completed image batch. It stays empty until a batch completes.
     */
    public String result = "";
    /**
     * These hold "OK" after a grant in GetGPSAuth or GetContactAuth. A denial leaves the old
     * value, so once set they stay "OK" for this bridge.
     */
    String gpsAuthStatus = "";
    String contactAuthStatus = "";

    public JsBridge(SocialWebFragment fragment, CommonTabLayout tabLayout, WebView mWebView) {
        images = new ArrayList<>();
        this.fragment = fragment;
        this.tabLayout = tabLayout;
        webView = mWebView;
        // context is the fragment's host activity, which the Activity casts in the permission
        // methods rely on.
        context = fragment.getActivity();
    }

    /**
     * With this constructor fragment and tabLayout stay null, so ShowLayout and HideLayout do
     * nothing, and onBackPressed needs context to be a WebViewActivity.
     */
    public JsBridge(WebView mWebView, Context context) {
        webView = mWebView;
        images = new ArrayList<>();
        this.context = context;
    }

    public String serializeImages() {
        return JSON.toJSONString(images);
    }

    /**
     * Called once per image with the batch size. When the list reaches total, it is serialized,
     * sent to fragment.onImageUploaded and cleared. With total 3, the third call sends
     * ["a","b","c"]. A total of 0 never matches, since the list holds a path after the add.
     */
    public void collectImage(String path, int total) {
        images.add(path);
        if (total == images.size()) {
            result = serializeImages();
            fragment.onImageUploaded(result);
            images.clear();
        }
    }


    /**
     * Returns the language code of the application's current locale, such as "en".
     */
    @JavascriptInterface
    public String GetLanguage() {
        return MyApp.getInstance().getResources().getConfiguration().locale.getLanguage();
    }


    /**
     * Joins every stored cookie's text with "$_RP_Y_$" between entries, cutting a trailing
     * "httponly" (8 characters); no cookies gives "". For example, "sid=1; path=/; httponly" and
     * "lang=zh; path=/" give "sid=1; path=/; $_RP_Y_$lang=zh; path=/".
     */
    @JavascriptInterface
    public String GetSession() {
        String session = "";
        List<Cookie> cookies = new CookieSharedPrefs(context).loadAll();
        for (int i = 0; i < cookies.size(); i++) {
            if (i == 0) {
                if ((cookies.get(0)).toString().endsWith("httponly")) {
                    session += cookies.get(0).toString().substring(0, cookies.get(0).toString().length() - 8);
                }
                else {
                    session += (cookies.get(0)).toString();
                }
            }
            else {
                if ((cookies.get(i)).toString().endsWith("httponly")) {
                    session += "$_RP_Y_$" + cookies.get(i).toString().substring(0, cookies.get(i).toString().length() - 8);
                }
                else {
                    session += "$_RP_Y_$" + (cookies.get(i)).toString();
                }
            }
        }
        return session;
    }

    /**
     * Asks for camera and storage read access. On a grant, the camera app writes into the fixed
     * file from createPhotoFile and reports back to the fragment's activity under request code 2.
     * A refusal shows the settings dialog.
     */
    @JavascriptInterface
    public void UseCamera() {
        new RxPermissions(fragment.getActivity())
                .request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(aBoolean -> {
                    if (aBoolean) {
                        File photoFile = null;
                        try {
                            photoFile = createPhotoFile("take_photo.png");
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // Without a file for the photo (no writable storage) the camera is not opened.
                        if (photoFile == null) {
                            return;
                        }
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, getFileUri(fragment.getActivity(), photoFile));
                        fragment.getActivity().startActivityForResult(intent, 2);
                    }
                    else {
                        showPermissionDialog();
                    }
                });
    }

    /**
     * Opens the selector library's picker from the fragment's activity and returns at once.
     * Nothing comes back through this call.
     */
    @JavascriptInterface
    public void GetAlbumImage() {
        ImageSelector.show(fragment.getActivity(), 20, 9);

    }

    /**
     * Shows the tab bar on the UI thread. HideLayout uses GONE, which also frees the bar's layout
     * space. Without a fragment, nothing happens.
     */
    @JavascriptInterface
    public void ShowLayout() {


        if (fragment != null) {
            fragment.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (tabLayout != null) tabLayout.setVisibility(View.VISIBLE);
                }
            });

        }
    }

    @JavascriptInterface
    public void HideLayout() {

        if (fragment != null) {
            fragment.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (tabLayout != null) tabLayout.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Steps back in the WebView's history when it can; otherwise the back press goes to the
     * activity itself.
     */
    @JavascriptInterface
    public void onBackPressed() {

        ((WebViewActivity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (((WebViewActivity) context).getWebView().canGoBack()) {
                    ((WebViewActivity) context).getWebView().goBack();
                }
                else {
                    ((WebViewActivity) context).onBackPressed();
                }
            }
        });
    }

    /**
     * Parses the page's JSON object text, copies its entries into a plain HashMap and returns
     * SignUtil's signature of that map.
     */
    @JavascriptInterface
    public String SignForJS(String data) {
        JSONObject newData = JSONObject.parseObject(data);
        HashMap map = new HashMap<>();

        map.putAll(newData);
        SignUtil signUtil = new SignUtil();
        return signUtil.sign(map);
    }

    /**
     * Shares link with content as its description, and the title argument becomes the thumbnail
     * image source. Outcomes go to the empty listener methods below.
     */
    @JavascriptInterface
    public void ShareWithH5(String title, String content, String link){
        UMWeb web = new UMWeb(link);
        web.setDescription(content);
        UMImage thumb =  new UMImage(context, title);
        thumb.compressStyle = UMImage.CompressStyle.SCALE;
        web.setThumb(thumb);
        final ShareAction shareAction = new ShareAction(fragment.getActivity()).withMedia(web)
                .setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.SMS)
                .setCallback(this);
        // The page calls in on the WebView's own thread: the panel opens on the UI thread.
        fragment.getActivity().runOnUiThread(shareAction::open);
    }

    //获取GPS权限。有则返回OK，无则返回空字符串
    // The page's thread waits for the user's answer, so the page gets it as the return value.
    @JavascriptInterface
    public String GetGPSAuth(){
        new RxPermissions((Activity) context).request(Manifest.permission.ACCESS_COARSE_LOCATION)
                .blockingSubscribe(aBoolean -> {
                    if (aBoolean) {
                        gpsAuthStatus = "OK";
                    }else {
                        showPermissionDialog();
                    }
                });
        return gpsAuthStatus;
    }

    //有GPS权限返回真，没有返回假
    @JavascriptInterface
    public boolean HaveGPSAuth(){
        // Only checks and never prompts: it compares the coarse-location grant for the app's own
        // package.
        PackageManager pm = context.getPackageManager();
        return pm.checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION, AppUtils.getAppPackageName()) == PackageManager.PERMISSION_GRANTED;
    }


    //获取通讯录权限。有则返回OK，无则返回空字符串
    @JavascriptInterface
    public String GetContactAuth(){
        // RxPermissions' request emits true only when both permissions are granted.
        new RxPermissions((Activity) context).request(Manifest.permission.GET_ACCOUNTS,Manifest.permission.READ_CONTACTS)
                .blockingSubscribe(aBoolean -> {
                    if (aBoolean) {
                        contactAuthStatus = "OK";
                    }else {
                        showPermissionDialog();
                    }
                });
        return contactAuthStatus;
    }

    //有通讯录权限返回真，没有返回假
    @JavascriptInterface
    public boolean HaveContactAuth(){
        boolean permission = true;
        PackageManager pm = context.getPackageManager();
        // From API 23 the check uses GET_ACCOUNTS; below that it uses READ_CONTACTS.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            if (pm.checkPermission(Manifest.permission.GET_ACCOUNTS, AppUtils.getAppPackageName()) == PackageManager.PERMISSION_GRANTED){
                permission = true;
            } else {
                permission = false;
            }
        } else {
            if (pm.checkPermission(Manifest.permission.READ_CONTACTS, AppUtils.getAppPackageName()) == PackageManager.PERMISSION_GRANTED){
                permission = true;
            } else {
                permission = false;
            }
        }
        return permission;
    }

    @JavascriptInterface
    public void OpenEveryDayTask(){
        Intent i = new Intent(context, EveryDayTaskActivity.class);
        context.startActivity(i);
    }

    /**
     * 传递参数
     */
    public boolean passThrough(boolean isAgree) {
        // Returns its argument unchanged.
        return isAgree;
    }

    /**
     * Creates Pictures/social in public external storage if it is missing, then returns the named
     * file there, creating it empty if absent. An existing file is reused, so each photo replaces
     * the last.
     */
    private File createPhotoFile(String name) throws IOException {
        String folderName = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/social";
        File folder = new File(folderName);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        File file = new File(folderName, name);
        if (!file.exists()) {
            file.createNewFile();
        }
        return file;
    }

    public static Uri getFileUri(Context context, File file) {
        if (context == null || file == null)
            throw new NullPointerException();
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context.getApplicationContext(), AppUtils.getAppPackageName() + ".fileprovider", file);
        }
        else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    /**
     * 打开应用设置
     */
    private void openSettings() {
        AppSettingsUtil.openAppSettings((Activity) context);
    }

    /**
     * 权限授权对话框
     */
    private void showPermissionDialog() {
        // The prompt cannot be cancelled, and its only button opens the app's settings through
        // openSettings.
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle("提示");
        dialog.setMessage("当前应用需要允许读取设备信息权限。\n\n可点击\"设置\"-\"权限\"-打开所需权限。");
        dialog.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                openSettings();
            }
        });
        dialog.setCancelable(false);
        // Reached from the page's calls, on the WebView's own thread: the dialog shows on the UI thread.
        ((Activity) context).runOnUiThread(dialog::show);
    }

    /**
     * Share outcomes are received but not acted on.
     */
    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {

    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {

    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {

    }
}
