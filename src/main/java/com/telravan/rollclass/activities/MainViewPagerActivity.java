/*
 * Shows the web page of a pushed item in a WebView and lets that page's scripts open courses,
 * audio, video, images, PDFs and other files through a bridge object. The pushed item comes from
 * the intent extra "schoolPushInfos", and its URL is loaded once the views are bound. A course
 * code found by the bridge travels as handler message 22 to mConnect.getCourse, and MainCallBack
 * then opens the course list or the login screen. PDF downloads run on a DownloadElement that
 * reports back through mHandler to a progress dialog. openErrorWindow swaps the WebView for an
 * error layout whose retry button resends the saved request.
 */
package com.telravan.rollclass.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telravan.rollclass.ApplicationContext;
import com.telravan.rollclass.R;
import com.telravan.rollclass.activities.codeDisplay.AudioNewActivity;
import com.telravan.rollclass.activities.codeDisplay.ShowWebImageActivity;
import com.telravan.rollclass.activities.coursecenter.CourseListActivity;
import com.telravan.rollclass.adapter.DownloadElement;
import com.telravan.rollclass.base.BaseActivity;
import com.telravan.rollclass.bean.CourseInfo;
import com.telravan.rollclass.bean.SchoolPushInfo;
import com.telravan.rollclass.bean.StudentSchoolAddressInfo;
import com.telravan.rollclass.bean.UserInfo;
import com.telravan.rollclass.bean.VideoInfo;
import com.telravan.rollclass.http.HostJsScope;
import com.telravan.rollclass.http.JsCallback;
import com.telravan.rollclass.http.OkHttpConnect;
import com.telravan.rollclass.http.UrlConstans;
import com.telravan.rollclass.impl.OkConnectImpl;
import com.telravan.rollclass.utils.ActivityLauncher;
import com.telravan.rollclass.utils.CustomChromeClient;
import com.telravan.rollclass.utils.FileUtils;
import com.telravan.rollclass.utils.MD5Utils;
import com.telravan.rollclass.utils.NetworkMonitor;
import com.telravan.rollclass.utils.SharedPreferencesUtils;
import com.telravan.rollclass.utils.ShowDialogUtils;
import com.telravan.rollclass.utils.StorageUtils;
import com.telravan.rollclass.utils.StringUtils;
import com.telravan.rollclass.utils.ToastUtils;
import com.telravan.rollclass.utils.WebViewUtils;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

/**
 * 展示推送链接的网页详情页
 *
 */
public class MainViewPagerActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Network client whose results arrive in MainCallBack; onResume replaces it with a fresh
	 * instance each time the activity comes back.
	 */
	public OkHttpConnect mConnect;

	private Context mContext;

	public WebView mMainViewPager;

	public TextView tv_main_pager_text;

	public ImageView miv_top_left;

	public TextView mtv_top_title;

	private LinearLayout mErrorLayout;

	private Button mUploadAnew;

	/**
	 * This field, dialogFlg, reurl and data are filled only by openErrorWindow, and the retry
	 * button passes them back to HostJsScope.requestPost; before that call they are null or false.
	 */
	private JsCallback callback;

	private boolean dialogFlg;

	private String reurl;

	private String data;

	int pos = 0;

	private SchoolPushInfo schoolPushInfos;

	/**
	 * Passed as the first argument to showLogin when a bought course is opened while logged out.
	 */
	private int flag = 4;
	/**
	 * Assigned in onCreate, so it refers to the most recently created instance.
	 */
	public static MainViewPagerActivity s;
	public boolean ShowImageFlag=false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_page_view);
		// init must run before initValue and setListener, because both of them use the views that
		// init finds.
		s=this;
		init();
		initValue();
		setListener();
	}

	private void init() {
		this.mMainViewPager = (WebView) this.findViewById(R.id.wb_MainViewPager);
		this.miv_top_left = (ImageView) this.findViewById(R.id.iv_top_left);
		this.mtv_top_title = (TextView) this.findViewById(R.id.tv_top_title);

		mUploadAnew = (Button) this.findViewById(R.id.b_anew_upload);
		mErrorLayout = (LinearLayout) this.findViewById(R.id.layout_error);
	}

	private void initValue() {
		mContext = this;
		// The extra must be present: its push URL is loaded below, its host decides link routing
		// in MyWebViewClient, and its id goes to the image viewer.
		this.schoolPushInfos = (SchoolPushInfo) this.getIntent().getSerializableExtra("schoolPushInfos");
		mtv_top_title.setText("详情页");
		mConnect = new OkHttpConnect(mContext, new MainCallBack(mContext));
		
		WebViewUtils.init(mMainViewPager);

		mMainViewPager.getSettings().setJavaScriptEnabled(true);
		mMainViewPager.setWebChromeClient(new CustomChromeClient("Activity", HostJsScope.class));
		// Page scripts reach the bridge as window.android; only methods marked
		// @JavascriptInterface can be called from the page.
		mMainViewPager.addJavascriptInterface(new JavaScriptinterface(this), "android");
		mMainViewPager.setWebViewClient(new MyWebViewClient());
		mMainViewPager.loadUrl(schoolPushInfos.getPushUrl());
	}

	private void setListener() {
		miv_top_left.setOnClickListener(this);
		mUploadAnew.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_top_left:
			try {
				// Loading a blank page before finishing replaces the pushed page, so its scripts
				// and media stop with the activity; any error here is ignored so that finish still
				// runs.
				mMainViewPager.loadUrl("about:blank");
				mMainViewPager.removeAllViews();
			} catch (Exception e) {
			}
			this.setResult(Activity.RESULT_CANCELED);
			this.finish();
			break;
		case R.id.b_anew_upload:
			// Resends the request saved by openErrorWindow, using the context that call stored in
			// mContext.
			HostJsScope.requestPost(mContext, reurl, data, dialogFlg, callback);
			break;
		}
	}

	@Override
	protected void onPause() {
		try {
			// The WebView's onPause is looked up and called by reflection; each failure is only
			// printed, and super.onPause runs in every case.
			mMainViewPager.getClass().getMethod("onPause")
					.invoke(mMainViewPager, (Object[]) null);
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
		mConnect = new OkHttpConnect(mContext, new MainCallBack(mContext));
		try {
			mMainViewPager.getClass().getMethod("onResume")
					.invoke(mMainViewPager, (Object[]) null);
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

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key blanks the page and sets a cancelled result, but the event still goes to
		// super, so the default back handling closes the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			try {
				mMainViewPager.loadUrl("about:blank");
				mMainViewPager.removeAllViews();
				this.setResult(Activity.RESULT_CANCELED);
			} catch (Exception e) {
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			String host = Uri.parse(schoolPushInfos.getPushUrl()).getHost();
			if (host != null && host.equalsIgnoreCase(Uri.parse(url).getHost())) {
				view.loadUrl(url);
			} else {
				ActivityLauncher.showOutside(MainViewPagerActivity.this, url);
			}
			return true;
		}

		public void onPageFinished(WebView view, String url) {

		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);

		}
	}

	public class JavaScriptinterface {
		Activity mActivity;

		public JavaScriptinterface(Activity mActivity) {
			this.mActivity = mActivity;
		}

		@JavascriptInterface
		public void finishActivity() {
			// Bridge calls do not arrive on the main thread, so the close is posted to the main
			// looper, where it runs after a 1000 ms delay.
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
				@Override
				public void run() {
					finish();
				}
			}, 1000);
		}

		@JavascriptInterface
		public void sendError(String msg) {
			String message = msg;
			System.out.println("-------------------+++++++++++++++++message"
					+ message);

			ToastUtils.show(message);
		}

		@JavascriptInterface
		public void goMyCourses() {
			ActivityLauncher.showMyClass(mContext, "", "", "");
			finish();
		}

		@JavascriptInterface
		public void goRegister() {
			UserInfo userInfo = new UserInfo();
			userInfo.picNum = 1;
			userInfo.mobileSex = 0;
			ActivityLauncher.showLogin(MainViewPagerActivity.this.mContext, 4, 20);

		}

		@JavascriptInterface
		public void openCourse(String course) {
			// Takes everything after the first "KC" and strips full-width semicolons. For example,
			// "xxKC1024；" gives "1024". Text without "KC", or with nothing after it, is ignored.
			// The code is handed to mHandler as message 22, so getCourse runs on the handler's
			// thread rather than the bridge thread.
			if (course.contains("KC")) {
				String courseNumber = course.substring(
						course.indexOf("KC") + 2, course.length()).replace("；",
						"");
				Log.d("tag", "课程内容--->" + courseNumber);
				if (!StringUtils.isEmpty(courseNumber)) {
					Message message = new Message();
					message.what = 22;
					message.obj = courseNumber;
					mHandler.sendMessage(message);
				}
			}

		}

		@JavascriptInterface
		public void openAudio(String coverImg, String url, String text,
				String title, String zmImg) {
			Log.d("coverImg:", coverImg);
			
			// With network_type 0, which is the default, a missing connection only shows a toast;
			// otherwise effectivityConnect is called. Either way, the audio activity is started
			// with all five page values as extras.
			int networkset = SharedPreferencesUtils.getIntPreferences("local_config", "network_type", 0);
			if(networkset==0) {
				boolean connect = NetworkMonitor.checkNetworkInfo();
				if(!connect)
					ToastUtils.show(R.string.please_connect_network);
			} else {
				NetworkMonitor.effectivityConnect();
			}
			
			Intent intent = new Intent(mContext, AudioNewActivity.class);
			intent.putExtra("coverImg", coverImg);
			intent.putExtra("url", url);
			intent.putExtra("text", text);
			intent.putExtra("title", title);
			intent.putExtra("zmImg", zmImg);
			mContext.startActivity(intent);
		}

		@JavascriptInterface
		public void openVideo(String title, String path, String coverImg) {
			Log.d("coverImg:", coverImg);
			final VideoInfo videoInfo = new VideoInfo();
			videoInfo.coverImg = coverImg;
			videoInfo.path = path;
			videoInfo.title = title;
			boolean isLook = false;
			
			// isLook needs a Wi-Fi connection when network_type is 0, and any usable connection
			// otherwise. Without it, a confirm dialog is built on the UI thread, and only its
			// positive button opens the video. videoInfo is final so that the dialog listener can
			// capture it.
			int networkset = SharedPreferencesUtils.getIntPreferences("local_config", "network_type", 0);
			if(networkset==0) {
				boolean connect = NetworkMonitor.wifiConnect();
				if(connect)
					isLook = true;
			} else {
				boolean connect = NetworkMonitor.effectivityConnect();
				if(connect)
					isLook = true;
			}
			if(!isLook) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Dialog dialog = ShowDialogUtils.alertConfirm(mContext, R.string.dialog_title, R.string.activity_repository_not_network_permission, R.string.activity_repository_not_network_permission_position, R.string.activity_repository_not_network_permission_negative, new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								ActivityLauncher.showVideo(mContext, videoInfo);
							}
						}, null);
						dialog.show();
					}
				});
			} else {
				ActivityLauncher.showVideo(mContext, videoInfo);
			}
		}

		@JavascriptInterface
		public void openImage(String img, int index) {

			System.err.println(">>>>>>>>>>>>>照片>>>>>>>>>>>>>>");
			ShowImageFlag=true;
			if(ShowImageFlag) {
			System.err.println(">>>>>>img>>>>>>>>>>"+img);
			// Opens the image viewer at the given index, tagged with the pushed item's id and a
			// "FromGoodDetail" marker.
			Intent intent = new Intent(mContext,
					ShowWebImageActivity.class);

			intent.putExtra("image", img);
			intent.putExtra("index",index);
			intent.putExtra("goodsId", schoolPushInfos.getId());
			intent.putExtra("FromGoodDetail","FromGoodDetail");
			mContext.startActivity(intent);
			
			ShowImageFlag=false;
		}
		
		}

		@JavascriptInterface
		public void openPdf(String url) {
			// The network check here only warns; the cached copy is opened, or the download
			// starts, whatever the result.
			int networkset = SharedPreferencesUtils.getIntPreferences("local_config", "network_type", 0);
			if(networkset==0) {
				boolean connect = NetworkMonitor.wifiConnect();
				if(!connect) {
					ToastUtils.show(R.string.current_not_wifi_network);
				}
			} else {
				boolean connect = NetworkMonitor.effectivityConnect();
				Log.d("SettingActivity", "是否有有效的网络存在--->" + connect);
			}
			
			File file = new File(StorageUtils.getStorageFile(), "SaoSaoXue/pdfcache");
			File downloadFile = FileUtils.getPdfDownloadCacheName(url, "1.0");
			// A finished download is recognised by a file in SaoSaoXue/pdfcache whose name is the
			// MD5 of the cache file name plus "_finish". If that file has zero length, it is
			// deleted with a toast and nothing else happens on this call, so the next call
			// downloads again.
			File finishFile = new File(file, MD5Utils.getMD5Str(downloadFile.getName()+"_finish"));
			if(finishFile.exists()) {
				if(finishFile.length()<=0) {
					ToastUtils.show(R.string.activity_audio_file_error);
					FileUtils.deleteFile(finishFile);
				} else {
					ActivityLauncher.showPdfView(mContext, finishFile);
				}
			} else {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The dialog is built first because it creates the progressBar and dialog
						// fields that mHandler updates. The cancel listener reads downThread only
						// when the dialog is cancelled, which happens after the assignment on the
						// next line.
						showDownloadDialog();
						downThread = new DownloadElement(""+url,mHandler, downloadFile.getAbsolutePath());
						downThread.start();
					}
				});
			}
		}

		@JavascriptInterface
		public void openOther(String url) {

			Log.e("!!!!!!!url!!!!!!", url);
			if (!url.equals("")) {
				if (url.endsWith(".jpg")
						|| url.endsWith(".JPG") || url.endsWith(".png")
						|| url.endsWith(".PNG")) {

				}

				else if (url.endsWith(".mp3") || url.endsWith(".MP3")) {

				}

				else if (url.endsWith(".mp4") || url.endsWith(".MP4")) {

				}

				else if (url.endsWith(".pdf") || url.endsWith(".PDF")) {

				}

				else if (url.endsWith(".doc") || url.endsWith(".DOC")) {

				}

				else if (url.endsWith(".ppt") || url.endsWith(".PPT")) {

				}

				else if (url.endsWith(".xls") || url.endsWith(".XLS")) {

				}

				// Any non-empty URL, whatever its extension, is offered to other apps as
				// ACTION_VIEW. If startActivity throws, for example when no app can handle it, a
				// toast asks the user to install suitable software.
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					Uri uri = Uri.parse(url);
					intent.setData(uri);
					startActivity(intent);
				} catch (Exception e1) {
					ToastUtils.show(R.string.activity_repository_please_download_relative_software);
				}
			}

		}

		@JavascriptInterface
		public void openWord(String url) {

			if (!url.equals("")) {
				if (url.endsWith(".doc") || url.endsWith(".DOC")
						|| url.endsWith(".docx") || url.endsWith(".DOCX")) {

				}

				try {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					Uri uri = Uri.parse(url);
					intent.setData(uri);
					startActivity(intent);
				} catch (Exception e) {
					// When no app can open the URL, a URL containing "KC" falls back to the same
					// course lookup as openCourse; any other URL gets the install-software toast.
					if (url.contains("KC")) {
						String courseNumber = url.substring(
								url.indexOf("KC") + 2, url.length()).replace(
								"；", "");
						Log.d("tag", "课程内容--->" + courseNumber);
						if (!StringUtils.isEmpty(courseNumber)) {
							Message message = new Message();
							message.what = 22;
							message.obj = courseNumber;
							mHandler.sendMessage(message);
						}
					} else {
						ToastUtils.show(R.string.activity_repository_please_download_relative_software);
					}
				}

			}
		}

	}

	private ProgressBar progressBar;

	private DownloadElement downThread;

	/**
	 * Created on the main thread with the activity, so all messages are handled there. Code 22
	 * comes from the bridge's course lookups; codes 4, 5 and 3 are the download reports from the
	 * DownloadElement given this handler.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 22:
				mConnect.getCourse((String) msg.obj);
				break;
			case 4:
				// arg1 is applied as the bar's progress. progressBar exists only after
				// showDownloadDialog has run.
				progressBar.setProgress(msg.arg1);
				break;
			case 5:
				dialog.dismiss();
				// The downloaded File gets the same checks as the cached copy in openPdf: a
				// missing file gets a toast, a zero-length file is deleted with a toast, and
				// anything else opens in the PDF viewer.
				File file = (File) msg.obj;
				if (file.exists()) {
					if(file.length()<=0) {
						ToastUtils.show(R.string.activity_audio_file_error);
						FileUtils.deleteFile(file);
					} else {
						ActivityLauncher.showPdfView(mContext, file);
					}
				} else {
					ToastUtils.show(R.string.activity_pdf_file_not_exist);
				}
				break;
			case 3:
				dialog.dismiss();
				ToastUtils.show(R.string.activity_repository_goods_pdf_file_download_fail);
				break;
			default:
				break;
			}
		}
	};
	private Dialog dialog;

	/**
	 * Builds the progress dialog and keeps the bar and the dialog in fields so that mHandler can
	 * update and dismiss them. Cancelling the dialog cancels the running download and drops it.
	 */
	private void showDownloadDialog() {

		// 构造软件下载对话框
		View view = LayoutInflater.from(this).inflate(R.layout.softupdate_progress, null);
		progressBar = (ProgressBar) view.findViewById(R.id.update_progress);

		dialog = ShowDialogUtils.alertInfo(mContext, view);
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				downThread.cancel();
				downThread = null;
			}
		});
		dialog.setTitle(R.string.activity_repository_downloading);
		dialog.show();

	}

	/**
	 * Each result array starts with the UrlConstans request URL that identifies the call, followed
	 * by the parsed result or the error details.
	 */
	class MainCallBack extends OkConnectImpl {

		public MainCallBack(Context context) {
			super(context);
		}

		@Override
		@SuppressLint("NewApi")
		public void success(Object... success) {
			if (UrlConstans.GET_STUDENT_SCHOOL_ADDRESS.equals(success[0])) {
				@SuppressWarnings("unchecked")
				List<StudentSchoolAddressInfo> studentSchoolAddressInfos = (List<StudentSchoolAddressInfo>) success[1];
				// Opens the course center only when at least one school address comes back; an
				// empty list does nothing.
				if (studentSchoolAddressInfos.size() != 0) {
					ActivityLauncher.showCourseCenter(mContext);

				}
			}

			if (UrlConstans.GET_COURSE.equals(success[0])) {
				CourseInfo courseInfo = (CourseInfo) success[1];
				if (courseInfo.courseHavenBuy.equals("0")) {
					// 0为购买课程 1为已经购买
					String courseCode = courseInfo.picCode;
					// An unbought course sets topay and Maintopay to true and isPayment to "0",
					// then opens CourseListActivity with the course's picCode. The "fag" extra
					// names this screen as the caller.
					ApplicationContext.topay = true;
					ApplicationContext.Maintopay = true;
					ApplicationContext.isPayment = "0";

					Intent intent = new Intent(mContext,
							CourseListActivity.class);
					intent.putExtra("courseCode", courseCode);
					intent.putExtra("baseOutLineDetailId", "");
					intent.putExtra("fag", "MainViewPagerActivity");
					startActivityForResult(intent, 0);

				} else if (courseInfo.courseHavenBuy.equals("1")) {
					// A bought course opened while logged out goes to login and closes this page.
					// When logged in, it opens the same list with topay false and isPayment "1".
					// Any courseHavenBuy value other than "0" or "1" does nothing.
					if (!ApplicationContext.isLogin) {
						
							ActivityLauncher.showLogin(MainViewPagerActivity.this.mContext, flag, 20);
						MainViewPagerActivity.this.finish();
					} else {
						String courseCode = courseInfo.picCode;
						ApplicationContext.topay = false;
						ApplicationContext.Maintopay = true;
						ApplicationContext.isPayment = "1";
						Intent intent = new Intent(mContext,
								CourseListActivity.class);
						intent.putExtra("courseCode", courseCode);
						intent.putExtra("baseOutLineDetailId", "");
						intent.putExtra("fag", "MainViewPagerActivity");

						startActivityForResult(intent, 0);
					}
				}
			}

		}

		@Override
		@SuppressLint("NewApi")
		public void failure(Object... failure) {
			if (UrlConstans.GET_STUDENT_SCHOOL_ADDRESS.equals(failure[0])) {
				if (failure.length > 1
						&& !"学生信息不存在！".equals(failure[1])) {
					if ("300".equals(failure[2])) {
						
					}
				}
			} else if (UrlConstans.GET_COURSE.equals(failure[0])) {

				// Only course-lookup failures that carry a message are shown, as a toast of
				// failure[1].
				if (failure.length > 1) {
					ToastUtils.show(failure[1].toString());
				}
			}

		}
	}

	//打开失败处理窗口
	public void openErrorWindow(Context htmlcontext, String reurl, String data, boolean dialogFlg, JsCallback callback) {
		// Replaces mContext with the caller's context; later dialogs, intents and the retry button
		// all use that context. The request parts are kept for the retry button, and the page is
		// hidden behind the error layout.
		mContext = htmlcontext;
		this.reurl = reurl;
		this.data = data;
		this.dialogFlg = dialogFlg;
		this.callback = callback;
		mMainViewPager.setVisibility(View.GONE);
		mErrorLayout.setVisibility(View.VISIBLE);
	}

	//关闭失败处理窗口
	public void closeErrorWindow() {
		// Reverses openErrorWindow's visibility swap but leaves the saved request and context in
		// place.
		mErrorLayout.setVisibility(View.GONE);
		mMainViewPager.setVisibility(View.VISIBLE);
	}
}
