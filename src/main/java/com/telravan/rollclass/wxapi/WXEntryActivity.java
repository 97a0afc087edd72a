/*
 * Receives SDK callbacks that reach this activity by intent. Login responses broadcast their
 * authorization code under action, other responses show a result toast, and the activity closes
 * after any response. It reuses the shared WXManager.api when one exists and otherwise creates its
 * own.
 */
package com.telravan.rollclass.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.telravan.rollclass.R;
import com.telravan.rollclass.pay.wx.WXManager;
import com.telravan.rollclass.utils.ToastUtils;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信回调Activity
 */
public class WXEntryActivity extends Activity implements
		IWXAPIEventHandler {
	/**
	 * Receivers register for this action to get the "code" extra.
	 */
	public static final String action = "sample.broadcast.login.action";
	private IWXAPI api;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(WXManager.api != null){
			api = WXManager.api;
		}else{
			api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);		
		}
		 api.handleIntent(getIntent(), this);		
	}

	// 微信发送请求到第三方应用时，会回调到该方法
	@Override
	public void onReq(BaseReq req) {
		Log.d("走回调的onReq", "走回调的onReq");
		// Passes the request type to ToastUtils.show, and requests are not otherwise handled.
		ToastUtils.show(req.getType());
		
	}

	// 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
	@Override
	public void onResp(BaseResp resp) {
		// 当前登录时返回
		if (resp.getType() == 1) {
			switch (resp.errCode) {
			case 0: {
				// Type 1 responses are cast to SendAuth.Resp to read the code, and only errCode 0
				// reaches this broadcast.
				SendAuth.Resp sendResp = (SendAuth.Resp) resp;
				String code = sendResp.code;
				// 把授权code广播出去
				Intent intent = new Intent(action);
				intent.putExtra("code", code);
				sendBroadcast(intent);
				break;
			}
			case -2: {
				ToastUtils.show("用户取消");
				break;
			}
			case -4:
				ToastUtils.show("用户拒绝授权");
				break;
			default:
				break;
			}
		}
		// 其他请求的返回结果
		else {
			switch (resp.errCode) {
			case 0:
				Toast.makeText(this, R.string.errcode_success, Toast.LENGTH_LONG).show();
				break;
			case -2:
				Toast.makeText(this, R.string.errcode_cancel, Toast.LENGTH_LONG).show();
				break;
			case -4:
				Toast.makeText(this, R.string.errcode_deny, Toast.LENGTH_LONG).show();
				break;
			default:
				Toast.makeText(this, R.string.errcode_unknown, Toast.LENGTH_LONG).show();
				break;
			}
		}
		// This runs for every response, so the activity closes after one callback.
		finish();
	}

}
