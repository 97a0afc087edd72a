package com.telravan.rollclass.utils;

import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Settings of the app's WebViews; the callers add their own clients and script interfaces.
 */
public class WebViewUtils {

    /**
     * For pages that run script: JavaScript on, then as initIn.
     */
    public static void init(WebView webView) {
        initIn(webView);
        // Runs after initIn, which leaves JavaScript at the WebView default of off.
        webView.getSettings().setJavaScriptEnabled(true);
    }

    /**
     * Without JavaScript: DOM storage, access to local files (the pages in the app's assets), UTF-8.
     */
    public static void initIn(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setDefaultTextEncodingName("utf-8");
    }
}
