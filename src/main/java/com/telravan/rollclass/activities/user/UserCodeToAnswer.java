/*
 * Shows a checked-answers web page for a course question set and changes the title bar when page
 * script calls back into the app. invalue builds the page address from intent extras plus the
 * global user id and session, then attaches the JavaScriptinterface bridge and MyWebViewClient
 * before loading it. Bridge calls post message codes to mHandler, and only DAAN changes anything
 * here: the title becomes the answer string. A load error blanks the page and offers to retry in a
 * dialog.
 */
package com.telravan.rollclass.activities.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.TextView;

import com.telravan.rollclass.ApplicationContext;
import com.telravan.rollclass.R;
import com.telravan.rollclass.base.BaseActivity;
import com.telravan.rollclass.bean.GoodsInfo;
import com.telravan.rollclass.http.OkHttpConnect;
import com.telravan.rollclass.utils.WebViewJavaScriptFunction;
import com.telravan.rollclass.utils.X5WebView;
import com.telravan.rollclass.utils.X5WebViewUtils;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 二维码页面，显示答案
 */
public class UserCodeToAnswer extends BaseActivity implements View.OnClickListener {
	public X5WebView mwv_contnet;

	public Handler mHandler;

	public Context mContext;

	public OkHttpConnect mConnect;

	public GoodsInfo goodsInfo;
	// 左上角的隐藏按钮
	public ImageView miv_top_left;

	/**
	 * Static, so the last value pushed by page script is shared by every instance of this screen;
	 * sendParams writes it before picking a message code.
	 */
	public static String flag;

	/**
	 * Message codes for mHandler, numbered the same as in the sibling exercise and content
	 * screens; here only DAAN has a case.
	 */
	private static final int GETGOODSBASEINFO = 0;
	private static final int COURSE = 1;
	private static final int XITI = 2;
	private static final int DETAIL = 3;
	private static final int DAAN = 4;
	//顶部的title
	public TextView mtv_top_title;

	public UserCodeToAnswer() {
		// Created in the constructor, so the handler binds to the creating thread's looper; bridge
		// methods post codes to it so that title changes run on that thread.
		mHandler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// XITI, COURSE and DETAIL from sendParams reach this switch but match no case, so
				// they have no effect on this screen.
				switch (msg.what) {
				case DAAN:
					mtv_top_title.setText(R.string.answer);
					break;

				
				}
			}
		};

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_code_to_contnet);

		init();

		// init must run first because both calls below use the views it looks up.
		setListentet();

		invalue();

	}

	private void init() {
		mContext = this;
		miv_top_left = (ImageView) findViewById(R.id.iv_top_left);
		mwv_contnet = (X5WebView) findViewById(R.id.wv_contnet);
		mtv_top_title = (TextView) findViewById(R.id.tv_top_title);

	}

	private void setListentet() {
		miv_top_left.setOnClickListener(this);

	}

	/**
	 * 参数赋值
	 */
	private void invalue() {
		// 地址加参数
		String courseId = getIntent().getStringExtra("courseId");
		String baseOutLineDetailId = getIntent().getStringExtra(
				"baseOutLineDetailId");
		String quesIds = getIntent().getStringExtra("quesIds");
		X5WebViewUtils.init(mwv_contnet);

		// Registered under the name android before loadUrl, so script on the first page can
		// already call android.sendParams or android.fanhui.
		mwv_contnet.addJavascriptInterface(new JavaScriptinterface(this),
				"android");
		mwv_contnet.setWebViewClient(new MyWebViewClient());
		// The query carries user id (u), session (s), course (c), outline detail (b) and question
		// ids (q); a missing intent extra is concatenated as the text null.
		mwv_contnet.loadUrl("http://www.lessons.example/ssx-student/mWeb/CheckAnswers.html?u="
				+ ApplicationContext.userInfo.userId
				+ "&s="
				+ ApplicationContext.session
				+ "&c="
				+ courseId
				+ "&b="
				+ baseOutLineDetailId
				+ "&q="
				+ quesIds);

	}

	/**
	 * WebView js交互
	 */
	public class JavaScriptinterface implements WebViewJavaScriptFunction {
		Activity mActivity;

		public JavaScriptinterface(Activity activity) {
			mActivity = activity;
		}

		@JavascriptInterface
		public void sendParams(String tv_vid) {
		    UserCodeToAnswer.flag=tv_vid;
		    Log.i("UserPrepareActivity&&sendParams2",flag);
		    // Any value other than XITI or COURSE, including an empty string, falls through to
		    // DETAIL.
		    if("XITI".equals(flag)){
		        mHandler.sendEmptyMessage(XITI);
		        Log.i("UserPrepareActivity&&xiti",flag);
		    }else if("COURSE".equals(flag)){
		        mHandler.sendEmptyMessage(COURSE);
		        Log.i("UserPrepareActivity&&course",flag);
		    }else{
		        mHandler.sendEmptyMessage(DETAIL);
		        Log.i("UserPrepareActivity&&flag",flag);
		    }
		}

		@JavascriptInterface
		public void fanhui(String u) {
	         Log.i("UserPrepareActivity&&fanhui",u);
	         // The page calls this to switch the title to the answer string; the argument is only
	         // logged.
	         mHandler.sendEmptyMessage(DAAN);
		        
		    }

		@Override
		public void onJsFunctionCalled(String tag) {

		}

	}

	class MyWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loading the url in the same view and returning true keeps link navigation inside
			// this WebView.
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onReceivedError(final WebView view, int errorCode,
				String description, final String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
			builder.setTitle("温馨提示");
			builder.setMessage("加载失败！是否重新加载？");
			builder.setNegativeButton("确定",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {

							// The button labelled 确定 retries the url that failed; 取消 only closes
							// the dialog.
							view.loadUrl(failingUrl);
							dialog.dismiss();
						}
					});
			builder.setPositiveButton("取消",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {

							dialog.dismiss();
						}
					});
			Dialog dialog = builder.create();
			// Blanking the view before the dialog appears replaces the failed page while the user
			// chooses.
			view.loadUrl("about:blank");
			dialog.show();

		}

	};

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_top_left:
			// The top-left image acts as back and just closes this screen.
			finish();
			break;
		
		}

	}

}
