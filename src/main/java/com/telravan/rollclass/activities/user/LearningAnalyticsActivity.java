/*
 * Shows a learning-analysis page from the bundled assets in a WebView and passes it the current
 * user id and session twice: in the query string, and through the page's getUseInfo script
 * function after each load. An error panel can replace the WebView. openErrorWindow stores a
 * request's context, url, data, dialog flag and callback, and the retry button hands those same
 * values to HostJsScope.requestPost. closeErrorWindow swaps the two views back. onCreate must run
 * init before initValue, because initValue configures and loads the views that init binds.
 */
package com.telravan.rollclass.activities.user;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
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
import com.telravan.rollclass.utils.CustomChromeClient;
import com.telravan.rollclass.utils.WebViewUtils;

@SuppressLint("SetJavaScriptEnabled")
public class LearningAnalyticsActivity extends BaseActivity implements
		View.OnClickListener {

	public WebView mMainViewPager;
	private LinearLayout mErrorLayout;

	public TextView mtv_top_title;

	private Context mContext;

	/**
	 * These four fields hold the request details last passed to openErrorWindow; they stay null or
	 * false until that method runs.
	 */
	private JsCallback callback;
	private String reurl;
	private String data;
	private boolean dialogFlg;
	private Button mUploadAnew;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_learning_analytics_view);
		init();
		initValue();
		setListener();
	}

	private void init() {
		mContext = this;
		mMainViewPager = (WebView) findViewById(R.id.wb_learning_analytics);
		mtv_top_title = (TextView) findViewById(R.id.tv_top_title);
		mUploadAnew = (Button) findViewById(R.id.b_anew_upload);
		mErrorLayout = (LinearLayout) findViewById(R.id.layout_error);

	}

	@SuppressWarnings("deprecation")
	@SuppressLint("JavascriptInterface")
	private void initValue() {
		// The shared WebView setup runs first, so the settings below are applied after it.
		WebViewUtils.init(mMainViewPager);

		mtv_top_title.setText("学习分析");
		// JavaScript must be on, or the page's own scripts and the injected getUseInfo call would
		// not run.
		mMainViewPager.getSettings().setJavaScriptEnabled(true);
		mMainViewPager.setWebChromeClient(new CustomChromeClient("Activity",
				HostJsScope.class));
		// The page can reach JavaScriptinterface as "android", but both of its methods have empty
		// bodies.
		mMainViewPager.addJavascriptInterface(new JavaScriptinterface(this),
				"android");
		mMainViewPager.setWebViewClient(new MyWebViewClient());
		mMainViewPager
				.loadUrl("file:///android_asset/myCourse/learningAnalysis.html?u="
						+ ApplicationContext.userInfo.userId
						+ "&S="
						+ ApplicationContext.session);

	}

	// 设置点击事件
	private void setListener() {
		findViewById(R.id.iv_top_left).setOnClickListener(this);
		mUploadAnew.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_top_left:
			finish();
			break;
		case R.id.b_anew_upload:
			// Retry replays the request saved by openErrorWindow; if that method never ran, all
			// four values are still null or false.
			HostJsScope.requestPost(mContext, reurl, data, dialogFlg, callback);
			break;

		default:
			break;
		}
	}

	/**
	 * 打开错误提示界面
	 */
	public void openErrorWindow(Context htmlcontext, String reurl,
			String data, boolean dialogFlg, JsCallback callback) {
		// The caller's context replaces the activity in mContext, so a later retry passes that
		// context to requestPost.
		this.mContext = htmlcontext;
		this.reurl = reurl;
		this.data = data;
		this.dialogFlg = dialogFlg;
		this.callback = callback;
		mMainViewPager.setVisibility(View.GONE);
		mErrorLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * 关闭错误提示界面
	 */
	public void closeErrorWindow() {
		mErrorLayout.setVisibility(View.GONE);
		mMainViewPager.setVisibility(View.VISIBLE);
	}

	public class JavaScriptinterface {
		Activity mActivity;

		public JavaScriptinterface(Activity activity) {
			mActivity = activity;
		}

		 @JavascriptInterface
		public void openWord(String word) {
		}

		 @JavascriptInterface
		public void goMyCourses() {
		}

	}

	class MyWebViewClient extends WebViewClient {

		/**
		 * Every link the page follows loads again in this same WebView, and returning true marks
		 * the navigation as handled here.
		 */
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// The argument is "userId&session". For example, id 42 and session abc give
			// getUseInfo('42&abc'). When no user is logged in, only '&' is sent.
			if (ApplicationContext.isLogin) {
				mMainViewPager.loadUrl("javascript:getUseInfo('"
						+ ApplicationContext.userInfo.userId + "&"
						+ ApplicationContext.session + "')");
			} else {
				mMainViewPager.loadUrl("javascript:getUseInfo('&')");
			}
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
		}
	}

}
