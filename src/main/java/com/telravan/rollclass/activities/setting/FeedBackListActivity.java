/*
 * Shows the user's feedback history as a bundled HTML page in a WebView and passes the page the
 * user id and session once it has loaded. onCreate inflates the layout; initValue then finds the
 * views and sets up the WebView; setListener runs last because it needs mUploadAnew to be
 * assigned. openErrorWindow stores a failed request and swaps the WebView for an error layout. The
 * retry button sends that stored request again through HostJsScope, and closeErrorWindow swaps the
 * two views back. The back button steps through the WebView history before it closes the activity.
 */
package com.telravan.rollclass.activities.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telravan.rollclass.ApplicationContext;
import com.telravan.rollclass.R;
import com.telravan.rollclass.base.BaseActivity;
import com.telravan.rollclass.http.HostJsScope;
import com.telravan.rollclass.http.JsCallback;
import com.telravan.rollclass.http.OkHttpConnect;
import com.telravan.rollclass.utils.CustomChromeClient;
import com.telravan.rollclass.utils.WebViewJavaScriptFunction;
import com.telravan.rollclass.utils.WebViewUtils;

public class FeedBackListActivity extends BaseActivity implements View.OnClickListener {
	
	public WebView mWvFeedbackList;
	private Button mUploadAnew;
	private LinearLayout mErrorLayout;
	private OkHttpConnect connect; 
	private Context mContext;
	private String reurl, data;//请求的url和参数
	private boolean dialogFlg;//是否显示dialog
	private JsCallback callback;//回调方法

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedbacklist);
		init();
		initValue();
		setListener();
	}
	
	private void init() {
	}

	private void setListener() {
		findViewById(R.id.iv_top_left).setOnClickListener(this);
		mUploadAnew.setOnClickListener(this);
	}

	@SuppressWarnings("deprecation")
	private void initValue() {
		mContext = this;
		TextView title = (TextView) findViewById(R.id.tv_top_title);
		title.setText(R.string.activity_setting_send_feedback);
		mWvFeedbackList = ((WebView) findViewById(R.id.wb_feedback_list));
		mUploadAnew = (Button) findViewById(R.id.b_anew_upload);
		mErrorLayout = (LinearLayout) findViewById(R.id.layout_error);

		
		// The JavaScript interface and both clients are attached before loadUrl, so the first page
		// load already goes through MyWebViewClient.
		WebViewUtils.init(mWvFeedbackList);
		mWvFeedbackList.addJavascriptInterface(new JavaScriptinterface(this), "android");
		mWvFeedbackList.setWebChromeClient(new CustomChromeClient("Activity", HostJsScope.class));
		mWvFeedbackList.setWebViewClient(new MyWebViewClient());
		mWvFeedbackList.loadUrl("file:///android_asset/myCourse/feedBackList.html");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_top_left:
			// The back button first steps back through pages opened inside the WebView and
			// finishes the activity only when no history is left.
			if (mWvFeedbackList.canGoBack()) {
				mWvFeedbackList.goBack();
			} else {
				finish();
			}
			break;
		case R.id.b_anew_upload:
			// Sends again the request saved by openErrorWindow; until that has been called, reurl,
			// data and callback are null and dialogFlg is false.
			HostJsScope.requestPost(mContext, reurl, data, dialogFlg,callback);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Also replaces mContext with the given context, which later retries and the error dialog then
	 * use.
	 */
	public void openErrorWindow(Context htmlcontext,String reurl ,String data,boolean dialogFlg,JsCallback callback){
		mContext = htmlcontext;
		this.reurl = reurl;
		this.data = data;
		this.dialogFlg = dialogFlg;
		this.callback = callback;
		mWvFeedbackList.setVisibility(View.GONE);
		mErrorLayout.setVisibility(View.VISIBLE);
	}
	
	public void closeErrorWindow(){
		mErrorLayout.setVisibility(View.GONE);
		mWvFeedbackList.setVisibility(View.VISIBLE);
	}

	/**
	 * Only pages under the app's asset folder count; a null url counts as not an asset page, so
	 * other pages never receive the user info.
	 */
	private boolean isAppAssetPage(String url) {
		return url != null && url.startsWith("file:///android_asset/");
	}

	public class JavaScriptinterface implements WebViewJavaScriptFunction {
		Activity mActivity;

		public JavaScriptinterface(Activity mActivity) {
			this.mActivity = mActivity;
		}

		@Override
		public void onJsFunctionCalled(String tag) {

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
			// 传递用户id和session给JS
			if (!isAppAssetPage(url)) {
				return;
			}
			// For example, user id 42 with session abc gives the call getUseInfo('42&abc'), so
			// both values reach the page in one string separated by '&'.
			mWvFeedbackList.loadUrl("javascript:getUseInfo('"
					+ ApplicationContext.userInfo.userId + "&" + ApplicationContext.session + "')");
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, final String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// The dialog is built on mContext, which may by now be the context that
			// openErrorWindow stored instead of this activity.
			AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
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
			// The failed page is replaced by a blank one before the dialog appears; the negative
			// button loads failingUrl again, and the positive button only dismisses the dialog.
			view.loadUrl("about:blank");
			dialog.show();
		}
	}

}
