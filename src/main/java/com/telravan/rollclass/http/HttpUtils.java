package com.telravan.rollclass.http;

import android.content.Context;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.telravan.rollclass.constants.AppConfig;

/**
 * Shared android-async-http client for HttpConnect. Requests are tagged with the context, so
 * getClient().cancelRequests(context, true) stops those of one screen.
 */
public class HttpUtils {

	/**
	 * One client serves every caller, so the timeout and any other setting on it apply to the
	 * whole app.
	 */
	private static AsyncHttpClient client;
	static {
		client = new AsyncHttpClient();
		// This runs once, when the class is first used; a change to the timeout reaches every
		// request.
		client.setTimeout(AppConfig.HTTP_UTILS_DEFAULT_TIME_OUT);
	}

	public static AsyncHttpClient getClient() {
		return client;
	}

	/**
	 * 发送一个get请求
	 */
	public static void get(Context context, String urlString,
			RequestParams params, AsyncHttpResponseHandler handler) {
		client.get(context, urlString, params, handler);
	}

	/**
	 * 提交一个post请求
	 */
	public static void post(Context context, String urlString,
			RequestParams params, AsyncHttpResponseHandler handler) {
		// Every post writes its URL and all its parameter values to the debug log.
		Log.d("post请求参数", urlString + "&" + params);
		client.post(context, urlString, params, handler);
	}

}
