/*
 * Stand-in for OkGo 2.x's BaseRequest (see com.lzy.okgo.OkGo): the url, the parameters and the
 * tag of one request, and its execution over okhttp3.
 */
package com.lzy.okgo.request;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public abstract class BaseRequest<R extends BaseRequest> {

    protected final String url;
    protected final Map<String, String> params = new LinkedHashMap<>();
    protected Object tag;

    protected BaseRequest(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    /** A null value is dropped, as OkGo drops it. The flags (replace) are not used here. */
    @SuppressWarnings("unchecked")
    public R params(String key, String value, boolean... isReplace) {
        if (key != null && value != null) {
            // Each key holds a single value: giving a key again replaces its earlier value and
            // keeps the key's first position, even when isReplace is false, where OkGo keeps both
            // values.
            params.put(key, value);
        }
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(Map<String, String> params, boolean... isReplace) {
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                params(entry.getKey(), entry.getValue());
            }
        }
        return (R) this;
    }

    protected abstract Request buildRequest();

    public void execute(final StringCallback callback) {
        final OkGo okGo = OkGo.getInstance();
        callback.onBefore(BaseRequest.this);
        okGo.getOkHttpClient().newCall(buildRequest()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                okGo.getDelivery().post(() -> {
                    callback.onError(call, null, e);
                    callback.onAfter(null, e);
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                String body = null;
                Exception readError = null;
                try {
                    body = response.body().string();
                } catch (IOException e) {
                    readError = e;
                } finally {
                    response.close();
                }
                final String result = body;
                final Exception parseError = readError;
                final Exception error = parseError != null || response.isSuccessful() ? parseError
                        : new IllegalStateException("HTTP " + response.code() + " " + response.message());
                okGo.getDelivery().post(() -> {
                    if (error == null) {
                        callback.onSuccess(result, call, response);
                    } else {
                        if (parseError != null) callback.parseError(call, parseError);
                        callback.onError(call, response, error);
                    }
                    callback.onAfter(error == null ? result : null, error);
                });
            }
        });
    }
}
