package com.velrirex.daidai.mvp.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.velrirex.daidai.mvp.contract.JsBridge;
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
        webView.setWebViewClient(new WebViewClient());
        webView.addJavascriptInterface(new JsBridge(webView, this), "jsInterface");
        webView.loadUrl(getIntent().getStringExtra(AppUtils.PRODUCT_URL_KEY));
    }

    public WebView getWebView() {
        return webView;
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
