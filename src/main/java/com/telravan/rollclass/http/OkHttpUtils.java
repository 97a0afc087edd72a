/*
 * Issues OkGo requests whose raw string reply is handled by an OkJsonExtension, tagging each
 * request with the given Context.
 */
package com.telravan.rollclass.http;

import android.content.Context;

import com.telravan.rollclass.utils.StringUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.util.Map;

public class OkHttpUtils {
	
	public static void post(Context context,String url,Map<String,String> params,final OkJsonExtension callback){
		PostRequest postRequest = OkGo.post(url).tag(context);
		postRequest.params(params, false);
		postRequest.execute(callback);
	}
	
	public static void get(Context context,String url,Map<String,String> params,final OkJsonExtension callback){
		// GET requests are tagged with the context too, so cancelling by context reaches them.
		GetRequest getRequest = OkGo.get(url).tag(context);
		getRequest.params(params, false);
		getRequest.execute(callback);
	}
	
	/**
	 * Builds a multipart upload: any key containing "headPic", such as "headPic1", is sent under
	 * the exact name "headPic", as a File when its value is a non-empty path and as plain text
	 * otherwise; other keys are sent as text.
	 */
	public static void postFile(Context context,String url,Map<String,String> params,final OkJsonExtension callback){
		PostRequest postRequest = OkGo.post(url);
		for(String key:params.keySet()){
			if(key.contains("headPic")){
				if(!StringUtils.isEmpty(params.get(key))){
					File file = new File(params.get(key));
					postRequest.params("headPic", file);
				}else{
					postRequest.params("headPic", params.get(key));
				}
			}else{
				postRequest.params(key, params.get(key));
			}
		}
		// Tagged with the context only after all parameters are added, matching post and get.
		postRequest.tag(context).execute(callback);
	}
}
