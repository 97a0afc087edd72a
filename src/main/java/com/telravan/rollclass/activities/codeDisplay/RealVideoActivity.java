/*
 * Shows a repository item's web page in a WebView and passes the page script's calls on to native
 * screens for audio, video, images, PDFs and other files. onCreate binds the views, wires the back
 * and favourite buttons, then initValue reads the item from the intent, stores a browsing-history
 * row for logged-in users and loads the page behind a loading dialog that MyWebViewClient
 * dismisses. Favourite toggling goes through OkHttpConnect, and its RepositoryConnect callbacks
 * flip isCollection and the top-right icon. PDF downloads run on a DownloadElement thread that
 * reports to mHandler, which updates the progress dialog built by showDownloadDialog.
 */
package com.telravan.rollclass.activities.codeDisplay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telravan.rollclass.ApplicationContext;
import com.telravan.rollclass.R;
import com.telravan.rollclass.adapter.DownloadElement;
import com.telravan.rollclass.base.BaseActivity;
import com.telravan.rollclass.bean.HistoryGoods;
import com.telravan.rollclass.bean.RepositoryBundleInfo;
import com.telravan.rollclass.bean.VideoInfo;
import com.telravan.rollclass.http.OkHttpConnect;
import com.telravan.rollclass.http.UrlConstans;
import com.telravan.rollclass.impl.OkConnectImpl;
import com.telravan.rollclass.utils.ActivityLauncher;
import com.telravan.rollclass.utils.CustomShowDialogUtils;
import com.telravan.rollclass.utils.FileUtils;
import com.telravan.rollclass.utils.MD5Utils;
import com.telravan.rollclass.utils.NetworkMonitor;
import com.telravan.rollclass.utils.SQLiteUtils;
import com.telravan.rollclass.utils.SharedPreferencesUtils;
import com.telravan.rollclass.utils.ShowDialogUtils;
import com.telravan.rollclass.utils.StorageUtils;
import com.telravan.rollclass.utils.ToastUtils;
import com.telravan.rollclass.utils.WebViewJavaScriptFunction;
import com.telravan.rollclass.utils.WebViewUtils;
import com.telravan.rollclass.view.LoadingDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RealVideoActivity extends BaseActivity implements View.OnClickListener {
	private WebView mWvRealVideo;
	private String uri;
	private LoadingDialog progressDialog;
	private Context mContext;
	public boolean ShowImageFlag = false;
	/**
	 * Epoch milliseconds taken in onCreate; logged with last_visit_time when the user leaves
	 * through the back button or back key.
	 */
	private Long first_visit_time;
	private Long last_visit_time;
	private Date dt;
	private String goodsName;
	private TextView mTvTopTitle;
	private String ver;
	private DownloadElement downThread; // 下载线程
	private String goodsId;
	private ImageView mLeft;
	private Dialog dialog;
	private OkHttpConnect connect;
	private ImageView mIvTopRight;
	/**
	 * Starts false on every launch, so the first tap always sends the add request; it changes only
	 * in RepositoryConnect callbacks, not when the tap is made.
	 */
	private Boolean isCollection;
	private String codeNumber;

	/**
	 * init must run before setListenter and initValue, because both use the views that init looks
	 * up.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		dt = new Date();
		isCollection=false;
		first_visit_time = dt.getTime();
		setContentView(R.layout.activity_real_video);
		init();
		setListenter();
		initValue();

	}

	private void init() {
		mWvRealVideo = (WebView) findViewById(R.id.wv_real_video);
		mTvTopTitle = (TextView) findViewById(R.id.tv_top_title);
		mLeft = (ImageView) findViewById(R.id.iv_top_left);
		mIvTopRight=(ImageView)findViewById(R.id.iv_top_right);
	}

	/**
	 * mContext is set first because the OkHttpConnect callback and the bridge methods use it. The
	 * launching intent must carry a "repository" bundle holding a "repository_info"
	 * RepositoryBundleInfo; the chained calls below dereference each result without a null check.
	 */
	private void initValue() {
		mContext = this;
		// 初始化OkHttpConnect
		connect = new OkHttpConnect(mContext, new RepositoryConnect(mContext));
		if(ApplicationContext.isLogin){
			//显示右上角按钮
			mIvTopRight.setVisibility(View.VISIBLE);
		}else{
			// INVISIBLE rather than GONE keeps the button's space in the title bar for logged-out
			// users.
			mIvTopRight.setVisibility(View.INVISIBLE);
		}
		mIvTopRight.setImageDrawable(getResources().getDrawable(
				R.drawable.add_collect));

		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		Bundle bb = bundle.getBundle("repository");
		RepositoryBundleInfo repo = (RepositoryBundleInfo) bb
				.getSerializable("repository_info");

		ver = repo.ver;
		goodsId = repo.goodsId;
		codeNumber=repo.codeNumber;
		goodsName = repo.goodsName;
		uri = repo.goodsContent;
		
		// 浏览商品记录
		Date date=new Date();
		// Produces local wall-clock text to the second. The history row is built either way but is
		// saved only when logged in.
		SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
				Locale.CHINA);
		String time=sdf.format(date);
		HistoryGoods historyGoods=new HistoryGoods();
		historyGoods.goodsId=goodsId;
		historyGoods.time=time;
		historyGoods.goodsName=goodsName;
		historyGoods.codeNumber=codeNumber;
		if(ApplicationContext.isLogin){
			SQLiteUtils.getInstance().saveGoodsId(historyGoods);
		}
		
		
		mTvTopTitle.setText(goodsName);
		WebViewUtils.init(mWvRealVideo);
		// Exposed under the name "android", so page script calls, for example,
		// android.openVideo(title, path, coverImg).
		mWvRealVideo.addJavascriptInterface(new JavaScriptinterface(this),
				"android");
		// This anonymous subclass replaces only shouldOverrideUrlLoading; onPageFinished and
		// onReceivedError still come from MyWebViewClient.
		mWvRealVideo.setWebViewClient(new MyWebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				String host = Uri.parse(uri).getHost();
				// A link is kept in the WebView only when its host matches the item page's host,
				// ignoring case; if the item address has no host, every link opens outside.
				if (host == null || !host.equalsIgnoreCase(Uri.parse(url).getHost())) {
					ActivityLauncher.showOutside(RealVideoActivity.this, url);
				} else if (url.contains("?")) {
					mWvRealVideo.loadUrl(url + "&app=android");
				} else {
					mWvRealVideo.loadUrl(url + "?app=android");
				}
				return true;
			}

		});

		mWvRealVideo.loadUrl(uri);
		// Shown after loadUrl starts and dismissed in onPageFinished, but only if it is still
		// showing.
		progressDialog = CustomShowDialogUtils.loading(this);
		progressDialog.show();
	}

	@Override
	protected void onResume() {

		super.onResume();
	}

	private void setListenter() {
		mLeft.setOnClickListener(this);
		mIvTopRight.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Mirrors the hardware back key: it steps back through WebView history first and finishes
		// only when there is none.
		case R.id.iv_top_left:
			if (mWvRealVideo.canGoBack()) {
				mWvRealVideo.goBack();
			} else {
				dt = new Date();
				last_visit_time = dt.getTime();
				Log.e("开始时间", first_visit_time.toString());
				Log.e("结束时间", last_visit_time.toString());
				finish();
			}
			break;
		// The request code "01" adds a favourite and "02" removes it, chosen from the local
		// isCollection value.
		case R.id.iv_top_right:
			//收藏取消收藏按钮
			System.err.println(">>>>>>>>>>>>>>>>>>>>>>"+isCollection);
			if(!isCollection){
				//收藏
				connect.actFavGoods(goodsId, "01");
				
			}else{
				//取消收藏
				connect.actFavGoods(goodsId, "02");
			}
			break;

		}

	}

	/**
	 * Receives the OkHttpConnect results. Index 0 of each callback's arguments is the URL constant
	 * that names which request finished.
	 */
	private class RepositoryConnect extends OkConnectImpl {

		public RepositoryConnect(Context context) {
			super(context);
		}

		@Override
		public void success(Object... success) {
			super.success(success);
			// A content-status commit that succeeds closes the screen.
			if (UrlConstans.COMMIT_CONTENT_STATUS.equals(success[0])) {
				finish();
			} else if (UrlConstans.ACT_FAV_GOODS.equals(success[0])) {
				// Reads the state from before the request, so success on an add shows the filled
				// icon and success on a removal restores the empty one.
				if(!isCollection){
					ToastUtils.show(R.string.activity_user_collection_succeed);
					mIvTopRight.setImageDrawable(getResources().getDrawable(
							R.drawable.add_collect_s));
					isCollection=true;
				}else{
					ToastUtils.show(R.string.activity_user_cancel_collection_succeed);
					mIvTopRight.setImageDrawable(getResources().getDrawable(
							R.drawable.add_collect));
					isCollection=false;
				}
			}

		}

		@Override
		public void failure(Object... failure) {
			// A favourite failure that carries a message shows the message, switches to the filled
			// icon and sets isCollection, so the next tap sends the removal code. Without a
			// message it goes to the base handler. Failures from any other request take no action
			// here.
			if(UrlConstans.ACT_FAV_GOODS.equals(failure[0])){
				if(failure.length>1){
					ToastUtils.show((String)failure[1]);
					mIvTopRight.setImageDrawable(getResources().getDrawable(
							R.drawable.add_collect_s));
					ToastUtils.show(failure[1].toString());
					isCollection=true;
				}else{
					super.failure(failure);
				}
			}
		}

	}

	public class JavaScriptinterface implements WebViewJavaScriptFunction {
		Activity mActivity;

		public JavaScriptinterface(Activity activity) {
			this.mActivity = activity;
		}

		@Override
		public void onJsFunctionCalled(String tag) {

		}

		@JavascriptInterface
		public void openAudio(String coverImg, String url, String text,
				String title, String zmImg) {
			Log.d("coverImg:", coverImg);
			// With network_type at 0, which is also the default, only a missing network is
			// checked, and it only shows a toast. Other values call effectivityConnect.
			// AudioNewActivity starts in every case.
			int networkset = SharedPreferencesUtils.getIntPreferences(
					"local_config",
					"network_type",
					0);
			if (networkset == 0) {
				boolean connect = NetworkMonitor.checkNetworkInfo();
				if (!connect) {
					ToastUtils.show(R.string.please_connect_network);
				}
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
			System.err.println(">>>>>>>>>>path>>>>>>>>>>" + path);
			Log.d("coverImg:", coverImg);
			VideoInfo videoInfo = new VideoInfo();
			videoInfo.coverImg = coverImg;
			videoInfo.path = path;
			videoInfo.title = title;
			boolean isLook = false;
			// isLook requires Wi-Fi when network_type is 0 and any usable connection otherwise. If
			// the check fails, the confirm dialog's positive button still starts the video, so the
			// check warns but can be overridden.
			int network = SharedPreferencesUtils.getIntPreferences(
					"local_config",
					"network_type",
					0);
			if (network == 0) {
				boolean connect = NetworkMonitor.wifiConnect();
				if (connect) {
					isLook = true;
				}
			} else {
				boolean connect = NetworkMonitor.effectivityConnect();
				if (connect) {
					isLook = true;
				}
			}
			if (!isLook) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Dialog dialog = ShowDialogUtils.alertConfirm(mContext,
								R.string.dialog_title,
								R.string.activity_repository_not_network_permission,
								R.string.activity_repository_not_network_permission_position,
								R.string.activity_repository_not_network_permission_negative,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										ActivityLauncher.showVideo(mContext, videoInfo);
									}
								},
								null);
						dialog.show();
					}
				});
			} else {
				ActivityLauncher.showVideo(mContext, videoInfo);
			}

		}

		/**
		 * JS调用
		 */
		@JavascriptInterface
		public void openImage(String img, int position) {
			System.err.println(">>>>>>>>>>>>>照片>>>>>>>>>>>>>>");
			ShowImageFlag = true;
			if (ShowImageFlag) {

				System.err.println(">>>>>>img>>>>>>>>>>" + img);
				// Passes the tapped image URL, its index in the page and the goods id to
				// ShowWebImageActivity.
				Intent intent = new Intent(mContext, ShowWebImageActivity.class);
				intent.putExtra("image", img);
				intent.putExtra("index", position);
				intent.putExtra("goodsId", goodsId);
				intent.putExtra("FromGoodDetail", "FromGoodDetail");
				mContext.startActivity(intent);
				ShowImageFlag = false;
			}

		}

		@JavascriptInterface
		public void openPdf(String url) {

			// The network check here only warns or logs; the cache lookup and download go ahead
			// either way.
			int networkset = SharedPreferencesUtils.getIntPreferences(
					"local_config",
					"network_type",
					0);
			if (networkset == 0) {
				boolean connect = NetworkMonitor.wifiConnect();
				if (!connect) {
					ToastUtils.show(R.string.current_not_wifi_network);
				}
			} else {
				boolean connect = NetworkMonitor.effectivityConnect();
				Log.d("SettingActivity", "是否有有效的网络存在--->" + connect);
			}

			File storageFile = new File(StorageUtils.getStorageFile(),
					"SaoSaoXue/pdfcache");
			File downloadFile = FileUtils.getPdfDownloadCacheName(url, "1.0");

			// Marks a finished download: a file in the pdf cache folder named by the MD5 of the
			// cache file name plus "_finish".
			File downloadSuccessFile = new File(storageFile,
					MD5Utils.getMD5Str(downloadFile.getName() + "_finish"));

			if (downloadSuccessFile.exists()) {
				// An empty cached file counts as broken and is deleted, so the next call downloads
				// again.
				if (downloadSuccessFile.length() <= 0) {
					ToastUtils.show(R.string.activity_audio_file_error);
					FileUtils.deleteFile(downloadSuccessFile);
				} else {
					ActivityLauncher.showPdfView(mContext, downloadSuccessFile);
				}
			} else {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The dialog must exist before the thread starts, because mHandler
						// dismisses it and writes to progressBar.
						showDownloadDialog();
						downThread = new DownloadElement(url + "", mHandler,
								downloadFile.getAbsolutePath());
						downThread.start();
					}
				});
			}

		}

		/**
		 * JS调用
		 */
		@JavascriptInterface
		public void openWord(String url) {
			// The extension branches have empty bodies, so every non-empty URL gets the same
			// ACTION_VIEW intent. Inside the try, the local uri hides the field that holds the
			// page address.
			if (!url.equals("")) {
				if (url.endsWith(".doc") || url.endsWith(".DOC")) {

				} else if (url.endsWith(".docx") || url.endsWith(".DOCX")) {

				}
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					Uri uri = Uri.parse(url);
					intent.setData(uri);
					// If no installed app can handle the intent, the exception is caught and a
					// toast suggests installing suitable software.
					startActivity(intent);
				} catch (Exception e) {
					ToastUtils.show(R.string.activity_repository_please_download_relative_software);
				}

			}
		}

		@JavascriptInterface
		public void openOther(String url) {
			Log.e("!!!!!!!url!!!!!!", url);
			if (!url.equals("")) {
				// The extension checks only match all-lowercase or all-uppercase suffixes, and
				// none of them changes the outcome; the ACTION_VIEW launch below runs for every
				// non-empty URL.
				if (url.endsWith(".jpg") || url.endsWith(".JPG")) {

				} else if (url.endsWith(".png") || url.endsWith(".PNG")) {

				} else if (url.endsWith(".mp3") || url.endsWith(".MP3")) {

				} else if (url.endsWith(".mp4") || url.endsWith(".MP4")) {

				} else if (url.endsWith(".pdf") || url.endsWith(".PDF")) {

				} else if (url.endsWith(".doc") || url.endsWith(".DOC")) {

				} else if (url.endsWith(".ppt") || url.endsWith(".PPT")) {

				} else if (url.endsWith(".xls") || url.endsWith(".XLS")) {

				}
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					Uri uri = Uri.parse(url);
					intent.setData(uri);
					startActivity(intent);
				} catch (Exception e) {
					ToastUtils.show(R.string.activity_repository_please_download_relative_software);
				}

			}
		}

	}

	/**
	 * 进度线程的更新处理
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {

		// Runs on the thread that built the activity. Message code 5 carries the finished File in
		// obj, 3 reports a failed download and 4 carries the percentage in arg1.
		@Override
		public void handleMessage(Message msg) {
			Object obj = null;
			switch (msg.what) {

			case 5:
				dialog.dismiss();
				obj = msg.obj;
				File file = (File) obj;
				// Checks the downloaded file the same way as the cached marker file in openPdf:
				// missing, empty and therefore deleted, or opened.
				if (file.exists()) {
					if (file.length() <= 0) {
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

				ToastUtils
						.show(R.string.activity_repository_goods_pdf_file_download_fail);

				break;

			case 4:
				int progress = msg.arg1;
				// arg1 is applied as is, so its range must match the progress bar's maximum from
				// the softupdate_progress layout.
				progressBar.setProgress(progress);
				break;

			}
		}

	};

	/**
	 * By default every URL stays inside the WebView; initValue replaces that routing with host
	 * checks.
	 */
	class MyWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			return false;
		}

		@Override
		public void onPageFinished(WebView view, String url) {

			// Also fires for the about:blank page loaded after an error, so the dismiss is guarded
			// by isShowing.
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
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
			// The error page is swapped for a blank page before the dialog appears. The negative
			// button reloads failingUrl and the positive one only closes the dialog.
			view.loadUrl("about:blank");
			dialog.show();
		}
	}

	/**
	 * Set by showDownloadDialog and updated by mHandler's progress message; it is null until the
	 * first PDF download starts.
	 */
	private ProgressBar progressBar; // 进度条控件

	/**
	 * 显示下载进度对话框
	 */
	private void showDownloadDialog() {
		// 加载布局管理器
		LayoutInflater inflater = LayoutInflater.from(RealVideoActivity.this);
		// 把进度条布局文件转化成View对象
		View v = inflater.inflate(R.layout.softupdate_progress, null);
		// 得到进度条对象
		progressBar = (ProgressBar) v.findViewById(R.id.update_progress);
		// 创建下载对话框，取消时停止下载线程
		dialog = ShowDialogUtils.alertInfo(mContext, v);
		// Cancelling the download dialog stops the running thread and clears downThread.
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

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first, non-repeated press is handled. With history, the press goes back and is
		// consumed. Without history, the activity finishes and the event still falls through to
		// the base handler.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			if (mWvRealVideo.canGoBack()) {

				mWvRealVideo.goBack();
				dt = new Date();
				last_visit_time = dt.getTime();
				Log.e("开始时间", first_visit_time.toString());
				Log.e("结束时间", last_visit_time.toString());
				return true;
			} else {
				dt = new Date();
				last_visit_time = dt.getTime();
				Log.e("开始时间", first_visit_time.toString());
				Log.e("结束时间", last_visit_time.toString());
				finish();
			}
		}

		return super.onKeyDown(keyCode, event);
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		try
		{
			// Blanks the page, detaches child views and destroys the WebView. Any exception is
			// swallowed so that teardown cannot crash the activity.
			mWvRealVideo.loadUrl( "about:blank");
			mWvRealVideo.removeAllViews();
			mWvRealVideo.destroy();
		}catch(Exception ex)
		{}
	}

}
