/*
 * Stand-in for KJFrameForAndroid's KJHttp (org.kymjs.kjframe), which no registry serves: a small
 * working client with only the members this app calls. Requests go over okhttp3 through the OkGo
 * stand-in (com.lzy.okgo), so they run on OkHttp's threads and the callbacks come back on the
 * main thread.
 */
package org.kymjs.kjframe;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;
import com.lzy.okgo.request.PostRequest;

import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpConfig;
import org.kymjs.kjframe.http.HttpParams;

import java.io.File;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class KJHttp {

    /** The stand-in keeps no reply cache (the app asks for none), so every request reaches the server. */
    public void setConfig(HttpConfig config) {
    }

    /** The parameters go into the query. */
    public void get(String url, HttpParams params, HttpCallBack callBack) {
        OkGo.get(url).params(params.getUrlParams()).execute(deliverTo(callBack));
    }

    /** A form body, or a multipart body when a file was put. */
    public void post(String url, HttpParams params, HttpCallBack callBack) {
        PostRequest request = OkGo.post(url).params(params.getUrlParams());
        for (Map.Entry<String, File> entry : params.getFileParams().entrySet()) {
            request.params(entry.getKey(), entry.getValue());
        }
        request.execute(deliverTo(callBack));
    }

    /** errorNo is the reply's HTTP status, or -1 when no reply came. */
    private static StringCallback deliverTo(final HttpCallBack callBack) {
        return new StringCallback() {
            @Override
            public void onBefore(BaseRequest request) {
                callBack.onPreStart();
            }

            @Override
            public void onSuccess(String t, Call call, Response response) {
                callBack.onSuccess(t);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                callBack.onFailure(response == null ? -1 : response.code(), String.valueOf(e.getMessage()));
            }
        };
    }
}
