/*
 * Adapts a loopj JSON response handler to ConnectCallBack, reporting start, finish and failure
 * with the request url. Each JSON reply is turned into a JsonHashMap and given to subclasses that
 * override onSuccess(JsonHashMap). When a context was given, a failed reply with code "401" on any
 * url but the login url closes that screen instead of reaching the subclass.
 */
package com.telravan.rollclass.http;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.telravan.rollclass.ApplicationContext;
import com.telravan.rollclass.impl.ConnectCallBack;
import com.telravan.rollclass.utils.JsonUtils;
import com.telravan.rollclass.utils.ToastUtils;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.ArrayList;

import org.json.JSONObject;

public class JsonExtension extends JsonHttpResponseHandler {

    private final String TAG = this.getClass().getSimpleName();
    
    private ConnectCallBack callBack;
    
    private Context context;
    
	private String url;
	
	public JsonExtension(Context context,String url,ConnectCallBack callBack){
		this.context = context;
		this.url = url;
		this.callBack = callBack;
	}
	
	/**
	 * Leaves context null, which turns off the 401 handling in onSuccess.
	 */
	public JsonExtension(String url,ConnectCallBack callBack){
		this.url = url;
		this.callBack = callBack;
	}

    @Override
    public void onStart(){
    	super.onStart();
        callBack.start(url);
    }

    @Override
    public void onFinish(){
    	super.onFinish();
        callBack.finish(url);
    }
    
    @Override
    @Deprecated
    public void onFailure(Throwable throwable) {
    	super.onFailure(throwable);
    	callBack.failure(url);
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
    	super.onSuccess(jsonObject);
    	Log.d(TAG, "----json----"+jsonObject.toString());
    	JsonUtils josnUtils = new JsonUtils();
    	JsonHashMap map = josnUtils.fromJson(jsonObject.toString());
    	if(context != null){
    		// A 401 ends the screen and shows the server's message; the context must be an
    		// Activity for the cast below.
    		if(!map.getBoolean("success") 
	    			 && !url.equals(UrlConstans.LOGIN_URL) && map.getString("code").equals("401")){
	    		ArrayList<JsonHashMap> arr = (ArrayList<JsonHashMap>) map.get("data");
	    		
	    		// Only an empty data list marks the user logged out; null data leaves the login
	    		// flag unchanged.
	    		if(arr!=null&&arr.size()<=0){
	    			ApplicationContext.isLogin = false;
	    		}
	    		
				((Activity)context).finish();
				ToastUtils.show(map.getString("message"));
	    	}else{
	    		onSuccess(map);
	    	}
    	}else{
    		onSuccess(map);
    	}
    }

    /**
     * Hook for subclasses; it is empty, so a handler that does not override it drops the reply.
     */
    public void onSuccess(JsonHashMap map) {}

}
