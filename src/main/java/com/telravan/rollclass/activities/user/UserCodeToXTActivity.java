/*
 * Shows a bundled HTML outline page in an X5 web view and, once an asset page finishes loading,
 * passes the user id, session, course id and outline detail id to the page's getUseInfo script
 * function as one '&'-joined string. onCreate finds the views, attaches the click listener, then
 * sets up and loads the web view, in that order, because the later steps use the views found
 * first. Links open inside the same view. A load error blanks the view and shows a dialog that can
 * reload the failed URL, and the top-left image closes the activity.
 */
package com.telravan.rollclass.activities.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.telravan.rollclass.ApplicationContext;
import com.telravan.rollclass.R;
import com.telravan.rollclass.base.BaseActivity;
import com.telravan.rollclass.utils.WebViewJavaScriptFunction;
import com.telravan.rollclass.utils.X5WebView;
import com.telravan.rollclass.utils.X5WebViewUtils;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class UserCodeToXTActivity extends BaseActivity implements View.OnClickListener{

	public X5WebView mwv_contnet;
	public ImageView miv_top_left;
	public String courseId;
	public String baseOutLineDetailId;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_code_to_contnet);
		init();
		setListentet();
		invalue();
	}

	private void init() {
		mwv_contnet = (X5WebView) findViewById(R.id.wv_contnet);
		miv_top_left = (ImageView) findViewById(R.id.iv_top_left);
	}

	private void setListentet() {
		miv_top_left.setOnClickListener(this);
		}

	private void invalue() {
		X5WebViewUtils.init(mwv_contnet);
		// The interface is registered under the name "android", so script on the loaded page
		// reaches it as window.android.
		mwv_contnet.addJavascriptInterface(new JavaScriptinterface(this), "android");
		mwv_contnet.setWebViewClient(new MyWebViewClient()); 
		mwv_contnet.loadUrl("file:///android_asset/myCourse/MyNeoOutlineDetail.html");

		
	}
	
	class MyWebViewClient extends WebViewClient { 
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) { 
			// Returning true after loading the URL here tells the engine the navigation is
			// handled, so every link stays inside this view instead of leaving for a browser.
			view.loadUrl(url); 
			return true; 
			} 
		@Override 
		public void onPageFinished(WebView webView, String url) { 
			// hand the user, session and outline ids to pages loaded from the app's assets
			if (url == null || !url.startsWith("file:///android_asset/")) {
				return;
			}
			// Example: userId 7, session s1, courseId c and detail d give
			// javascript:getUseInfo('7&s1&c&d'), so the page has to split the one argument on '&'
			// in this order.
			mwv_contnet.loadUrl("javascript:getUseInfo('" + ApplicationContext.userInfo.userId+"&"+
					ApplicationContext.session+"&"+courseId+"&"+baseOutLineDetailId + "')"); 
			Log.i("UserPrepareActivity", ApplicationContext.userInfo.userId+"");

			} 
		@Override 
		public void onReceivedError(final WebView view, int errorCode, String description, final String failingUrl) { 
			super.onReceivedError(view, errorCode, description, failingUrl); 
			AlertDialog.Builder builder = new AlertDialog.Builder(UserCodeToXTActivity.this);
			builder.setTitle("温馨提示"); 
			builder.setMessage("加载失败！是否重新加载？"); 
			builder.setNegativeButton("确定", new DialogInterface.OnClickListener() { 
				@Override 
				public void onClick(DialogInterface dialog, int which) { 
					// The reload button reloads failingUrl into the same view, whose client is
					// still this one, so a second failure shows the dialog again.
					view.loadUrl(failingUrl); 
					dialog.dismiss(); 
					} 
				});
			builder.setPositiveButton("取消", new DialogInterface.OnClickListener() { 
				@Override 
				public void onClick(DialogInterface dialog, int which) { 
					dialog.dismiss(); 
					} 
				}); 
			Dialog dialog = builder.create(); 
			// The view is blanked before the dialog appears, so the engine's own error page stays
			// hidden behind it.
			view.loadUrl("about:blank");
			dialog.show(); 
			}
		
	}
	
	/**
	 * Bridge object exposed to page script; it keeps the owning activity, and its callback takes a
	 * tag string from the page.
	 */
	public class JavaScriptinterface implements WebViewJavaScriptFunction{ 

		Activity mActivity; 
		public JavaScriptinterface(Activity activity) {
			mActivity = activity;
			}

		@Override
		public void onJsFunctionCalled(String tag) {
			}
	} 
	

	@Override
	public void onClick(View v) {
		// Only the top-left back image is wired to this listener, and it closes the screen.
		switch(v.getId()){
		case R.id.iv_top_left:
			finish();
			break;
		}
	}

	}
