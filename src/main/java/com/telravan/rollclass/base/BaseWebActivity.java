/*
 * Base for screens that host a myCourse page: subclasses call initWebView after setContentView,
 * which fills mContext and mWebView and wires up the title-bar and retry buttons. The hardware
 * back key and the top-left button both call back(), which subclasses override. When a HostJsScope
 * request fails, openErrorWindow stores that request and swaps the WebView for the error layout;
 * the retry button resends it, and closeErrorWindow swaps back. onPause and onResume use mWebView,
 * so initWebView must run in onCreate.
 */
package com.telravan.rollclass.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telravan.rollclass.R;
import com.telravan.rollclass.http.HostJsScope;
import com.telravan.rollclass.http.JsCallback;
import com.telravan.rollclass.utils.CustomChromeClient;
import com.telravan.rollclass.utils.WebViewUtils;

/**
 * 加载 myCourse 页面的 WebView 页面：页面通过 HostJsScope 发请求，网络出错时显示错误界面，
 * 点“重新加载”（b_anew_upload）重发失败的请求。布局里要有 iv_top_left、layout_error、b_anew_upload。
 */
public class BaseWebActivity extends BaseActivity implements View.OnClickListener {

	protected Context mContext;
	protected WebView mWebView;
	private View mErrorLayout;

	/**
	 * These hold the last failed request, and are set only by openErrorWindow for the retry
	 * button.
	 */
	private String reurl;
	private String data;
	private boolean dialogFlg;
	private JsCallback callback;

	/**
	 * 初始化 WebView：页面里的链接在本页打开，jsInterface 以 "android" 提供给页面
	 */
	@SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
	protected void initWebView(int webViewId, Object jsInterface) {
		mContext = this;
		mWebView = (WebView) findViewById(webViewId);
		mErrorLayout = findViewById(R.id.layout_error);
		findViewById(R.id.iv_top_left).setOnClickListener(this);
		findViewById(R.id.b_anew_upload).setOnClickListener(this);
		WebViewUtils.init(mWebView);
		mWebView.getSettings().setJavaScriptEnabled(true);
		// The page reaches jsInterface's @JavascriptInterface methods as window.android.
		mWebView.addJavascriptInterface(jsInterface, "android");
		mWebView.setWebChromeClient(new CustomChromeClient("Activity", HostJsScope.class));
		// This is the default client; subclasses may replace it with their own PageClient
		// subclass.
		mWebView.setWebViewClient(new PageClient());
	}

	/** 页面里的链接都在本页打开 */
	protected class PageClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// The link loads in this view, and returning true stops it being handed to another
			// app.
			view.loadUrl(url);
			return true;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_top_left:
			back();
			break;
		case R.id.b_anew_upload:
			// Resends the stored request with the same arguments.
			HostJsScope.requestPost(mContext, reurl, data, dialogFlg, callback);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
			// The key is consumed so the system's default finish does not run; back() decides
			// instead.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/** 返回：先退网页历史，没有了再关闭 */
	protected void back() {
		if (mWebView.canGoBack()) {
			mWebView.goBack();
		} else {
			finish();
		}
	}

	@Override
	protected void onPause() {
		// The page is paused before the activity and resumed after it.
		mWebView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mWebView.onResume();
	}

	// 网络错误时显示重新加载
	public void openErrorWindow(Context htmlcontext, String reurl, String data, boolean dialogFlg, JsCallback callback) {
		// The context passed in replaces mContext and is used when retrying.
		mContext = htmlcontext;
		this.reurl = reurl;
		this.data = data;
		this.dialogFlg = dialogFlg;
		this.callback = callback;
		mWebView.setVisibility(View.GONE);
		mErrorLayout.setVisibility(View.VISIBLE);
	}

	public void closeErrorWindow() {
		mErrorLayout.setVisibility(View.GONE);
		mWebView.setVisibility(View.VISIBLE);
	}
}
