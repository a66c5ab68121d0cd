/*
 * Opens a WebView with JavaScript and DOM storage on and a page bridge exposed as jsInterface. Its
 * link rule depends on where the first page came from. The title and the start address both come
 * from the intent extras, and getWebView lets other code reach the view.
 */
package com.velrirex.daidai.mvp.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.velrirex.daidai.mvp.contract.JsBridge;
import com.velrirex.daidai.network.ApiConstants;
import com.velrirex.daidai.util.AppUtils;
import com.velrirex.daidaia.R;

/**
 * Shows the page of the producturl extra under the productname title. Back walks the page
 * history before it leaves the screen.
 */
public class WebViewActivity extends BaseActivity {
    private WebView webView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_activity);
        TextView title = findViewById(R.id.headtitleplus_titleText);
        title.setText(getIntent().getStringExtra(AppUtils.PRODUCT_NAME_KEY));
        findViewById(R.id.headtitleplus_backimage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The app's own pages use the page bridge: their links to other sites open in the
                // browser. Pages of other sites keep their links here.
                String host = ApiConstants.buildUrl("");
                // Take host H. If the start page is under H, a click to another site returns true
                // and opens the browser. A click within H, or any click on a page started
                // elsewhere, returns false and loads here. The URL extra is read on every click,
                // so it must be present.
                if (!getIntent().getStringExtra(AppUtils.PRODUCT_URL_KEY).startsWith(host) || url.startsWith(host)) {
                    return false;
                }
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                return true;
            }
        });
        webView.addJavascriptInterface(new JsBridge(webView, this), "jsInterface");
        webView.loadUrl(getIntent().getStringExtra(AppUtils.PRODUCT_URL_KEY));
    }

    public WebView getWebView() {
        return webView;
    }

    @Override
    public void onBackPressed() {
        // Both the header arrow and the system back key come here, so each steps back one page
        // before the screen closes.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
