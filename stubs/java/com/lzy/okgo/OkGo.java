/*
 * Stand-in for OkGo 2.x (com.lzy.okgo), which no registry serves: a small working client over
 * okhttp3 with only the members this app calls. Requests run on OkHttp's threads and the
 * callbacks come back on the main thread.
 */
package com.lzy.okgo;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class OkGo {

    private static OkGo instance;

    private final Handler delivery = new Handler(Looper.getMainLooper());
    private OkHttpClient.Builder builder = new OkHttpClient.Builder();
    private OkHttpClient client;

    public static synchronized OkGo getInstance() {
        if (instance == null) {
            instance = new OkGo();
        }
        return instance;
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    /** Logs each request and its reply status under the given tag. */
    public OkGo debug(String tag) {
        builder.addInterceptor(chain -> {
            android.util.Log.d(tag, chain.request().method() + " " + chain.request().url());
            okhttp3.Response response = chain.proceed(chain.request());
            android.util.Log.d(tag, response.code() + " " + chain.request().url());
            return response;
        });
        client = null;
        return this;
    }

    /**
     * OkGo's own retries of a failed call; the app asks for none, and none are made. OkHttp's
     * reconnect of a pooled connection the server closed stays on, as under OkGo.
     */
    public OkGo setRetryCount(int retryCount) {
        return this;
    }

    public OkGo setConnectTimeout(long millis) {
        builder.connectTimeout(millis, TimeUnit.MILLISECONDS);
        client = null;
        return this;
    }

    public OkGo setReadTimeOut(long millis) {
        builder.readTimeout(millis, TimeUnit.MILLISECONDS);
        client = null;
        return this;
    }

    public OkGo setWriteTimeOut(long millis) {
        builder.writeTimeout(millis, TimeUnit.MILLISECONDS);
        client = null;
        return this;
    }

    /** Cancels every queued or running request that was given this tag. */
    public void cancelTag(Object tag) {
        OkHttpClient client = getOkHttpClient();
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
    }

    public synchronized OkHttpClient getOkHttpClient() {
        if (client == null) {
            client = builder.build();
        }
        return client;
    }

    public Handler getDelivery() {
        return delivery;
    }
}
