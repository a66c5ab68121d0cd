/*
 * Hosts the community web page and moves images between it and the upload service. loadSocialPage
 * configures the WebView, exposes a JsBridge as jsInterface and loads api/bbs/shequ; it runs on
 * lazy init and again on the first visible moment recorded by the "isFirst" preference. Picked
 * images (request 20) or a taken photo come back through onActivityResult, and each is uploaded by
 * OssUploader on its own looper thread with side 4. UploadIdCardEvent messages with side 4 are
 * forwarded to jsBridge.collectImage, and onImageUploaded passes the result to the page's
 * window.getString. The fragment registers with EventBus when its view is created and unregisters
 * in onDestroy.
 */
package com.velrirex.daidai.mvp.ui.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velrirex.daidai.event.UploadIdCardEvent;
import com.velrirex.daidai.network.ApiConstants;
import com.velrirex.daidai.mvp.contract.JsBridge;
import com.velrirex.daidai.mvp.upload.OssUploader;
import com.velrirex.daidai.util.BitmapBase64Util;
import com.velrirex.daidai.util.BitmapUtil;
import com.velrirex.daidai.util.LogUtil;
import com.velrirex.daidai.util.SpHelper;
import com.velrirex.daidai.widget.tab.CommonTabLayout;
import com.velrirex.daidaia.R;
import com.scrat.app.selectorlibrary.ImageSelector;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.socialize.net.utils.Base64;

import java.io.File;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 社区H5页面
 */
public class SocialWebFragment extends SupportFragment {

    /**
     * Set in onCreateView; JsBridge and onImageUploaded both work through it.
     */
    public WebView webView;
    /**
     * Holds the dialog of the most recent upload; onImageUploaded dismisses whatever it holds at
     * that time.
     */
    public ProgressDialog progressDialog;
    /**
     * Null until loadSocialPage runs, and onEvent ignores events until then.
     */
    public JsBridge jsBridge;
    /**
     * Given to the JsBridge when the page loads, so setTabLayout must come before loadSocialPage.
     */
    public CommonTabLayout tabLayout;
    /**
     * 1 while the fragment is visible and 0 after it is hidden; read through getVisibleFlag.
     */
    public int visibleFlag = 0;

    public int getVisibleFlag() {
        return visibleFlag;
    }

    public static SocialWebFragment newInstance() {
        return new SocialWebFragment();
    }

    public void setTabLayout(CommonTabLayout tabs) {
        this.tabLayout = tabs;
    }

    public WebView getWebView() {
        return webView;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_social_web_view, null);
        webView = view.findViewById(R.id.web_view);
        // Registration is tied to the view's creation and is undone only in onDestroy.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        loadSocialPage();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        TCAgent.onPageStart(getActivity(), "发现");
        // isFirst defaults to true, so on the first visible moment ever the page loads a second
        // time; the stored false then lets later visits keep the loaded page.
        if (SpHelper.getInstance(getActivity()).getBoolean("isFirst", true)) {
            loadSocialPage();
            SpHelper.getInstance(getActivity()).putBoolean("isFirst", false);
        }
        visibleFlag = 1;
    }

    public void loadSocialPage() {
        LogUtil.logInfo("调用社区");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);    // 排除缓存页面
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // A new bridge is created on every load and added under the same name, so page scripts
        // reach it as window.jsInterface.
        jsBridge = new JsBridge(this, tabLayout, webView);
        webView.addJavascriptInterface(jsBridge, "jsInterface");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only the app's own pages load here, where the page bridge is; other links open
                // in the browser.
                if (url.startsWith(ApiConstants.buildUrl(""))) {
                    view.loadUrl(url);
                } else {
                    try {
                        // When no app can open the link, the error is logged and ignored; true is
                        // returned either way, so the WebView never navigates by itself.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return super.shouldInterceptRequest(view, request);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // Acknowledges the alert at once, so the script resumes without a dialog being
                // shown.
                result.confirm();
                return super.onJsConfirm(view, url, message, result);
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                new AlertDialog.Builder(getActivity())
                        .setTitle("Confirm")
                        .setMessage(message)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                            }
                        })
                        .create()
                        .show();
                // Confirmed without waiting for the dialog, so the page's confirm() always
                // receives OK.
                result.confirm();
                return true;
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult
                    result) {
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }
        });
        // Later links under the same base stay in this view through shouldOverrideUrlLoading.
        webView.loadUrl(ApiConstants.buildUrl("api/bbs/shequ"));
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Ends the page span started in onSupportVisible and marks the fragment as hidden.
        TCAgent.onPageEnd(getActivity(), "发现");
        visibleFlag = 0;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this, no more EventBus events reach the fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 20 carries picked images: each path is read as a bitmap and uploaded with the
        // total count; a path that fails to load is logged and skipped, though it still counts in
        // the total.
        if (requestCode == 20) {
            List<String> images = ImageSelector.getImagePaths(data);
            ContentResolver contentResolver = getActivity().getContentResolver();
            for (int i = 0; i < images.size(); i++) {
                try {
                    String image = images.get(i);
                    File file = new File(image);
                    Uri uri = Uri.fromFile(file);
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(contentResolver, uri);
                    uploadImage(bitmap, image, images.size());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Any other request code is treated as a camera result: the photo is read from
            // Pictures/social/take_photo.png and uploaded as the only image.
            String image = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                    .getAbsolutePath() + "/social/take_photo.png";
            uploadImage(BitmapUtil.loadCompressedBitmap(image), image, 1);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shows a dialog the user cannot cancel, then runs the upload on a new thread with its own
     * Looper, passing side 4, the file name and count to OssUploader.
     */
    public void uploadImage(final Bitmap bitmap, final String fileName, final int count) {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("获取照片");
        progressDialog.setCancelable(false);
        progressDialog.show();
        // Each upload dismisses its own dialog: by then the field may hold the next upload's.
        final ProgressDialog dialog = progressDialog;
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                OssUploader uploader = new OssUploader(getActivity(), dialog);
                uploader.uploadImageWithEvent(
                        Base64.decodeBase64(BitmapBase64Util.encodeBitmap(bitmap)),
                        4,
                        fileName,
                        count
                );
                // The upload is done: the thread's looper ends and the thread with it.
                Looper.myLooper().quit();
            }
        };
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // prepare must come first so that the Handler made next binds to this thread's
                    // queue; loop() blocks until runnable quits it.
                    Looper.prepare();
                    new Handler().post(runnable);
                    Looper.loop();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, where jsBridge and the WebView are
     * used.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UploadIdCardEvent event) {
        // Only the community page's own uploads (side 4) are collected, once the page has its bridge.
        if (event.getSide() != 4 || jsBridge == null) return;
        jsBridge.collectImage(event.getUrl(), event.getImageCount());
    }

    /**
     * Dismisses whichever dialog progressDialog holds, then hands the image to the page's
     * window.getString as a quoted string.
     */
    public void onImageUploaded(String image) {
        progressDialog.dismiss();
        // escape the value so it stays inside the JavaScript string literal
        String escaped = image == null ? null : image.replace("\\", "\\\\").replace("'", "\\'");
        // For example, a'b becomes javascript:window.getString('a\'b'); a null image reaches the
        // page as the text null, because concatenation prints null.
        webView.loadUrl("javascript:window.getString('" + escaped + "')");
    }
}
