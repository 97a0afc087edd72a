package com.telravan.rollclass.utils;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/**
 * Settings of the app's X5 WebViews, as WebViewUtils.init gives the system ones.
 */
public class X5WebViewUtils {

    public static void init(WebView webView) {
        WebSettings settings = webView.getSettings();
        // X5's WebSettings is its own class, so these four settings mirror WebViewUtils.init. A
        // change to one must be copied to the other.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setDefaultTextEncodingName("utf-8");
    }
}
