/*
 * Shows a web question page for one course outline item and, for a bought course, records how long
 * the user stayed. invalue reads the course ids and bought state from the intent, creates the
 * OkHttpConnect, registers the bridge and loads the page. Page script calls sendParams and fanhui,
 * which post XITI or DAAN to mHandler; XITI sets the exercises title and stamps the start time,
 * DAAN shows the answer title. Leaving through the top-left image or the back key sends the start
 * and end times when the course is bought, then opens the class list.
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
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.TextView;

import com.telravan.rollclass.ApplicationContext;
import com.telravan.rollclass.R;
import com.telravan.rollclass.base.BaseActivity;
import com.telravan.rollclass.http.OkHttpConnect;
import com.telravan.rollclass.impl.OkConnectImpl;
import com.telravan.rollclass.utils.ActivityLauncher;
import com.telravan.rollclass.utils.WebViewJavaScriptFunction;
import com.telravan.rollclass.utils.X5WebView;
import com.telravan.rollclass.utils.X5WebViewUtils;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.Date;

/**
 * 二维码页面，显示习题
 */
public class UserCodeToExercises extends BaseActivity implements View.OnClickListener {
	public X5WebView mwv_contnet;

	public Handler mHandler;

	public Context mContext;

	public OkHttpConnect mConnect;

	// 左上角的隐藏按钮
	public ImageView miv_top_left;
	private String baseOutLineDetailId;
	/**
	 * Static, so the last value from page script is shared across instances; sendParams writes it
	 * before choosing a message code.
	 */
	public static String flag;
	private Date startdate;
	private Date enddate;
	/**
	 * Epoch milliseconds from Date.getTime; set on XITI, read when the screen is left, and null
	 * until XITI arrives.
	 */
	private Long first_visit_time;
	private Long last_visit_time;
	public String baseOutLineId;
	public String courseId;
	public String courseHavenBuy;
	private static final int COURSE = 1;
	private static final int XITI = 2;
	private static final int DETAIL = 3;
	private static final int DAAN = 4;
	// 顶部的title
	public TextView mtv_top_title;

	public UserCodeToExercises() {
		// Created in the constructor, so it binds to the constructing thread's looper; bridge
		// calls post here so title changes and timing run on that thread.
		mHandler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case XITI:
					mtv_top_title.setText(R.string.activity_exercises);
					// With 0 no time is kept; with 1 the start is stamped, and each later XITI
					// overwrites it, so only time since the last XITI counts.
					if (!courseHavenBuy.equals("0")) {// 假如跳转过来的时候课程状态不是0的话，就判断是否买了该课程
						if (courseHavenBuy.equals("1")) {// 假如买了这个课程的话，就开始记录学习时间
							// 先记录他进入该页面的开始时间
							startdate = new Date();
							first_visit_time = startdate.getTime();
							Log.i("开始时间", first_visit_time.toString());
						}

					}

					break;
				// Sent by fanhui when the page moves to answers; only the title changes and timing
				// goes on.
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
		// mContext was already set by init, which onCreate runs first; without that the connection
		// would get a null context.
		mConnect = new OkHttpConnect(mContext,
				new UserCodeToExercisesCallBack(mContext));
		// 地址加参数
		mtv_top_title.setText(R.string.activity_exercises);
		baseOutLineDetailId = getIntent().getStringExtra("baseOutLineDetailId");
		baseOutLineId = getIntent().getStringExtra("baseOutLineId");
		courseId = getIntent().getStringExtra("courseId");
		courseHavenBuy=getIntent().getStringExtra("courseHavenBuy");
		X5WebViewUtils.init(mwv_contnet);

		mwv_contnet.addJavascriptInterface(new JavaScriptinterface(this),
				"android");
		mwv_contnet.setWebViewClient(new MyWebViewClient());
		// The query adds outline (o) and detail (b) ids after user, session and course, plus the
		// fixed flag d=true.
		mwv_contnet.loadUrl("http://www.lessons.example/ssx-student/mWeb/MyQuestions.html?u="
				+ ApplicationContext.userInfo.userId
				+ "&s="
				+ ApplicationContext.session
				+ "&c="
				+ courseId
				+ "&o="
				+ baseOutLineId
				+ "&b="
				+ baseOutLineDetailId
				+ "&d=true");

	}

	/**
	 * WebView js交互
	 */
	public class JavaScriptinterface implements WebViewJavaScriptFunction {
		Activity mActivity;

		public JavaScriptinterface(Activity activity) {
			mActivity = activity;
		}
		// 获取js中的值
		@JavascriptInterface
		public void sendParams(String tv_vid) {
			UserCodeToExercises.flag = tv_vid;
			Log.i("UserPrepareActivity&&sendParams2", flag);
			// COURSE and DETAIL codes are posted but have no handler case here, so only XITI and
			// DAAN change anything.
			if ("XITI".equals(flag)) {
				mHandler.sendEmptyMessage(XITI);
				Log.i("UserPrepareActivity&&xiti", flag);
			} else if ("COURSE".equals(flag)) {
				mHandler.sendEmptyMessage(COURSE);
				Log.i("UserPrepareActivity&&course", flag);
			} else {
				mHandler.sendEmptyMessage(DETAIL);
				Log.i("UserPrepareActivity&&flag", flag);
			}
		}

		@JavascriptInterface
		public void fanhui(String u) {
			Log.i("UserPrepareActivity&&fanhui", u);
			mHandler.sendEmptyMessage(DAAN);

		}

		@JavascriptInterface
		public void getAnswers(String answers) {

		}

		@Override
		public void onJsFunctionCalled(String tag) {

		}

	}

	class MyWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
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
			// Blanks the failed page; the button labelled 确定 retries failingUrl and 取消 only closes
			// the dialog.
			view.loadUrl("about:blank");
			dialog.show();

		}

	};

	/**
	 * 建立回调函数接口，和连接数据完成的业务逻辑
	 *
	 */

	class UserCodeToExercisesCallBack extends OkConnectImpl {
		/**
		 * Overrides nothing, so replies, including the learning record request, get only the
		 * OkConnectImpl handling.
		 */
		public UserCodeToExercisesCallBack(Context context) {
			super(context);
		}

	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_top_left:
			// With 0 the screen just closes; with 1 the time record goes out first; other values
			// do nothing on tap.
			if (courseHavenBuy.equals("0")) {
				finish();
			} else if (courseHavenBuy.equals("1")) {
				enddate = new Date();
				last_visit_time = enddate.getTime();
				Log.i("结束时间", last_visit_time.toString());
				// Sent only if XITI stamped a start, e.g. 1000 and 61000 go out as strings with
				// the course, outline and detail ids; otherwise the screen is left without a
				// record.
				if (first_visit_time != null) {
					mConnect.getMyCourseLearningInfoService(
							first_visit_time.toString(),
							last_visit_time.toString(), courseId, baseOutLineId,
							baseOutLineDetailId);
				}
				ActivityLauncher.showMyClass(mContext, "", "", "");
				finish();
			}
			break;

		}

	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (courseHavenBuy.equals("0")) {
				finish();
			} else if (courseHavenBuy.equals("1")) {
				enddate = new Date();
				last_visit_time = enddate.getTime();
				Log.i("结束时间", last_visit_time.toString());
				if (first_visit_time != null) {
					mConnect.getMyCourseLearningInfoService(
							first_visit_time.toString(),
							last_visit_time.toString(), courseId, baseOutLineId,
							baseOutLineDetailId);
				}
				ActivityLauncher.showMyClass(mContext, "", "", "");
				finish();
			}

		}
        // Returned for every key, not only back, so the key's default handling is skipped.
        return true;
		
	}

}
