package com.telravan.rollclass.utils;

import android.net.Uri;
import android.webkit.ValueCallback;

/**
 * Holds the callback by which a page's chrome client hands a file choice to its screen.
 */
public class ReWebChomeClient {

    public interface OpenFileChooserCallBack {
        /**
         * Called with the page's upload callback and the accept type the page asked for.
         */
        void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType);
    }
}
