/*
 * Stand-in for KJFrameForAndroid's HttpCallBack (see org.kymjs.kjframe.KJHttp): the reply of one
 * request. Every method is called on the main thread.
 */
package org.kymjs.kjframe.http;

public abstract class HttpCallBack {

    public void onPreStart() {
    }

    public void onSuccess(String t) {
    }

    public void onFailure(int errorNo, String strMsg) {
    }
}
