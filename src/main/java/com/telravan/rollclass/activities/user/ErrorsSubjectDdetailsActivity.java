/*
 * Shows a wrong-question practice page from the app's assets in a WebView and links that page's
 * JavaScript to native navigation. initData loads the page with a JavaScriptinterface registered,
 * and the page's calls post messages to mHandler, which switches the title between answer card and
 * practice, or stores deleted question ids and finishes. The top-left button and the back key
 * branch the same way on isCommitQues, the title text and isCommitQuesState: they step back
 * through WebView history, close the answer card, or ask before exiting. Static fields share
 * state, and isRefresh flags on the calling activities mark them for reload.
 */
package com.telravan.rollclass.activities.user;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telravan.rollclass.R;
import com.telravan.rollclass.activities.PicturesSubject;
import com.telravan.rollclass.activities.coursecenter.CourseCenterActivity;
import com.telravan.rollclass.activities.coursecenter.CourseListActivity;
import com.telravan.rollclass.activities.notice.NoticeDetailsActivity;
import com.telravan.rollclass.base.BaseActivity;
import com.telravan.rollclass.http.HostJsScope;
import com.telravan.rollclass.http.JsCallback;
import com.telravan.rollclass.utils.ActivityLauncher;
import com.telravan.rollclass.utils.CustomChromeClient;
import com.telravan.rollclass.utils.StringUtils;
import com.telravan.rollclass.utils.WebViewUtils;

import java.lang.reflect.InvocationTargetException;

/**
 * 错题练习（错题详情）
 */
public class ErrorsSubjectDdetailsActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * 上下文
	 */
	private Context mContext;
	/**
	 * 错题WebView
	 */
	private WebView answerWebView;
	/**
	 * 头部左侧返回按钮
	 */
	public ImageView miv_top_left;

	public TextView mtv_top_title;

	String hrefStr;// 跳转的网页
	String isMyclass;//来自于哪个页面
	private LinearLayout mErrorLayout;
	private Button mUploadAnew;  
	  
	/**
	 * Static and shared by every instance: it stays "1" until the first answerTo.html page
	 * finishes loading, then becomes "2", so history is cleared only once; initData and the
	 * committed exit path reset it to "1".
	 */
	static String cString="1";
	
	/**
	 * Set by askQuestion; being static, these survive this activity and are seen by any other
	 * instance.
	 */
	public static String  CourseId= null;
	public static String BaseOutlineId=null;
	public static String BaseOutLineDetailId=null;
	
	public String ClassId;
	public String StudentProblem;	
	private String Sign;
	
	public static String BaseOutline=null;
	
	/**
	 * reurl, data, dialogFlg and callback are stored by openErrorWindow so the retry button can
	 * repeat the same HostJsScope.requestPost call; until then they are null or false.
	 */
	private String reurl;
	private String data;
	private boolean dialogFlg;
	private JsCallback callback;
	/**
	 * Read once from the "isCommitQues" extra, defaulting to false; when true, back only walks
	 * WebView history and then finishes, with no confirmation.
	 */
	boolean isCommitQues;//判断哪个页面过来的
	
	/**
	 * Becomes true when the page reports a commit or when answerTo.html finishes loading; it
	 * decides whether leaving needs the confirmation dialog.
	 */
	boolean  isCommitQuesState;
	
	
	/**
	 * Created on the thread that builds the activity, so messages run there; JavaScript bridge
	 * calls arrive on another thread and post here instead of touching views. 9 shows the
	 * answer-card title, 10 restores the practice title, 11 hands back deleted ids.
	 */
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 9:
				mtv_top_title.setText("答题卡");
				break;
			case 10:
				mtv_top_title.setText("错题练习");
				break;
			case 11:
				// The JSON of deleted questions is stored on the list activity's static field
				// before finishing, so the list can read it afterwards.
				ErrorsSubjectListActivity.jsonObj = (String) msg.obj;
				finish();
				break;

			} 
		}

	};

	/** 页面启动 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_error_subject_details);
		// init must run first, because setListener and initData use the views it looks up.
		init();
		setListener();
		initData();
	}

	private void init() {
		mContext = this;
		answerWebView = (WebView) findViewById(R.id.wv_error_subject_webview);
		miv_top_left = (ImageView) findViewById(R.id.iv_top_left);
		mtv_top_title = (TextView) findViewById(R.id.tv_top_title);
		mUploadAnew = (Button) findViewById(R.id.b_anew_upload);
		mErrorLayout = (LinearLayout) findViewById(R.id.layout_error);
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initData() {
		// Assumes the intent carries extras; hrefStr is appended to the asset path below.
		hrefStr = getIntent().getExtras().getString("hrefStr");
		cString = "1";
		isMyclass=getIntent().getStringExtra("isMyclass");
		isCommitQues=getIntent().getBooleanExtra("isCommitQues", false);
		// Both branches set the same title; only the not-uploaded branch resets isCommitQuesState.
		if(isCommitQues){//已上传
			mtv_top_title.setText("错题练习");
		}else{//未上传
			mtv_top_title.setText("错题练习");
			isCommitQuesState=false;
		}
		WebViewUtils.initIn(answerWebView);
		answerWebView.getSettings().setJavaScriptEnabled(true);//JS支持
		// Page scripts reach the methods of JavaScriptinterface through the name "android".
		answerWebView.addJavascriptInterface(new JavaScriptinterface(this), "android");
		answerWebView.setWebChromeClient(new CustomChromeClient("Activity", HostJsScope.class));
		answerWebView.setWebViewClient(new MyWebViewClient());
		System.err.println(">>>>>>>>>>>url>>>>>>>>>>>>" + hrefStr);
		answerWebView.loadUrl("file:///android_asset/myCourse/" + hrefStr);
	}

	private void setListener() {
		miv_top_left.setOnClickListener(this);
		mUploadAnew.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Same decision tree as onKeyDown. Example: not from the edit page, title "答题卡" and
		// nothing committed: the page's closeCatalog() runs and the title goes back to practice,
		// with no navigation.
		case R.id.iv_top_left:
			if(isCommitQues){//从编辑页面返回的
				if (answerWebView.canGoBack()) {
					answerWebView.goBack();
				} else {
					cString="1";
					finish();
				}
			}else{
				if (mtv_top_title.getText().equals("答题卡")) {
					if(isCommitQuesState){
						if (answerWebView.canGoBack()) {
							answerWebView.goBack();
						} else {
							finish();
						}
					}else{
						answerWebView.loadUrl("javascript:closeCatalog()");
						mtv_top_title.setText("错题练习");
					}
					
				} else {
					try {
						if (isCommitQuesState) {//已经提交了
							if (answerWebView.canGoBack()) {
								answerWebView.goBack();
							} else {//没有后退了
								// Blanking the page and dropping child views before finish stops
								// the page from running after the screen closes.
								answerWebView.loadUrl("about:blank");
								answerWebView.removeAllViews();
								finish();
							}
						} else {//没有提交
							if (answerWebView.canGoBack()) {//是否可以后退
								answerWebView.goBack();
							} else {
								// With no history and nothing committed, the exit dialog (id 2) is
								// built fresh by a direct call, not through showDialog, so the
								// activity does not manage it.
								onCreateDialog(2).show();
							}
						}
					} catch (Exception e) {
					}
				}
			}
			break; 
		case R.id.b_anew_upload://点击重新上传
				// Repeats the request saved by openErrorWindow with the same url, data, dialog
				// flag and callback.
				HostJsScope.requestPost(
						mContext,
						reurl,
						data,
						dialogFlg,
						callback);
			break;   
		default:
			break; 
		}
	}
	
	//按键监听
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 返回键
			if(isCommitQues){//从编辑页面返回的
				if (answerWebView.canGoBack()) {
					answerWebView.goBack();
				} else {
					cString="1";
					finish();
				}
			}else{
				if (mtv_top_title.getText().equals("答题卡")) { 
					if(isCommitQuesState){
						if (answerWebView.canGoBack()) {
							answerWebView.goBack();
						} else {
							finish();
						}
					}else{
						answerWebView.loadUrl("javascript:closeCatalog()");
						mtv_top_title.setText("错题练习");
					}
					
				} else {
					try { 
						if (isCommitQuesState) {//已经提交了
							if (answerWebView.canGoBack()) {
								answerWebView.goBack();
							} else {//没有后退了
								answerWebView.loadUrl("about:blank");
								answerWebView.removeAllViews();
								finish();
							}
						} else {//没有提交
							if (answerWebView.canGoBack()) {//是否可以后退
								answerWebView.goBack();
							} else {
								onCreateDialog(2).show();
							}
						}
					} catch (Exception e) {
					}
				}
			}
			// Consuming the back key keeps the default finish from skipping the branches above.
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Log.d("PersonInfoActivity", "createDialog-->" + id);
		Dialog dialog = null;
		switch (id) {
		case 2:// 退出前提示
			AlertDialog.Builder permissionDialogBuilder = new AlertDialog.Builder(
					this);
			permissionDialogBuilder
					.setTitle(R.string.dialog_common_title);
			permissionDialogBuilder.setMessage("退出后仅保留已完成的题目,确定要退出?");
			// The negative slot carries the "sure" label and confirms exit, while the positive
			// slot cancels.
			permissionDialogBuilder.setNegativeButton(
					R.string.dialog_common_btn_positive_sure,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {//确定
							// On confirm: close any open PicturesSubject screen, set the isRefresh
							// flag on whichever caller isMyclass names (an unmatched name sets
							// none), blank the WebView, then finish.
							if (!StringUtils.isEmpty(PicturesSubject.instance)) {
								PicturesSubject.instance.finish();
							}
							if (isMyclass.equals("UserPrepareActivity")) {
								UserPrepareActivity.isRefresh = true;
							} else if (isMyclass.equals("CourseCenterActivity")) {
								CourseCenterActivity.isRefresh = true;
							} else if (isMyclass
									.equals("CourseCenterPayActivity")) {
								CourseListActivity.isRefresh = true;
							} else if (isMyclass
									.equals("NoticeDetailsActivity")) {
								NoticeDetailsActivity.isRefresh = true;
							} else if (isMyclass.equals("ErrorsSubjectListActivity")) {
								ErrorsSubjectListActivity.isRefresh = true;
							}
							answerWebView.loadUrl("about:blank");
							answerWebView.removeAllViews();
							finish();
						}
					});
			permissionDialogBuilder.setPositiveButton(
					R.string.dialog_common_btn_negative_cancel,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			dialog = permissionDialogBuilder.create();
			break;
		// Retry reloads the same asset URL built from hrefStr; cancel finishes the activity.
		case 3:// 加载失败提示
			AlertDialog.Builder RetryBuilder = new AlertDialog.Builder(this);
			RetryBuilder.setTitle("温馨提示");
			RetryBuilder.setMessage("加载失败！是否重新加载？");
			RetryBuilder.setNegativeButton("确定",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							answerWebView.loadUrl("file:///android_asset/myCourse/"
									+ hrefStr);
						}
					});
			RetryBuilder.setPositiveButton("取消",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					});
			dialog = RetryBuilder.create();
			break;
		default:
			break;
		}
		return dialog;
	}

	class MyWebViewClient extends WebViewClient {
		// 要求系统android不要处理url，直接放到对应的webView去加载
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			System.err.println(">>>>>>shouldOverrideUrlLoading>>>>>加载的URL>>>>>>>>"
					+ url);
			// Every URL is loaded into this same WebView and true is returned, so no outside app
			// handles it; reaching answerTo.html also resets the title.
			if (url.contains("answerTo.html")) {
				mtv_top_title.setText("错题练习");
			}
			view.loadUrl(url);
			return true;
		}

		public void onPageFinished(WebView view, String url) {
			// Reaching answerTo.html means the answers were committed. The first time it loads,
			// cString is "1", so history is cleared and the answer pages can no longer be reached
			// with back; canGoBack is then false, and the next back finishes.
			if (url.contains("answerTo.html")) {
				isCommitQuesState=true;
				if (cString.equals("1")) {
					answerWebView.clearHistory();
					cString="2";
				}
			}
			System.err.println(">>>>>>>>onPageFinished>>>加载的URL>>>>>>>>" + url);
		}

		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			// The failed page is replaced with a blank one before the retry dialog (id 3) appears
			// over it.
			view.loadUrl("about:blank");
			// 显示网页出错提示框
			onCreateDialog(3).show();
			super.onReceivedError(view, errorCode, description, failingUrl);
		}
	}

	class MyWebChomeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
		}
	}

	/**
	 * 暂停
	 */
	@Override
	protected void onPause() {
		try {
			// WebView.onPause is called by reflection; any of the four exceptions is only logged,
			// and the activity's own onPause still runs.
			answerWebView.getClass().getMethod("onPause")
					.invoke(answerWebView, (Object[]) null);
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

	/** 重新启动 */
	@Override
	protected void onResume() {
		try {
			answerWebView.getClass().getMethod("onResume")
					.invoke(answerWebView, (Object[]) null);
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

	public class JavaScriptinterface {
		Activity mActivity;

		public JavaScriptinterface(Activity mActivity) {
			this.mActivity = mActivity;
		}

		@JavascriptInterface
		public void sendParams(String params) {
			
		}
		
		@JavascriptInterface
		public void finishActivity() {
			// The finish is posted to the main looper with a 1000 ms delay rather than called
			// directly from the bridge thread.
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
				@Override
				public void run() {
					finish();
				}
			}, 1000);
		}

		@JavascriptInterface
		public void commitQuesState() {// 上传后 返回
			if (!StringUtils.isEmpty(PicturesSubject.instance)) {
				PicturesSubject.instance.finish();
			}
			if (isMyclass.equals("UserPrepareActivity")) {
				UserPrepareActivity.isRefresh = true;
			} else if (isMyclass.equals("CourseCenterActivity")) {
				CourseCenterActivity.isRefresh = true;
			} else if (isMyclass.equals("CourseCenterPayActivity")) {
				CourseListActivity.isRefresh = true;
			} else if (isMyclass.equals("NoticeDetailsActivity")) {
				NoticeDetailsActivity.isRefresh = true;
			} else if (isMyclass.equals("ErrorsSubjectListActivity")) {
				ErrorsSubjectListActivity.isRefresh = true;
			}
			isCommitQuesState=true;
		}

		@JavascriptInterface
		public void openCatalog() {//答题卡
			// Views cannot be changed from this thread, so message 9 asks the handler to change
			// the title.
			mHandler.sendEmptyMessage(9);
		}

		@JavascriptInterface
		public void closeCatalogWin() {//关闭答题卡
			mHandler.sendEmptyMessage(10);
		}

		@JavascriptInterface
		public void askQuestion(String  CourseId, String BaseOutlineId,String BaseOutDetailId,
				String ClassId, String StudentProblem, String Sign) {//提问
			System.err.println(">>>>>>>>>>>>>");
			ErrorsSubjectDdetailsActivity.CourseId=CourseId;
			ErrorsSubjectDdetailsActivity.BaseOutlineId=BaseOutlineId;
			ErrorsSubjectDdetailsActivity.BaseOutLineDetailId=BaseOutDetailId;
			
			
			ErrorsSubjectDdetailsActivity.this.ClassId=ClassId;
			ErrorsSubjectDdetailsActivity.this.StudentProblem=StudentProblem;
			ErrorsSubjectDdetailsActivity.this.Sign=Sign;
			ActivityLauncher.showAskQuestionNewView(mContext, 
					ErrorsSubjectDdetailsActivity.CourseId, 
					ErrorsSubjectDdetailsActivity.BaseOutlineId,
					ErrorsSubjectDdetailsActivity.BaseOutLineDetailId,
					ErrorsSubjectDdetailsActivity.this.ClassId, 
					ErrorsSubjectDdetailsActivity.this.StudentProblem, 
					ErrorsSubjectDdetailsActivity.this.Sign, false);
		}
		@JavascriptInterface
		public void sendDeleteQuesIds(String jsonObj){//回传删除的题目并关闭页面
			System.err.println(jsonObj);
			// Message 11 carries the raw JSON string to the handler, which stores it and finishes.
			Message message=new Message();
			message.what=11;
			message.obj=jsonObj;
			mHandler.sendMessage(message);
		}
		
		@JavascriptInterface
		public void commitQuesState(String errorPracticeId) {// 上传后 返回
			System.err.println(">>>>>>>>errorPracticeId>>>>>>"+errorPracticeId);
			ErrorsSubjectListActivity.errorPracticeId=errorPracticeId;
			if (!StringUtils.isEmpty(PicturesSubject.instance)) {
				PicturesSubject.instance.finish();
			}
			isCommitQuesState=true;
		}
		
	}
	//错误显示
	public void openErrorWindow(Context htmlcontext, String reurl,String data,boolean dialogFlg, JsCallback callback){
		mContext=htmlcontext;
		this.reurl = reurl;
		this.data = data;
		this.dialogFlg = dialogFlg;
		this.callback = callback;
		answerWebView.setVisibility(View.GONE);
		mErrorLayout.setVisibility(View.VISIBLE);	
	}
	//重新上传后隐藏
	public void closeErrorWindow(){
		mErrorLayout.setVisibility(View.GONE);
		answerWebView.setVisibility(View.VISIBLE);		
	}
}
