/*
 * Stand-in for OkGo 2.x's GetRequest (see com.lzy.okgo.OkGo): the parameters go into the query.
 */
package com.lzy.okgo.request;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import okhttp3.Request;

public class GetRequest extends BaseRequest<GetRequest> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected Request buildRequest() {
        StringBuilder full = new StringBuilder(url);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            full.append(full.indexOf("?") >= 0 ? '&' : '?');
            try {
                full.append(entry.getKey()).append('=').append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return new Request.Builder().url(full.toString()).tag(tag).get().build();
    }
}
