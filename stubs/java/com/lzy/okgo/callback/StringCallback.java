/*
 * Stand-in for OkGo 2.x's StringCallback (see com.lzy.okgo.OkGo): the reply body as a String.
 * Every method is called on the main thread.
 */
package com.lzy.okgo.callback;

import com.lzy.okgo.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

public abstract class StringCallback {

    public abstract void onSuccess(String t, Call call, Response response);

    public void onBefore(BaseRequest request) {
    }

    public void parseError(Call call, Exception e) {
    }

    public void onError(Call call, Response response, Exception e) {
    }

    public void onAfter(String t, Exception e) {
    }
}
