/*
 * Shows one practice question as a web page, picking the preparation page or the answer page from
 * the launch extras. onCreate binds the views, reads the extras, loads the page and then wires the
 * top-bar clicks. When a same-origin page finishes loading, a JavaScript call hands it the user
 * id, session, page code and either the detail id or the question id, joined by '&'. The page
 * calls back through the "android" bridge to switch the header to answer mode through mHandler,
 * submit the answer with mPicList, or close the screen after a delay.
 */
package com.telravan.rollclass.activities.practice;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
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

import java.util.ArrayList;

public class PracticeDisplayActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageView mTopLeft, mTopRight;
	private TextView mTopTitle;
	private OkHttpConnect mConnect;
	private Intent mIntent;
	private String beseline_detail_id;
	private Context mContext;
	private String question_id;
	private X5WebView mWebView;
	private String mPageUrl;

	private String questionPageCode;
	/**
	 * A compile-time constant, so mHandler can use it as a case label; checkAnswer sends it and
	 * the handler matches it.
	 */
	private final int mCheckAnswerMsg = 1;
	private Boolean mIsAnswered = false; // 是否回答
	private Boolean firstBoolean= true;

	private ArrayList<String> mPicList = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_practicedisplay);

		// Order matters: initData uses mWebView, mTopTitle and mTopRight, which init looks up
		// first.
		init();
		initData();
		setListener();
	}

	private void init() {
		mTopLeft = (ImageView) findViewById(R.id.iv_top_left);
		mTopTitle = (TextView) findViewById(R.id.tv_top_title);
		mWebView = (X5WebView) findViewById(R.id.wv_practice_display_webview);
		mTopRight = (ImageView) findViewById(R.id.iv_top_right);
	}

	private void setListener() {
		mTopLeft.setOnClickListener(this);
		mTopRight.setOnClickListener(this);
	}

	private void initData() {
		findViewById(R.id.iv_top_right).setVisibility(View.GONE);
		mContext = this;
		mConnect = new OkHttpConnect(mContext, new PracticeDisplayCallBack(
				mContext));
		mIntent = getIntent();
		questionPageCode = mIntent.getExtras().getString("question_page_code");
		beseline_detail_id = mIntent.getExtras().getString("beseline_detail_id");
		// getBoolean returns false when the key is absent, which selects the preparation page.
		mIsAnswered = mIntent.getExtras().getBoolean("is_answered");
		question_id = mIntent.getExtras().getString("question_id");
		// Replaces the empty initial list; Intent returns null when this extra is missing.
		mPicList = mIntent.getStringArrayListExtra("picList");
		firstBoolean = true;
		X5WebViewUtils.init(mWebView);
		// Page scripts reach the bridge methods as android.checkAnswer(), android.submiteAnswer()
		// and android.finishActivity().
		mWebView.addJavascriptInterface(new JavaScriptinterface(this), "android");
		mWebView.setWebViewClient(new MyWebViewClient());
		// The answered branch makes the same header changes as mHandler's check-answer case, with
		// the page URL chosen here.
		if (!mIsAnswered) {
			mTopTitle.setText(R.string.activity_my_prepare_topic);
			mPageUrl = "http://www.classroom.example/ssx-student/mWeb/MyPrepare.html";
			mWebView.loadUrl(mPageUrl);
		} else {
			mTopTitle.setText(R.string.activity_check_answer_myanswer);
			mPageUrl = "http://www.classroom.example/ssx-student/mWeb/MyAnswer.html";
			mWebView.loadUrl(mPageUrl);
			mTopRight.setVisibility(View.VISIBLE);
			findViewById(R.id.tv_practice_display_ask).setVisibility(View.VISIBLE);
			mTopRight.setImageDrawable(getResources().getDrawable(R.drawable.check_to_question));
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_top_left:
			finish();
			break;
		case R.id.iv_top_right:
			Log.d("beseline_detail_id", beseline_detail_id);
			ActivityLauncher.showAskQuestionView(mContext, beseline_detail_id);
			break;
		default:
			break;
		}
	}

	/**
	 * Adds no overrides, so the request results are handled entirely by OkConnectImpl.
	 */
	private class PracticeDisplayCallBack extends OkConnectImpl {
		public PracticeDisplayCallBack(Context context) {
			super(context);
		}

	}

	/**
	 * Created while the activity is being built, so it runs on the main thread; the bridge methods
	 * post here rather than touch views themselves.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case mCheckAnswerMsg:
				mTopTitle.setText(R.string.activity_check_answer_myanswer);
				mTopRight.setVisibility(View.VISIBLE);
				findViewById(R.id.tv_practice_display_ask).setVisibility(View.VISIBLE);
				mTopRight.setImageDrawable(getResources().getDrawable(R.drawable.check_to_question));
				break;
			default:
				break;
			}
		}
	};

	public class JavaScriptinterface implements WebViewJavaScriptFunction {
		Activity mActivity;

		public JavaScriptinterface(Activity activity) {
			mActivity = activity;
		}

		@JavascriptInterface
		public void checkAnswer() {
			Message message = new Message();
			message.what = mCheckAnswerMsg;
			mHandler.sendMessage(message);
		}

		@JavascriptInterface
		public void submiteAnswer() {
			// Setting mIsAnswered makes later page loads send question_id instead of
			// beseline_detail_id in getIdSeCode.
			mConnect.CommitAnswerServiceOfMobile(beseline_detail_id, mPicList);
			mIsAnswered = true;
		}

		@JavascriptInterface
		public void finishActivity() {
			// Posting to the main looper makes finish run on the UI thread one second (1000 ms)
			// later.
			Handler handler = new Handler(Looper.getMainLooper());
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					finish();
				}
			}, 1000);
		}

		@Override
		public void onJsFunctionCalled(String tag) {

		}
	}

	private class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true after either branch means the client handles every link itself; e.g.
			// an https link to the page's host differs in scheme from mPageUrl and opens outside.
			if (isSameOrigin(url, mPageUrl)) {
				view.loadUrl(url);
			} else {
				ActivityLauncher.showOutside(PracticeDisplayActivity.this, url);
			}
			return true;
		}

		@Override
		public void onPageFinished(WebView webView, String url) {
			// E.g. userId 7, session abc, code P1, detail D9 gives getIdSeCode('7&abc&P1&D9').
			if(firstBoolean && isSameOrigin(url, mPageUrl)){
				if (!mIsAnswered) {
					mWebView.loadUrl("javascript:getIdSeCode('"
							+ ApplicationContext.userInfo.userId + "&"
							+ ApplicationContext.session + "&"
							+ questionPageCode + "&"
							+ beseline_detail_id + "')");
				} else {
					// Answered pages get the question id as the fourth field instead of the detail
					// id.
					mWebView.loadUrl("javascript:getIdSeCode('"
							+ ApplicationContext.userInfo.userId + "&"
							+ ApplicationContext.session + "&"
							+ questionPageCode + "&" + question_id + "')");
				}
			}
		}

		@Override
		public void onReceivedError(final WebView view, int errorCode,
				String description, final String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
			builder.setTitle("温馨提示");
			builder.setMessage("加载失败！是否重新加载？");
			// The negative button retries failingUrl; the positive one only closes the dialog.
			builder.setNegativeButton("确定",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							view.loadUrl(failingUrl);
							dialog.dismiss();
						}
					});
			builder.setPositiveButton("取消",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			Dialog dialog = builder.create();
			// Blanking hides the web view's own error page; about:blank has no host, so
			// onPageFinished sends no JavaScript for it.
			view.loadUrl("about:blank");
			dialog.show();
		}

		private boolean isSameOrigin(String url, String pageUrl) {
			if (url == null || pageUrl == null) {
				return false;
			}
			Uri target = Uri.parse(url);
			Uri page = Uri.parse(pageUrl);
			return target.getHost() != null
					&& target.getHost().equalsIgnoreCase(page.getHost())
					&& page.getScheme().equalsIgnoreCase(target.getScheme())
					&& target.getPort() == page.getPort();
		}
	}

}
