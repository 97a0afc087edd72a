/*
 * Shows one notice or pushed course page inside a WebView and bridges that page to native screens
 * and requests. When the intent's "flags" is "1", a local course page is loaded at once; otherwise
 * the push detail is fetched, and NoticeConnect.success either renders the returned HTML or loads
 * the same course page. Page script reaches Java through the "android" object and through a
 * prompt-based bridge injected by MyWebChomeClient, and most calls are handed to mHandler to run
 * on the main thread. The visit start time from the four-argument sendParams, FLAG and the static
 * id fields are shared state that goBackWebView later reports. File uploads run from
 * openFileChooserCallBack through showOptions to onActivityResult, which always clears the pending
 * callback.
 */
package com.telravan.rollclass.activities.notice;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telravan.rollclass.ApplicationContext;
import com.telravan.rollclass.R;
import com.telravan.rollclass.activities.PicturesSubject;
import com.telravan.rollclass.activities.user.AnswerSheet;
import com.telravan.rollclass.base.BaseActivity;
import com.telravan.rollclass.bean.GoodsInfo;
import com.telravan.rollclass.bean.PushInfo;
import com.telravan.rollclass.http.HostJsScope;
import com.telravan.rollclass.http.JsCallback;
import com.telravan.rollclass.http.OkHttpConnect;
import com.telravan.rollclass.http.UrlConstans;
import com.telravan.rollclass.impl.OkConnectImpl;
import com.telravan.rollclass.utils.ActivityLauncher;
import com.telravan.rollclass.utils.ImageUtil;
import com.telravan.rollclass.utils.JsCallJava;
import com.telravan.rollclass.utils.NoticeReWebChomeClient;
import com.telravan.rollclass.utils.SQLiteUtils;
import com.telravan.rollclass.utils.StringUtils;
import com.telravan.rollclass.utils.ToastUtils;
import com.telravan.rollclass.utils.WebViewUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OpenFileChooserCallBack so the chrome client can pass the page's file-upload callback
 * back to this activity.
 */
public class NoticeDetailsActivity extends BaseActivity implements View.OnClickListener,
		NoticeReWebChomeClient.OpenFileChooserCallBack {

	private static final String TAG = "NoticeDetailsActivity";
	private WebView wvTextDetails;
	private Context mContext;
	private TextView tvTitle;
	private OkHttpConnect connect;
	private String messageId;
	private String flags;
	/**
	 * Goods list from the push detail, shown by the look button; it stays null until that request
	 * succeeds.
	 */
	private List<GoodsInfo> list = null;
	/**
	 * Static so the bridge callbacks and goBackWebView share them; the ids sent by page script are
	 * reported with the learning time.
	 */
	public static String CourseId = null;
	public static String BaseOutlineId = null;
	public static String BaseOutLineDetailId = null;
	public static String BaseOutline = null;
	public static String flag;
	/**
	 * When true at onResume, the page reloads once and the flag is reset; init also clears it.
	 */
	public static boolean isRefresh;

	/**
	 * Message codes for mHandler; only NEIRONG and GETGOODSBASEINFO lead to any work, while XITI,
	 * COURSE and DETAIL are received and ignored.
	 */
	private static final int GETGOODSBASEINFO = 0;

	private static final int COURSE = 1;

	private static final int XITI = 2;

	private static final int DETAIL = 3;

	private static final int DAAN = 4;

	private static final int NEIRONG = 5;

	private static final int REPORT = 7;
	/**
	 * True once a visit start time has been recorded; NEIRONG reports learning time only while it
	 * is set, and a successful learning-info request clears it.
	 */
	private static Boolean FLAG = false;

	private LinearLayout mErrorLayout;
	private Button mUploadAnew;
	private static final int REQUEST_CODE_PICK_IMAGE = 0;
	private static final int REQUEST_CODE_IMAGE_CAPTURE = 1;
	private Intent mSourceIntent;
	/**
	 * Pending upload callback from the page; each chooser round ends by passing it either a file
	 * uri or null and then clearing it.
	 */
	private ValueCallback<Uri> mUploadMsg;
	/**
	 * Reset to null whenever a chooser opens, so onActivityResult can tell whether a file was
	 * delivered in this round.
	 */
	private Uri uri;
	/**
	 * Request parameters kept by openErrorWindow so the retry button can send the same request
	 * again.
	 */
	private String reurl;
	private String data;
	private boolean dialogFlg;
	private JsCallback callback;

	public String classId;
	public String ClassId;
	public String pushCourseId;
	public String detailIds;
	public String StudentProblem;
	private String Sign;

	public GoodsInfo goodsInfo;
	private String goodId;
	private Date date;
	private Date date1;
	/**
	 * Epoch milliseconds of the visit start and end, sent to the server as decimal strings.
	 */
	private Long last_visit_time = 0L;
	private Long first_visit_time = 0L;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// init must run first because initValue and setListener use the WebView and retry button
		// it finds.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice_details);
		init();
		initValue();
		setListener();
	}

	private void init() {
		isRefresh = false;
		wvTextDetails = (WebView) findViewById(R.id.wv_notice_details);
		mUploadAnew = (Button) findViewById(R.id.b_anew_upload);
		mErrorLayout = (LinearLayout) findViewById(R.id.layout_error);
	}

	private void initValue() {
		mContext = this;
		tvTitle = (TextView) findViewById(R.id.tv_top_title);
		View ivTopRight = findViewById(R.id.iv_top_right);
		ivTopRight.setVisibility(View.INVISIBLE);
		// "1" loads the course page directly; any other value fetches the push detail, and success
		// renders HTML only for "0".
		flags = getIntent().getStringExtra("flags");

		WebViewUtils.init(wvTextDetails);
		// Methods marked @JavascriptInterface run on a WebView thread, not the main thread, which
		// is why most of them hand work to mHandler.
		wvTextDetails.addJavascriptInterface(new JavaScriptinterface(this),
				"android");
		// Injects the JsCallJava bridge for HostJsScope under the name "Activity" and sends
		// file-chooser requests back to this activity.
		wvTextDetails.setWebChromeClient(new MyWebChomeClient("Activity",
				HostJsScope.class, this));
		wvTextDetails.setWebViewClient(new MyWebViewClient());
		// Every response for this screen arrives in NoticeConnect; onResume replaces this
		// connection with a new one.
		connect = new OkHttpConnect(mContext, new NoticeConnect(mContext));
		messageId = getIntent().getStringExtra("message_id");
		if (flags.equals("1")) {
			pushCourseId = getIntent().getStringExtra("pushCourseId");
			detailIds = getIntent().getStringExtra("detailIds");
			classId = getIntent().getStringExtra("classId");
			String title = getIntent().getStringExtra("title");
			tvTitle.setText(title);
			View ivNoticeDetailLook = findViewById(R.id.iv_notice_detail_look);
			ivNoticeDetailLook.setVisibility(View.GONE);
			// Values are joined without encoding, e.g. userId 42 and courseId 7 give
			// "...myDetails.html?userId=42&session=...&courseId=7&classId=...&detailIds=...".
			wvTextDetails.loadUrl("file:///android_asset/myCourse/myDetails.html?userId="
					+ ApplicationContext.userInfo.userId
					+ "&session="
					+ ApplicationContext.session
					+ "&courseId="
					+ pushCourseId
					+ "&classId=" + classId + "&detailIds=" + detailIds);

		} else {
			View ivNoticeDetailLook = findViewById(R.id.iv_notice_detail_look);
			ivNoticeDetailLook.setVisibility(View.INVISIBLE);
			// The result comes back in NoticeConnect.success or failure, tagged with
			// UrlConstans.PUSH_CALL_BACK.
			connect.getPushDetailInfo(messageId);
		}
	}

	private void setListener() {
		View ivTopLeft = findViewById(R.id.iv_top_left);
		ivTopLeft.setOnClickListener(this);
		View ivNoticeDetailLook = findViewById(R.id.iv_notice_detail_look);
		ivNoticeDetailLook.setOnClickListener(this);
		mUploadAnew.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_top_left:
			// Back steps through the page history first; only with no history left is the WebView
			// torn down and the activity finished.
			if (wvTextDetails.canGoBack()) {
				wvTextDetails.goBack();
			} else {
				wvTextDetails.removeAllViews();
				wvTextDetails.destroy();
				finish();
			}
			break;
		case R.id.b_anew_upload:
			// Resends the request saved by openErrorWindow, with the same context, data, dialog
			// flag and callback.
			HostJsScope.requestPost(mContext, reurl, data, dialogFlg, callback);
			break;
		case R.id.iv_notice_detail_look:
			ActivityLauncher.showGiftPackage(mContext, list);
			break;
		default:
			break;
		}
	}

	/**
	 * Injects the prompt bridge as pages load, answers alerts and prompts, and forwards file
	 * choices to the OpenFileChooserCallBack.
	 */
	class MyWebChomeClient extends WebChromeClient {
		private JsCallJava mJsCallJava;
		private boolean mIsInjectedJS;
		private NoticeReWebChomeClient.OpenFileChooserCallBack mOpenFileChooserCallBack;

		public MyWebChomeClient(String injectedName, Class injectedCls,
				NoticeReWebChomeClient.OpenFileChooserCallBack openFileChooserCallBack) {
			mJsCallJava = new JsCallJava(injectedName, injectedCls);
			mOpenFileChooserCallBack = openFileChooserCallBack;
		}

		public MyWebChomeClient(JsCallJava jsCallJava,
				NoticeReWebChomeClient.OpenFileChooserCallBack openFileChooserCallBack) {
			this.mJsCallJava = jsCallJava;
			mOpenFileChooserCallBack = openFileChooserCallBack;
		}

		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				final JsResult result) {
			// Confirms at once with no dialog, so page alerts are never shown and script carries
			// on.
			result.confirm();
			return true;
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			// The page gets the bridge script once it has begun to load; a new page starts
			// again from low progress.
			if (newProgress <= 25) {
				mIsInjectedJS = false;
			} else if (!mIsInjectedJS) {
				// Example: progress reports of 10, 60 and 100 reset at 10, inject at 60 and skip
				// at 100; the preload script is passed to loadUrl, so it runs in the current page.
				view.loadUrl(mJsCallJava.getPreloadInterfaceJS());
				mIsInjectedJS = true;
			}
		}

		@Override
		public boolean onJsPrompt(WebView view, String url, String message,
				String defaultValue, JsPromptResult result) {
			// A prompt acts as a synchronous call: the message goes to JsCallJava.call, and its
			// return string becomes the value prompt() returns in the page.
			result.confirm(mJsCallJava.call(view, message));
			return true;
		}

		/**
		 * The one-argument and three-argument overloads both end here, with an empty accept type
		 * or with the capture hint dropped.
		 */
		public void openFileChooser(ValueCallback<Uri> uploadMsg,
				String acceptType) {
			mOpenFileChooserCallBack.openFileChooserCallBack(uploadMsg,
					acceptType);
		}

		public void openFileChooser(ValueCallback<Uri> uploadMsg) {
			openFileChooser(uploadMsg, "");
		}

		public void openFileChooser(ValueCallback<Uri> uploadMsg,
				String acceptType, String capture) {
			openFileChooser(uploadMsg, acceptType);
		}
	}

	private class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Only asset pages stay inside this WebView; any other URL, null included, goes to
			// showOutside, and returning true stops the WebView loading it by itself.
			if (url != null && url.startsWith("file:///android_asset/")) {
				view.loadUrl(url);
			} else {
				ActivityLauncher.showOutside(NoticeDetailsActivity.this, url);
			}
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView webView, String s) {
			// Only logs the user id; it does not change the page or the error window.
			Log.i("UserPrepareActivity", String.valueOf(ApplicationContext.userInfo.userId));
		}
	}

	/**
	 * Bound to the page as window.android; each method writes activity fields directly or starts
	 * another screen.
	 */
	public class JavaScriptinterface {
		Activity mActivity;


		public JavaScriptinterface(Activity mActivity) {
			this.mActivity = mActivity;
		}

		@JavascriptInterface
		public void sendParams(final String courseId,
				final String baseOutlineId,
				final String baseOutLineDetailId, String outline) {
			// Writes the shared static ids from the bridge thread; the start time itself is taken
			// on the main thread.
			CourseId = courseId;
			BaseOutlineId = baseOutlineId;
			BaseOutLineDetailId = baseOutLineDetailId;
			BaseOutline = outline;
			Log.i("UserPrepareActivity&&sendParams1", CourseId + "&"
					+ BaseOutlineId + "&" + BaseOutLineDetailId + "&" + outline);
			mHandler.post(new Runnable() {

				@Override
				public void run() {
					date = new Date();
					first_visit_time = date.getTime();
					FLAG = true;
					Log.i("开始时间", first_visit_time.toString());
				}

			});
		}

		@JavascriptInterface
		public void sendParams(String flag1, String baseOutlineId) {
			flag = flag1;
			mHandler.sendEmptyMessage(NEIRONG);
		}

		@JavascriptInterface
		public void sendParams(String flag1) {
			flag = flag1;
			Log.i("UserPrepareActivity&&sendParams2", flag);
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
		public void askQuestion(String courseId, String baseOutlineId,
				String baseOutLineDetailId, String classId, String studentProblem,
				String sign) {
			CourseId = courseId;
			BaseOutlineId = baseOutlineId;
			BaseOutLineDetailId = baseOutLineDetailId;
			ClassId = classId;
			StudentProblem = studentProblem;
			Sign = sign;
			ActivityLauncher.showAskQuestionNewView(mContext, CourseId,
					BaseOutlineId, BaseOutLineDetailId, ClassId,
					StudentProblem, Sign, false);
		}

		@JavascriptInterface
		public void toAnswerSheet(String url) {
			try {
				JSONObject jsonObject = new JSONObject(url);
				String commitQuesState = jsonObject
						.getString("commitQuesState");
				String outLineId = jsonObject.getString("outLineId");
				String baseOutLineDetailId = jsonObject
						.getString("baseOutLineDetailId");
				String courseId = jsonObject.getString("courseId");
				String hrefStr = jsonObject.getString("hrefStr");
				String isNeedPicture = jsonObject.getString("isNeedPicture");

				// Example: state "false" with isNeedPicture "1" opens PicturesSubject with the
				// ids; state "false" with any other value opens AnswerSheet as not committed; any
				// other state opens AnswerSheet as committed.
				if (commitQuesState.equals("false")) {
					if (isNeedPicture.equals("1")) {
						Intent intent = new Intent(NoticeDetailsActivity.this,
								PicturesSubject.class);
						intent.putExtra("outLineId", outLineId);
						intent.putExtra("baseOutLineDetailId",
								baseOutLineDetailId);
						intent.putExtra("courseId", courseId);
						intent.putExtra("isCommitQues", false);
						intent.putExtra("hrefStr", hrefStr);
						intent.putExtra("isMyclass", "NoticeDetailsActivity");
						startActivity(intent);
					} else {
						Intent intent = new Intent(NoticeDetailsActivity.this,
								AnswerSheet.class);
						intent.putExtra("hrefStr", hrefStr);
						intent.putExtra("isCommitQues", false);
						intent.putExtra("isMyclass", "NoticeDetailsActivity");
						startActivity(intent);
					}
				} else {
					Intent intent = new Intent(NoticeDetailsActivity.this,
							AnswerSheet.class);
					intent.putExtra("hrefStr", hrefStr);
					intent.putExtra("isCommitQues", true);
					intent.putExtra("isMyclass", "NoticeDetailsActivity");
					startActivity(intent);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			System.err.println(url);
		}

		@JavascriptInterface
		public void sendMovieId(String goodid) {
			System.err.println(">>>>>>>>>>>>>>>>sendMovieId>>>>>>>>>>>>>>>>>>>");
			goodId = goodid;
			mHandler.sendEmptyMessage(GETGOODSBASEINFO);
		}

		@JavascriptInterface
		public void getMovieId(String goodid) {
			goodId = goodid;
			mHandler.sendEmptyMessage(GETGOODSBASEINFO);
		}
	}

	/**
	 * Built when the activity is constructed, so it runs on the main thread's looper and bridge
	 * threads can safely reach UI and network code through it.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case NEIRONG:
				if (FLAG) {
					goBackWebView();
				}
				break;
			case XITI:
				break;
			case COURSE:
				break;
			case DETAIL:
				break;
			case GETGOODSBASEINFO:
				// Responses come back in NoticeConnect.success and go to the matching goods-info
				// resolver.
				connect.getGoodsBaseInfo(null, goodId);
				break;
			}

		}
	};

	@Override
	protected void onPause() {
		// WebView.onPause is called through reflection; any failure is only printed, and
		// super.onPause runs in every case.
		try {
			wvTextDetails.getClass()
					.getMethod("onPause", (Class[]) null)
					.invoke(wvTextDetails, (Object[]) null);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		// A fresh connection on each resume, followed by a single reload when isRefresh was set.
		connect = new OkHttpConnect(mContext, new NoticeConnect(mContext));
		if (isRefresh) {
			wvTextDetails.reload();
			isRefresh = false;
		}
		try {
			wvTextDetails.getClass()
	                .getMethod("onResume", (Class[]) null).invoke(wvTextDetails, (Object[]) null);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
		super.onResume();
	}

	public void goBackWebView() {
		// Duration is read from the two timestamps, e.g. a start of 1000 and an end of 61000 send
		// "1000" and "61000" with the ids from the last four-argument sendParams.
		date1 = new Date();
		last_visit_time = date1.getTime();
		Log.i("结束时间", last_visit_time.toString());
		connect.getMyCourseLearningInfoService(first_visit_time.toString(),
				last_visit_time.toString(), CourseId, BaseOutlineId,
				BaseOutLineDetailId);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The WebView is destroyed before default key handling runs, so it is not used again in
		// this activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			wvTextDetails.removeAllViews();
			wvTextDetails.destroy();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Element 0 of each callback's arguments is the UrlConstans key that names the request;
	 * element 1, when present, holds the parsed result or a message.
	 */
	private class NoticeConnect extends OkConnectImpl {

		public NoticeConnect(Context context) {
			super(context);
		}

		@Override
		public void start(Object... start) {
			// Base start handling is skipped only for the push-detail request.
			if (!UrlConstans.PUSH_CALL_BACK.equals(start[0])) {
				super.start(start);
			}
		}

		@Override
		public void success(Object... success) {
			super.success(success);
			if (UrlConstans.PUSH_CALL_BACK.equals(success[0])) {
				PushInfo pushInfo = (PushInfo) success[1];
				TextView title = (TextView) findViewById(R.id.tv_top_title);
				title.setText(pushInfo.title);
				list = pushInfo.goodsList;
				System.err.println(">>>>>>>>html>>>>>>>>>" + pushInfo.content);
				// For "0", the HTML is rendered with no base URL, the notice is marked read in
				// SQLite, and the look button shows only when the goods list has entries.
				if (flags.equals("0")) {
					wvTextDetails.loadDataWithBaseURL(null, pushInfo.content,
							"text/html", "utf-8", null);
					SQLiteUtils.getInstance().updateNoticeStatus(messageId);
					if (pushInfo.goodsList.size() <= 0) {
						View ivNoticeDetailLook = findViewById(R.id.iv_notice_detail_look);
						ivNoticeDetailLook.setVisibility(View.GONE);
					} else {
						View ivNoticeDetailLook = findViewById(R.id.iv_notice_detail_look);
						ivNoticeDetailLook.setVisibility(View.VISIBLE);
					}
				} else {
					View ivNoticeDetailLook = findViewById(R.id.iv_notice_detail_look);
					ivNoticeDetailLook.setVisibility(View.GONE);
					wvTextDetails
							.loadUrl("file:///android_asset/myCourse/myDetails.html?userId="
									+ ApplicationContext.userInfo.userId
									+ "&session="
									+ ApplicationContext.session
									+ "&courseId="
									+ pushCourseId
									+ "&classId="
									+ classId
									+ "&detailIds=" + detailIds);
				}
			} else if (UrlConstans.PUSH_CALL_BACK.equals(success[0])) {
				SQLiteUtils.getInstance().updateNoticeStatus(messageId);
			} else if (UrlConstans.GET_MYCOURSE_LEARNING_INFO_SERVICE.equals(success[0])) {
				// Clears the start marker, so later NEIRONG messages report nothing until a new
				// start time is recorded.
				FLAG = false;
			} else if (UrlConstans.GOODS_BASE_INFO.equals(success[0])) {
				goodsInfo = (GoodsInfo) success[1];
				OkHttpConnect.resolveBaseInfo(mContext, goodsInfo, false, null);
			} else if (UrlConstans.GOODS_NEW_BASE_INFO.equals(success[0])) {
				goodsInfo = (GoodsInfo) success[1];
				OkHttpConnect.resolveNewBaseInfo(mContext, goodsInfo, false,
						null);
			}
		}

		@Override
		public void failure(Object... failure) {
			// For the push-detail request, a message in element 1 is shown as a toast and
			// otherwise the base handling runs; failures of other requests get no handling here.
			if (UrlConstans.PUSH_CALL_BACK.equals(failure[0])) {
				if (failure.length > 1) {
					ToastUtils.show((String) failure[1]);
				} else {
					super.failure(failure);
				}
			} else if (UrlConstans.PUSH_CALL_BACK.equals(failure[0])) {

			}
		}
	}

	/**
	 * Returns null for null input or any decode error; decoded bytes become text in the platform
	 * default charset, e.g. "aGk=" gives "hi".
	 */
	public String getFromBASE64(String s) throws UnsupportedEncodingException {
		String pic_url = null;
		if (s == null)
		{
			return null;
		}
		try {
			byte[] b = Base64.decode(s, Base64.DEFAULT);
			pic_url = new String(b);
			return pic_url;
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both request codes follow the same path: the file path comes from ImageUtil.retrievePath
		// using the intent that started the pick, and is delivered only when it names an existing
		// file.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_CODE_IMAGE_CAPTURE:
				try {
					if (mUploadMsg != null) {
						String sourcePath = ImageUtil.retrievePath(this,
								mSourceIntent, data);
						if (!TextUtils.isEmpty(sourcePath)
								&& new File(sourcePath).exists()) {
							uri = Uri.fromFile(new File(sourcePath));
							mUploadMsg.onReceiveValue(uri);
						} else {
							Log.w(TAG, "sourcePath empty or not exists.");
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case REQUEST_CODE_PICK_IMAGE:
				try {
					if (mUploadMsg != null) {
						String sourcePath = ImageUtil.retrievePath(this,
								mSourceIntent, data);
						if (!TextUtils.isEmpty(sourcePath)
								&& new File(sourcePath).exists()) {
							uri = Uri.fromFile(new File(sourcePath));
							mUploadMsg.onReceiveValue(uri);
						} else {
							Log.w(TAG, "sourcePath empty or not exists.");
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
		}
		// Covers cancelled results, unknown request codes and missing files: a callback still
		// waiting gets null, and it is cleared in every case.
		if (mUploadMsg != null && uri == null) {
			mUploadMsg.onReceiveValue(null);
		}
		mUploadMsg = null;
	}

	@Override
	public void openFileChooserCallBack(ValueCallback<Uri> uploadMsg,
			String acceptType) {
		mUploadMsg = uploadMsg;
		// Clears any uri from an earlier pick so it cannot block the null that onActivityResult
		// sends.
		uri = null;
		showOptions();
	}

	public void showOptions() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setOnCancelListener(new ReOnCancelListener());
		alertDialog.setTitle(R.string.options);
		alertDialog.setItems(R.array.options,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Item 0 picks an existing picture and any other item takes a new one;
						// mSourceIntent is kept because retrievePath needs it later.
						if (which == 0) {
							mSourceIntent = ImageUtil.choosePicture();
							startActivityForResult(mSourceIntent,
									REQUEST_CODE_PICK_IMAGE);
						} else {
							mSourceIntent = ImageUtil.takeBigPicture();
							startActivityForResult(mSourceIntent,
									REQUEST_CODE_IMAGE_CAPTURE);
						}
					}
				});
		alertDialog.show();
	}

	private class ReOnCancelListener implements
			DialogInterface.OnCancelListener {
		@Override
		public void onCancel(DialogInterface dialogInterface) {
			// Closing the dialog without a choice completes the pending callback with null and
			// clears it.
			if (mUploadMsg != null && StringUtils.isEmpty(uri)) {
				mUploadMsg.onReceiveValue(null);
				mUploadMsg = null;
			}
		}
	}

	public void openErrorWindow(Context htmlcontext, String reurl,
			String data, boolean dialogFlg, JsCallback callback) {
		// Also replaces mContext, so the retry button sends the request with the context passed
		// here.
		this.mContext = htmlcontext;
		this.reurl = reurl;
		this.data = data;
		this.dialogFlg = dialogFlg;
		this.callback = callback;
		wvTextDetails.setVisibility(View.GONE);
		mErrorLayout.setVisibility(View.VISIBLE);
	}

	public void closeErrorWindow() {
		// Reverses openErrorWindow by hiding the error layout and showing the page again.
		mErrorLayout.setVisibility(View.GONE);
		wvTextDetails.setVisibility(View.VISIBLE);
	}
}
