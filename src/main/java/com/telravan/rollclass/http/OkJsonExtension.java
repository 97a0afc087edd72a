/*
 * Adapts OkGo's string callback to OkConnectCallBack: onBefore reports start, onError reports
 * failure and onAfter reports finish, each with the stored url. A successful body is parsed into a
 * JsonHashMap and passed to onSuccess(JsonHashMap), which subclasses override.
 */
package com.telravan.rollclass.http;

import android.content.Context;

import com.telravan.rollclass.impl.OkConnectCallBack;
import com.telravan.rollclass.utils.JsonUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

public class OkJsonExtension extends StringCallback{
	
	private final String TAG = this.getClass().getSimpleName();
    
    private OkConnectCallBack callBack;
    
    private Context context;
    
	private String url;
	
	public OkJsonExtension(Context context,String url,OkConnectCallBack callBack){
		this.context = context;
		this.url = url;
		this.callBack = callBack;
	}
	
	public OkJsonExtension(String url,OkConnectCallBack callBack){
		this.url = url;
		this.callBack = callBack;
	}

	/**
	 * Empty hook; subclasses receive the parsed reply here.
	 */
	public void onSuccess(JsonHashMap map){
	}

	@Override
	public void onSuccess(String t, Call call, Response response) {
		JsonUtils jsonUtils = new JsonUtils();
		// There is no 401 check here, so each parsed reply reaches the hook.
		JsonHashMap map = jsonUtils.fromJson(t);
		onSuccess(map);
	}
	
	@Override
	public void onBefore(BaseRequest request) {
		super.onBefore(request);
		callBack.start(url);
	}
	
	@Override
	public void parseError(Call call, Exception e) {
		super.parseError(call, e);
	}
	
	@Override
	public void onError(Call call, Response response, Exception e) {
		super.onError(call, response, e);
		callBack.failure(url);
	}
	
	@Override
	public void onAfter(String t, Exception e) {
		super.onAfter(t, e);
		callBack.finish(url);
	}
}
