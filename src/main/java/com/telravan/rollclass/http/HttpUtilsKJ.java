/*
 * Wraps one shared KJHttp client, so GET and POST calls made through this class use the same
 * configuration.
 */
package com.telravan.rollclass.http;

import android.util.Log;

import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpConfig;
import org.kymjs.kjframe.http.HttpParams;

public class HttpUtilsKJ {

	private static KJHttp client;
	static {
		client = new KJHttp();
		HttpConfig config = new HttpConfig();
		config.cacheTime = 0;
		client.setConfig(config);
	}

	/**
	 * 发送一个get请求
	 */
	public static void get(String urlString, HttpParams params,
			HttpCallBack httpCallBack) {
		client.get(urlString, params, httpCallBack);
	}

	/**
	 * 提交一个post请求
	 */
	public static void post(String uri, HttpParams params,
			HttpCallBack httpCallBack) {
		// Logs the url and parameters joined with "&" at debug level before sending.
		Log.d("post请求参数", uri + "&" + params.toString());
		client.post(uri, params, httpCallBack);
	}

}
