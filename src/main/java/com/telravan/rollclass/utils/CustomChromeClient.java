package com.telravan.rollclass.utils;

import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Chrome client of the pages that call Java through JsCallJava: it gives each page the bridge
 * script once the page has begun to load, and answers the page's prompt() calls with the reply
 * of the call.
 */
public class CustomChromeClient extends WebChromeClient {

    private JsCallJava mJsCallJava;
    private boolean mIsInjectedJS;

    public CustomChromeClient(String injectedName, Class<?> injectedCls) {
        mJsCallJava = new JsCallJava(injectedName, injectedCls);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // A new page starts again from low progress and needs the script again.
        if (newProgress <= 25) {
            mIsInjectedJS = false;
        } else if (!mIsInjectedJS) {
            // Runs once per page load. The script also returns early when the object already
            // exists.
            view.loadUrl(mJsCallJava.getPreloadInterfaceJS());
            mIsInjectedJS = true;
        }
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        // Every prompt() from the page is taken as a bridge call. Returning true stops the default
        // dialog.
        result.confirm(mJsCallJava.call(view, message));
        return true;
    }
}
