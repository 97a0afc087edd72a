/*
 * Handles payment results from the SDK, both on first launch and when later intents reach the
 * existing activity. For type 5 responses, it shows a toast on cancel or failure and navigates to
 * the event page or the wallet, depending on ApplicationContext.payEnroll. On success, it also
 * closes open course screens and calls showMyClass. payEnroll is reset after each type 5 result.
 */
package com.telravan.rollclass.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.telravan.rollclass.ApplicationContext;
import com.telravan.rollclass.R;
import com.telravan.rollclass.activities.coursecenter.CourseCenterActivity;
import com.telravan.rollclass.activities.coursecenter.CourseCenterNewPay;
import com.telravan.rollclass.activities.coursecenter.CourseListActivity;
import com.telravan.rollclass.utils.ActivityLauncher;
import com.telravan.rollclass.utils.ToastUtils;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	
	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
	
    private IWXAPI api;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_result);
    	
		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
		
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent() in step with the newest result, and handleIntent then
		// dispatches that result to onResp.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		
		Log.e(TAG, "onPayFinish, errCode = " + resp.errCode);
		
		// 5: 微信支付的返回
		if (resp.getType() == 5) {
			if (resp.errCode == 0) {// 支付成功
				if(ApplicationContext.payEnroll){
					ActivityLauncher.showUserEvent(this);
				}else{
					System.out.println("++++++++++++++++++++++++++++++++++++++++++++++++++-----------");
					ActivityLauncher.showUserWallet(this);
					// On success without enrollment, the wallet opens first. Then each
					// course-center, course-list and new-pay screen still held in a static field
					// is finished, and showMyClass opens with empty arguments.
					if(CourseCenterActivity.a!=null){
						CourseCenterActivity.a.finish();
					}
					if(CourseListActivity.courseListActivity!=null){
						CourseListActivity.courseListActivity.finish();
					}
					if(CourseCenterNewPay.c!=null){
						CourseCenterNewPay.c.finish();
					}
					ActivityLauncher.showMyClass(this, "", "", "");
				}
                // Only errCodes 0, -2 and -1 finish the activity. Any other code leaves it showing
                // the pay_result layout.
                finish();
			} else if (resp.errCode == -2){
				ToastUtils.show("支付取消");
				if(ApplicationContext.payEnroll){
					ActivityLauncher.showUserEvent(this);
				}else{
					ActivityLauncher.showUserWallet(this);
				}
				finish();
			} else if (resp.errCode == -1){
				ToastUtils.show("支付失败");
				if(ApplicationContext.payEnroll){
					ActivityLauncher.showUserEvent(this);
				}else{
					ActivityLauncher.showUserWallet(this);
				}
				//当支付失败时返回用户钱包
				ActivityLauncher.showUserWallet(this);
				finish();
			}
			// This is cleared for every type 5 result, including errCodes other than 0, -2 and -1,
			// which reach only this line.
			ApplicationContext.payEnroll = false;
		}
	}
}
