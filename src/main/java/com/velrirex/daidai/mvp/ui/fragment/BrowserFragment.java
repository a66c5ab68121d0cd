/*
 * Shows one web page inside a fragment. onCreateView inflates the layout and keeps the WebView,
 * and onLazyInitView then configures it and loads whatever url holds at that moment. Links tapped
 * in the page stay in the same WebView, and JavaScript confirm calls show a native dialog.
 */
package com.velrirex.daidai.mvp.ui.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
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

import com.velrirex.daidaia.R;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * 浏览器
 */
public class BrowserFragment extends SupportFragment {

    /**
     * Set in onCreateView, so getWebView returns null before the view exists.
     */
    public WebView webView;
    public ProgressDialog progressDialog;
    /**
     * Read only once, by initWebView, so it decides the single page this fragment loads.
     */
    public String url = "http://www.baidu.com";

    public static BrowserFragment newInstance() {
        return new BrowserFragment();
    }

    /**
     * Takes effect only if called before onLazyInitView runs initWebView; after that the field
     * changes but nothing reloads.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    public WebView getWebView() {
        return webView;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the root view's layout params are not resolved against a
        // container here.
        View view = inflater.inflate(R.layout.activity_social_web_view, null);
        webView = view.findViewById(R.id.web_view);
        return view;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // onLazyInitView comes after onCreateView, so webView is already set when it is
        // configured.
        initWebView();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
    }

    public void initWebView() {
        // JavaScript, DOM storage and database storage are enabled so script-driven pages can run
        // and keep their data.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);    // 排除缓存页面
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps navigation inside this WebView
                // instead of handing it to another app.
                view.loadUrl(url);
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
                // Acknowledges the alert at once, so the script waiting on it resumes without any
                // dialog being shown.
                result.confirm();
                return super.onJsConfirm(view, url, message, result);
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                // The dialog only displays the message; its OK listener does nothing beyond
                // closing it.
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
                // receives OK whatever the user does later.
                result.confirm();
                // Returning true marks the call as handled, so the WebView shows no dialog of its
                // own.
                return true;
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult
                    result) {
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }
        });
        // Uses the current url value; changing url later has no effect on what is shown.
        webView.loadUrl(url);
    }
}
