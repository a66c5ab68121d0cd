/*
 * Keeps a stack of visited page URLs for a WebView so the app can step back on its own.
 * onPageStarted pushes each new URL, a page replaced before it finished loading is dropped, and
 * popToPreviousPage hands back the earlier URL.
 */
package com.velrirex.daidai.util;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Stack;

public class WebHistoryClient extends WebViewClient {

    private final Stack<String> pageStack = new Stack<>();

    private String lastPage;

    private boolean pageLoading;

    @Override
    public void onPageStarted(final WebView view, String url, final Bitmap favicon) {
        super.onPageStarted(view, url, favicon);

        // A start while another load is still running means that load was replaced, as on a
        // redirect. Example: stack A, then B starts, then C starts before B finishes: B is popped
        // and C pushed, giving A, C.
        if (pageLoading && pageStack.size() > 0) {
            lastPage = pageStack.pop();
        }

        pushPage(url);

        pageLoading = true;
    }

    private void pushPage(String url) {
        if (TextUtils.isEmpty(url) || url.equalsIgnoreCase(currentPage())) {
            if (!TextUtils.isEmpty(lastPage)) {
                pageStack.push(lastPage);
                lastPage = null;
            }
        } else {
            pageStack.push(url);
            // The popped page is not restored later: a reload of this one must push nothing.
            lastPage = null;
        }
    }

    private synchronized String currentPage() {
        String url = null;
        if (pageStack.size() > 0) {
            url = pageStack.peek();
        }
        return url;
    }

    public String popToPreviousPage() {
        String url = null;

        // Both entries are popped because loading the returned URL pushes it again in
        // onPageStarted. With fewer than two entries nothing changes and null is returned.
        if (pageStack.size() >= 2) {
            //expect top is current url, then pop top to show previous page's url.
            pageStack.pop();
            url = pageStack.pop();
        }

        return url;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false lets the WebView load every URL itself.
        return false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        if (pageLoading || url.startsWith("about:")) {
            pageLoading = false;
        }
    }

}
