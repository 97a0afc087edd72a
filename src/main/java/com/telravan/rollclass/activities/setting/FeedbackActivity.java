/*
 * Lets the user write feedback in a bundled HTML page inside a WebView, and once the page loads it
 * passes a string of user, device and app details. onCreate runs init, initValue and setListener
 * in that order: init finds the top-bar icon that initValue then shows, and setListener needs
 * mUploadAnew from initValue. Server replies go from an OkHttpConnect to FeedbackConnect, which
 * refreshes the list, shows toasts or closes the activity. The page can call back through the
 * "android" interface to close the activity or show a message. Failed requests are stored by
 * openErrorWindow so the retry button can send them again.
 */
package com.telravan.rollclass.activities.setting;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telravan.rollclass.ApplicationContext;
import com.telravan.rollclass.R;
import com.telravan.rollclass.adapter.FeedBackAdadpter;
import com.telravan.rollclass.base.BaseActivity;
import com.telravan.rollclass.bean.HelpInfo;
import com.telravan.rollclass.http.HostJsScope;
import com.telravan.rollclass.http.JsCallback;
import com.telravan.rollclass.http.OkHttpConnect;
import com.telravan.rollclass.http.UrlConstans;
import com.telravan.rollclass.impl.OkConnectImpl;
import com.telravan.rollclass.utils.CustomChromeClient;
import com.telravan.rollclass.utils.NetworkMonitor;
import com.telravan.rollclass.utils.PackageUtils;
import com.telravan.rollclass.utils.ToastUtils;
import com.telravan.rollclass.utils.WebViewUtils;
import com.telravan.rollclass.view.swipelist.SwipeMenuListView;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 意见反馈
 */
public class FeedbackActivity extends BaseActivity implements View.OnClickListener {
	
	private EditText etContentOpinoin;
	private ImageView mIvTopRight;
	private Button butSubmit, butCancel,mUploadAnew;
	private SwipeMenuListView lvFeedBack;
	private LinearLayout llFeedBackControl;
	private TextView tvContentOpinoin;
	private LinearLayout ll_text;
	public WebView mFeedback;
	private LinearLayout mErrorLayout;
	private FeedBackAdadpter helpsAdapter;
	private Boolean isEdit = false;
	private OkHttpConnect connect; 
	private Context context;
	private String reurl, data;//请求的url和参数
	private boolean dialogFlg;//是否显示dialog
	private JsCallback callback;//回调方法
	private TelephonyManager mTm;
    private String imei;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		init();
		initValue();
		setListener();
	}

	private void initValue() {
		context = this;
		// The device id is read once and kept in imei; mTm is also kept so the phone type can be
		// read each time a page finishes loading.
		mTm = (TelephonyManager) context.getSystemService(context.TELEPHONY_SERVICE);
		imei = mTm.getDeviceId(); 
		
		mIvTopRight.setVisibility(View.VISIBLE);
		mUploadAnew = (Button) findViewById(R.id.b_anew_upload);
		mErrorLayout = (LinearLayout) findViewById(R.id.layout_error);
		
		// Every reply to a request made through connect goes to FeedbackConnect, which tells
		// requests apart by the first element of the result array.
		connect = new OkHttpConnect(context, new FeedbackConnect(context));

		mFeedback = ((WebView) findViewById(R.id.wb_feedback));
		WebViewUtils.init(mFeedback);
		mFeedback.addJavascriptInterface(new JavaScriptinterface(this), "android");
		mFeedback.setWebChromeClient(new CustomChromeClient("Activity", HostJsScope.class));
		mFeedback.setWebViewClient(new MyWebViewClient());
		mFeedback.loadUrl("file:///android_asset/myCourse/feedBack.html");
	}

	private void setListener() {
		findViewById(R.id.iv_top_left).setOnClickListener(this);
		findViewById(R.id.iv_top_right_fankui).setOnClickListener(this);
		mUploadAnew.setOnClickListener(this);
	}


	@SuppressLint("CutPasteId")
	private void init() {
		mIvTopRight = (ImageView) findViewById(R.id.iv_top_right_fankui);
		String title=getResources().getString(R.string.activity_setting_send_feedback);
		TextView tvTitle = (TextView) findViewById(R.id.tv_top_title);
		tvTitle.setText(title);
		ImageView ivClose = (ImageView) findViewById(R.id.iv_top_right);
		ivClose.setVisibility(View.INVISIBLE);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_top_left:
			if (mFeedback.canGoBack()) {
				mFeedback.goBack();
			} else {
				finish();
			}
			break;
		// Opens the feedback history as a separate activity; this one stays on the back stack
		// beneath it.
		case R.id.iv_top_right_fankui:
			Intent i = new Intent(this, FeedBackListActivity.class);
			startActivity(i);
			break;
		case R.id.b_anew_upload:
			// Sends again the request stored by openErrorWindow, with the context that call
			// stored.
			HostJsScope.requestPost(context, reurl, data, dialogFlg,callback);
			break;
		default:
			break;
		}
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The hardware back key follows the same rule as the top-left button: it goes back in the
		// WebView while there is history, and otherwise defers to the superclass.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && mFeedback.canGoBack()) {
			mFeedback.goBack();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Stores the failed request for the retry button and also replaces context, which the error
	 * dialog in MyWebViewClient is built on.
	 */
	public void openErrorWindow(Context htmlcontext,String reurl ,String data,boolean dialogFlg,JsCallback callback){
		this.context = htmlcontext;
		this.reurl = reurl;
		this.data = data;
		this.dialogFlg = dialogFlg;
		this.callback = callback;
		mFeedback.setVisibility(View.GONE);
		mErrorLayout.setVisibility(View.VISIBLE);
	}
	
	public void closeErrorWindow(){
		mErrorLayout.setVisibility(View.GONE);
		mFeedback.setVisibility(View.VISIBLE);
	}

	private boolean isAppAssetPage(String url) {
		return url != null && url.startsWith("file:///android_asset/");
	}

	private class FeedbackConnect extends OkConnectImpl {

		public FeedbackConnect(Context context) {
			super(context);
		}

		@Override
		public void failure(Object... failure) {
			super.failure(failure);
			// If the failure arguments hold more than one value, the second one is shown as the
			// message; otherwise a fixed string resource is shown. In both cases the activity then
			// closes.
			if (failure.length > 1) {
				ToastUtils.show(failure[1].toString());
			} else {
				ToastUtils.show(R.string.dialog_fail_message);
			}
			FeedbackActivity.this.finish();
		}

		@Override
		public void success(Object... success) {
			// success[0] names the finished request and success[1] carries its data. After a
			// submit or a delete, the list is fetched again, and that reply comes back through the
			// first check.
			if (UrlConstans.GET_ADVICE_LIST.equals(success[0])) {
				@SuppressWarnings("unchecked")
				ArrayList<HelpInfo> helps = (ArrayList<HelpInfo>) success[1];
				helpsAdapter = new FeedBackAdadpter(context, helps);
				lvFeedBack.setAdapter(helpsAdapter);
				
			}if (UrlConstans.SUBMIT_CUSTOMER_ADVICE.equals(success[0])) {
				etContentOpinoin.clearFocus();
				etContentOpinoin.setText("");
				connect.getAdviceList();
			}if (UrlConstans.REMOVE_FEEDBACK.equals(success[0])) {
				ToastUtils.show(R.string.activity_book_manager_delete_success);
				connect.getAdviceList();
			}
		}

	}
	
	public class JavaScriptinterface {
		Activity mActivity;

		public JavaScriptinterface(Activity mActivity) {
			this.mActivity = mActivity;
		}

		@android.webkit.JavascriptInterface
		public void finishActivity() {
			// Posts the finish through a Handler, so the activity closes 1000 ms after the page
			// makes this call.
			new Handler().postDelayed(new Runnable() {
				
				@Override
				public void run() {
					FeedbackActivity.this.finish();
					
				}
			}, 1000);
		}

		@android.webkit.JavascriptInterface
		public void sendError(final String message) {
			// The message is written to standard output first and then shown as a toast.
			System.out.println("-------------------+++++++++++++++++message"+message);
			ToastUtils.show(message);
			
		
		}

	}
	
	class MyWebViewClient extends WebViewClient {
		// 复写shouldOverrideUrlLoading()方法，使得打开网页时不调用系统浏览器， 而是在本WebView中显示
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}

		/*
		 * 在webview加载结束后调用JS方法
		 */
		public void onPageFinished(WebView view, String url) {
			//用户id&session&设备标识&机型&android os&语言&国家&程序名字&版本号&版本号&android系统版本&电话类型&android&网络类型
			if (!isAppAssetPage(url)) {
				// Non-asset pages return here and never receive the device details.
				return;
			}
			
			// The fields are joined with '&' in the order of the comment above. Both version slots
			// receive getVersionCode, and the phone type goes in as TelephonyManager's integer
			// constant, for example 1 for GSM.
			mFeedback.loadUrl("javascript:getUseInfo('"+ ApplicationContext.userInfo.userId + "&" + ApplicationContext.session + 
					"&" + imei + "&" + Build.MODEL + "&android os&"
					+ Locale.getDefault().getLanguage() + "&"+ Locale.getDefault().getCountry() + "&"
					+ PackageUtils.getApplicationName() + "&" + PackageUtils.getVersionCode() + "&"
					+ PackageUtils.getVersionCode()+"&"+ Build.VERSION.RELEASE + "&"+mTm.getPhoneType()+"&android&"+NetworkMonitor.getNetworkType()+"')");
			
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, final String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// The dialog uses context, which openErrorWindow may have replaced with another
			// context.
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle("温馨提示");
			builder.setMessage("加载失败！是否重新加载？");
			builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					view.loadUrl(failingUrl);
					dialog.dismiss();
				}
			});
			builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			Dialog dialog = builder.create();
			// The failed page is blanked before the dialog is shown; the negative button loads
			// failingUrl again, and the positive button only closes the dialog.
			view.loadUrl("about:blank");
			dialog.show();
		}
	}

}
