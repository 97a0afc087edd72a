/*
 * Lists the user's questions in two tabs: a bundled HTML page in an X5 WebView for course
 * questions, and a ListView filled by an HTTP call for prepare questions. The page calls back
 * through the `android` JavaScript interface. `getMovieId` posts to `mHandler`, which requests
 * goods info, and `askQuestion` stores ids in fields before opening the ask screen. After a local
 * asset page finishes loading, the user id and session are pushed into the page's `getUseInfo`.
 * HTTP results return through `MyQuestion.success`, which dispatches on the URL constant in
 * `objects[0]`.
 */
package com.telravan.rollclass.activities.myQuestion;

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
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telravan.rollclass.ApplicationContext;
import com.telravan.rollclass.R;
import com.telravan.rollclass.adapter.MainPrepareDetailListAdapter;
import com.telravan.rollclass.base.BaseActivity;
import com.telravan.rollclass.bean.GoodsInfo;
import com.telravan.rollclass.bean.PrepareDetailInfo;
import com.telravan.rollclass.http.OkHttpConnect;
import com.telravan.rollclass.http.UrlConstans;
import com.telravan.rollclass.impl.OkConnectImpl;
import com.telravan.rollclass.utils.ActivityLauncher;
import com.telravan.rollclass.utils.WebViewJavaScriptFunction;
import com.telravan.rollclass.utils.X5WebView;
import com.telravan.rollclass.utils.X5WebViewUtils;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.List;

public class MyQuestionActivity extends BaseActivity  implements AdapterView.OnItemClickListener, View.OnClickListener{

	private ListView mLvMyquestion;
	private Context mContext;
	/**
	 * Null until the prepare-question request succeeds; `onItemClick` indexes it by list position.
	 */
	private List<PrepareDetailInfo> prepareDetailInfos;

	private OkHttpConnect httpConnect;
	private ImageView mTopRight;
	private ImageView mTopLeft;
	private TextView mTopTitle;
	/**
	 * Message code `getMovieId` sends so that the goods request runs in `mHandler`.
	 */
	public static final int MOVIEID = 1;
	private X5WebView mWebView;
	public String ClassId;
	public String StudentProblem;
	private String Sign;
	private TextView mTvCourse;
	private TextView mTvPrepare;
	private ImageView mIvCourse;
	private ImageView mIvPrepare;

	/**
	 * Static, so values written by `askQuestion` are shared by all instances and outlive this
	 * activity.
	 */
	public static String CourseId = null;
	public static String  BaseOutlineId = null;
	public static String BaseOutLineDetailId = null;
	public static String BaseOutline = null;

	public boolean IsOverdue;
	/**
	 * Written by the JavaScript bridge and read later in `mHandler`, so only the latest id set
	 * before the message is handled is used.
	 */
	public String movieId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myquestion);
		init();
		initDate();
		setListener();
	}

	private void init() {
		mLvMyquestion = (ListView) findViewById(R.id.lv_myquestion);
		mTopRight = (ImageView) findViewById(R.id.iv_top_right);
		mTopLeft = (ImageView) findViewById(R.id.iv_top_left);
		mTopTitle = (TextView) findViewById(R.id.tv_top_title);
		mWebView = (X5WebView) findViewById(R.id.wv_myquestion);
		mTvCourse = (TextView) findViewById(R.id.tv_my_question_course);
		mTvPrepare = (TextView) findViewById(R.id.tv_my_question_prepare);
		mIvCourse = (ImageView) findViewById(R.id.iv_my_question_course);
		mIvPrepare = (ImageView) findViewById(R.id.iv_my_question_prepare);
	}

	/**
	 * `mContext` is assigned before `OkHttpConnect` is built. The bridge and client are installed
	 * before `loadUrl`, so the first load already gets the user-info injection.
	 */
	private void initDate() {
		mContext = this;
		mTopTitle.setText(R.string.activity_user_questions);
		mTopRight.setVisibility(View.GONE);
		//我的问题数据接口
		httpConnect = new OkHttpConnect(mContext, new MyQuestion(mContext));
		X5WebViewUtils.init(mWebView);
		mWebView.addJavascriptInterface(new JavaScriptinterface(MyQuestionActivity.this), "android");
		mWebView.setWebViewClient(new MyWebViewClient());
		mWebView.loadUrl("file:///android_asset/myCourse/getCourseStudentAllProblems.html");
	}

	/**
	 * Reloading on return, for example from the ask screen, re-runs `onPageFinished` and thus
	 * refreshes the page with the current user info.
	 */
	@Override
	protected void onRestart() {
		mWebView.loadUrl("file:///android_asset/myCourse/getCourseStudentAllProblems.html");
		Log.i("onRestart", "onRestart");
		super.onRestart();
	}

	/**
	 *  事件监听
	 */
	private void setListener() {
		mTopLeft.setOnClickListener(this);
		mLvMyquestion.setOnItemClickListener(this);
		mTvCourse.setOnClickListener(this);
		mTvPrepare.setOnClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,	long id) {
		// Position maps straight into `prepareDetailInfos` because the adapter was built from that
		// same list.
		ActivityLauncher.showPrepareAnswerDetail(mContext, prepareDetailInfos.get(position).getId());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_top_left:
				// Steps back through web history first and closes the screen only when the history
				// is empty.
				if (mWebView.canGoBack()){
					mWebView.goBack();
				}else {
					finish();
				}
				break;
			// Each switch to the course tab re-initialises the WebView and reloads the page from
			// scratch.
			case R.id.tv_my_question_course:
				mIvCourse.setVisibility(View.VISIBLE);
				mIvPrepare.setVisibility(View.INVISIBLE);
				mWebView.setVisibility(View.VISIBLE);
				mLvMyquestion.setVisibility(View.GONE);
				X5WebViewUtils.init(mWebView);
				mWebView.addJavascriptInterface(new JavaScriptinterface(MyQuestionActivity.this), "android");
				mWebView.setWebViewClient(new MyWebViewClient());
				mWebView.loadUrl("file:///android_asset/myCourse/getCourseStudentAllProblems.html");
				break;
			case R.id.tv_my_question_prepare:
				mIvPrepare.setVisibility(View.VISIBLE);
				mIvCourse.setVisibility(View.INVISIBLE);
				mWebView.setVisibility(View.GONE);
				mLvMyquestion.setVisibility(View.VISIBLE);
				// Refetched on every tab switch; the list is filled when `MyQuestion.success`
				// receives the matching URL.
				httpConnect.getMyQuestion();
				break;
			default:
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed only when the WebView has history; otherwise the default handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (mWebView.canGoBack()){
				mWebView.goBack();
				Log.i("onkeydown", "goback");
				return true;
			}
			Log.i("finish", "finish");
		}
		return super.onKeyDown(keyCode, event);
	}

	public MainPrepareDetailListAdapter mPrepareDetailAdapter;

	class MyQuestion extends OkConnectImpl {

		public MyQuestion(final Context context) {
			super(context);
		}

		@Override
		public void success(Object... objects) {
			super.success(objects);

			// Each branch checks `objects[0]` for the request URL and casts `objects[1]` as its
			// payload; other URLs get only the base-class handling.
			if (UrlConstans.GET_NEW_MYPREVIEW_BYTEACHER.equals(objects[0])){
				prepareDetailInfos = (List<PrepareDetailInfo>)objects[1];
				mPrepareDetailAdapter =  new MainPrepareDetailListAdapter(mContext, prepareDetailInfos);
				mLvMyquestion.setAdapter(mPrepareDetailAdapter);
			}

			if (UrlConstans.GOODS_BASE_INFO.equals(objects[0])){
				goodsInfo = (GoodsInfo) objects[1];
				OkHttpConnect.resolveBaseInfo(mContext, goodsInfo, false, null);
			}
		}

		@Override
		public void failure(Object... objects) {
			super.failure(objects);
		}
	}


	public GoodsInfo goodsInfo;

	/**
	 * Created during construction on the thread that builds the activity, so bridge calls are
	 * handed over to that thread before the network request starts.
	 */
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case MOVIEID:
					httpConnect.getGoodsBaseInfo(null, movieId);
					break;
					}

		}
	};

	public class JavaScriptinterface implements WebViewJavaScriptFunction {
		Activity mActivity;


		public JavaScriptinterface(Activity context) {
			this.mActivity = context;
		}

		@Override
		public void onJsFunctionCalled(String tag) {

		}

		@JavascriptInterface
		public void getMovieId(String arrgs) {
			movieId = arrgs;
			mHandler.sendEmptyMessage(MOVIEID);
		}

		@JavascriptInterface
		public void askQuestion(String courseId , String baseOutlineId , String baseOutLineDetailId ,
								String classId,String studentProblem,String sign,String isOverdue) {
			CourseId = courseId;
			BaseOutlineId = baseOutlineId;
			BaseOutLineDetailId = baseOutLineDetailId;
			ClassId = classId;
			StudentProblem = studentProblem;
			Sign = sign;
			// `Boolean.valueOf` gives true only for "true" in any letter case; null or any other
			// text yields false.
			IsOverdue = Boolean.valueOf(isOverdue);

			ActivityLauncher.showAskQuestionNewView(mContext, CourseId, BaseOutlineId, BaseOutLineDetailId, ClassId, StudentProblem, Sign, IsOverdue);

		}
	}

	private class MyWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			// Every URL is loaded in this same view and `true` is returned, so links never open
			// outside the app.
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageFinished(WebView webView, String url) {
			// Injection is limited to bundled asset pages whose URL has no "..".
			if (!isLocalAssetPage(url)) {
				return;
			}
			// Both values travel as one string argument, e.g. userId 42 and session "abc" become
			// `getUseInfo('42&abc')`.
			mWebView.loadUrl("javascript:getUseInfo('" + ApplicationContext.userInfo.userId +"&"+ ApplicationContext.session + "')");
			Log.i("MyQuestionActivity", String.valueOf(ApplicationContext.userInfo.userId));

		}

		private boolean isLocalAssetPage(String url) {
			return url != null && url.startsWith("file:///android_asset/") && !url.contains("..");
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
									String description, final String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				AlertDialog.Builder builder = new AlertDialog.Builder(
						mContext);
				builder.setTitle("温馨提示");
				builder.setMessage("加载失败！是否重新加载？");
				// The negative button, labelled as confirm, retries `failingUrl`; the positive one
				// only dismisses the dialog.
				builder.setNegativeButton("确定",
						new AlertDialog.OnClickListener() {

							@Override
							public void onClick(DialogInterface arg0,
												int arg1) {
								view.loadUrl(failingUrl);
								arg0.dismiss();
							}
						});
				builder.setPositiveButton("取消",
						new AlertDialog.OnClickListener() {
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								arg0.dismiss();
							}
						});
				Dialog noticeDialog = builder.create();
				// Blanks the view behind the dialog; `about:blank` is not an asset page, so
				// `onPageFinished` skips injection for it.
				view.loadUrl("about:blank");
				noticeDialog.show();
		}
	}
}
