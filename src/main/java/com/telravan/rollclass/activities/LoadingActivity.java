/*
 * Startup screen that checks connectivity, tries an automatic login, looks up the student's school
 * address, checks for an app update, and then opens the main, address, registration or login
 * screen. Each network call goes through one OkHttpConnect whose results come back to
 * LoadingCallBase, tagged by request URL. The callback and the dialogs then post codes to the
 * handler, which runs each step on the main thread. versionInfo, mHasAddress, dialog, isOutOfDate
 * and the two APK paths are shared across these steps, so handler cases depend on earlier steps
 * having set them.
 */
package com.telravan.rollclass.activities;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaRecorder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.ProgressBar;

import cn.jpush.android.api.JPushInterface;

import com.telravan.rollclass.ApplicationContext;
import com.telravan.rollclass.R;
import com.telravan.rollclass.activities.login.WXLoginActivity;
import com.telravan.rollclass.adapter.DownloadElement;
import com.telravan.rollclass.adapter.VersionUpdateAdapter;
import com.telravan.rollclass.base.SystemBarTintManager;
import com.telravan.rollclass.bean.BindAccountInfo;
import com.telravan.rollclass.bean.StudentSchoolAddressInfo;
import com.telravan.rollclass.bean.UserInfo;
import com.telravan.rollclass.bean.VersionInfo;
import com.telravan.rollclass.constants.AppConfig;
import com.telravan.rollclass.http.OkHttpConnect;
import com.telravan.rollclass.http.UrlConstans;
import com.telravan.rollclass.impl.OkConnectCallBack;
import com.telravan.rollclass.utils.ActivityLauncher;
import com.telravan.rollclass.utils.CustomShowDialogUtils;
import com.telravan.rollclass.utils.MD5Utils;
import com.telravan.rollclass.utils.NetworkMonitor;
import com.telravan.rollclass.utils.PackageUtils;
import com.telravan.rollclass.utils.SQLiteUtils;
import com.telravan.rollclass.utils.SharedPreferencesUtils;
import com.telravan.rollclass.utils.StorageUtils;
import com.telravan.rollclass.utils.StringUtils;
import com.telravan.rollclass.utils.ToastUtils;

import java.io.File;
import java.util.List;

public class LoadingActivity extends Activity {
	/**
	 * Message codes for handler; every step of startup and of the update download is driven by
	 * posting one of these.
	 */
	public static final int CHECK_NETWORK = 0;
	public static final int CHECK_VERSION = 1;
	public static final int START_APP = 2;
	public static final int DOWNLOAD_ERROR = 3;
	public static final int DOWNLOAD = 4;
	public static final int DOWNLOAD_FINISH = 5;
	public static final int SHOW_DOWNLOAD = 6;
	public static final int UPDATE_TIP = 7;
	/**
	 * Set only when the version check succeeds; UPDATE_TIP and all download cases dereference it,
	 * so they may only run after that.
	 */
	private VersionInfo versionInfo = null;
	private ProgressDialog progressDialog = null;
	/**
	 * Reused for the load-failure, download-progress, download-error and version-update dialogs;
	 * each case that shows a new one overwrites this reference.
	 */
	private Dialog dialog = null;
	private ProgressBar progressBar = null;
	private View mDialogView;
	
	/**
	 * Set once the user accepts the overdue-update prompt; it enables the disconnect dialog in
	 * CHECK_NETWORK and the timestamp reset in UPDATE_TIP.
	 */
	private boolean isOutOfDate = false;
	private OkHttpConnect connect;
	private MediaRecorder mRecorder;
	private Context mContext;
	/**
	 * Null until UPDATE_TIP builds them from the server version; SHOW_DOWNLOAD and the update
	 * button read them afterwards.
	 */
	private String cacheApk = null;
	private String installApk = null;
	/**
	 * Chooses between the main screen and the address screen in START_APP; paths that skip the
	 * address lookup set it true.
	 */
	private Boolean mHasAddress = false;
	private int flag = 7;
	String uname = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The tint is only configured from API 19 up, before the layout is set.
		if (Build.VERSION.SDK_INT >= 19){
			setTranslucentStatus(true);
			SystemBarTintManager tintManager = new SystemBarTintManager(this);  
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(R.color.white);  
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		mContext = this;
		// Cleared so the LOGIN_URL success branch only requests the profile if the login call has
		// set it again.
		ApplicationContext.isLogin = false;
		// Makes sure the database file exists; the returned handle is not kept.
		openOrCreateDatabase("telravan.db", Context.MODE_PRIVATE, null);
		init();
	}
	@TargetApi(19)
	private void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = 0x04000000; // WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}
	
	private void init() {
		// When offline, no login or version check happens: a toast is shown and the login screen
		// opens after 1.5 seconds.
		boolean isConnected = CheckNetwork();
		if (!isConnected) {
			ToastUtils.show(R.string.activity_net_error);
			new Handler().postDelayed(new Runnable() {
				public void run() {
					ActivityLauncher.showLogin(mContext, flag, 20);
					LoadingActivity.this.finish();
				}
			}, 1500);
		}else{
			// One callback instance receives the results of every request made through connect.
			connect = new OkHttpConnect(mContext, new LoadingCallBase());
			
			SQLiteUtils.getInstance();
			// Login order: a stored unionid means OAuth login; otherwise the auto_login flag means
			// phone and password login; otherwise the version check runs directly, with the
			// address treated as present.
			if(!StringUtils.isEmpty(SharedPreferencesUtils.getStringPreferences("local_config", "unionid"))){
				Log.d(">>>\u81ea\u52a8\u767b\u5f55", "unionid");
				connect.submitOauth2Login("", SharedPreferencesUtils.getStringPreferences("local_config", "unionid"));
			}else if(SharedPreferencesUtils.getBooleanPreferences("user_info", "auto_login")){
				Log.d(">>\u81ea\u52a8\u767b\u5f55", "auto_login");
				UserInfo userInfo = new UserInfo();
				userInfo.phoneNum = SharedPreferencesUtils
						.getStringPreferences("user_info", "username");
				userInfo.pass = SharedPreferencesUtils
						.getStringPreferences("user_info", "password");
				// Kept for getLoginService once the password login succeeds.
				uname = userInfo.phoneNum;
				connect.submitLogin(userInfo, true);
			}else{
				mHasAddress = true;
				checkVersion();
			}
			
		}
	}
	/**
	 * An empty stored old_version counts as a first run: the version and time are recorded and the
	 * check runs at once. Later runs measure elapsed time. For example, a stamp 100 days old gives
	 * 8640000000 ms, which is at least the limit, so the check waits until the user confirms the
	 * overdue dialog.
	 */
	private void checkVersion(){
		String currentVer = new StringBuilder().append(PackageUtils.getVersionCode()).toString();
		String oldVer = SharedPreferencesUtils.getStringPreferences("local_config", "old_version");
		long currentMill = System.currentTimeMillis();
		if (oldVer.equals("")) {
			SharedPreferencesUtils.setStringPreferences("local_config", "old_version", currentVer);
			SharedPreferencesUtils.setLongPreferences("local_config", "system_millisecond", currentMill);
			handler.sendEmptyMessage(CHECK_VERSION);
		} else {
			long tempTime = currentMill
					- SharedPreferencesUtils.getLongPreferences("local_config", "system_millisecond");
			if (tempTime >= 7776000000L) {// 90 days since the last check
				CustomShowDialogUtils.showOverdueUpdate(mContext, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								handler.sendEmptyMessage(CHECK_VERSION);
								isOutOfDate = true;
							}
						});
			} else {
				handler.sendEmptyMessage(CHECK_VERSION);
			}
		}
	}
	
	private void gutstLogin(){
		
	}

	/**
	 * Each callback reads the request URL from argument 0 and any payload from argument 1.
	 */
	private class LoadingCallBase implements OkConnectCallBack{
		@Override
		public void start(Object... start) {
			// The blocking progress dialog is shown only for the UN_REG_USER_INFO request. It is
			// created once and reused, and finish dismisses it after any request.
			if (start[0].toString().equals(UrlConstans.UN_REG_USER_INFO＿URL)) {
				if (progressDialog == null) {
					progressDialog = CustomShowDialogUtils.servicing(mContext);
					progressDialog.setCancelable(false);
				}
				progressDialog.show();
			}
		}

		@Override
		public void finish(Object... finish) {
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
		}

		@Override
		public void success(Object... success) {
			if (success[0].toString().equals(UrlConstans.CHECK_VERSION_URL)) {
				versionInfo = (VersionInfo) success[1];
				if (versionInfo.getIsUpdate()) {
					handler.sendEmptyMessage(UPDATE_TIP);
				} else {
					handler.sendEmptyMessage(START_APP);
				}
			}else if(success[0].toString().equals(UrlConstans.LOGIN_WX_URL)){
				BindAccountInfo info = (BindAccountInfo) success[1];
				// Matching ids open the WeChat login screen with the unionid, without finishing
				// this activity. Otherwise the student info is fetched and the main screen
				// replaces this one.
				if(info.userId.equals(info.originUserId)){
					Intent intent = new Intent(mContext, WXLoginActivity.class);
					intent.putExtra("unionid", info.unionid);
					LoadingActivity.this.startActivity(intent);
				}else{
					connect.getStudenInfoService();
					ActivityLauncher.showMain(mContext);
					((Activity)mContext).finish();
				}
			}else if(UrlConstans.LOGIN_URL.equals(success[0])){
				// After a real login, three profile requests are sent. The address response
				// continues the chain through GET_STUDENT_SCHOOL_ADDRESS.
				if (ApplicationContext.isLogin) {
					connect.getLoginService(uname);
					connect.getStudenInfoService();
					connect.getStudenSchoolAddR();
				}else{
					checkVersion();
					mHasAddress = true;
				}
			}else if(UrlConstans.GUEST_LOGIN.equals(success[0])){
				// A guest login opens the main screen and still runs the version check.
				ActivityLauncher.showMain(mContext);
				checkVersion();
			}else if(UrlConstans.GET_STUDENT_SCHOOL_ADDRESS.equals(success[0])){
				List<StudentSchoolAddressInfo> studentSchoolAddressInfos = (List<StudentSchoolAddressInfo>) success[1];
				// An empty address list leaves mHasAddress false, so START_APP opens the address
				// screen instead of the main one.
				if (studentSchoolAddressInfos.size() == 0) {
					mHasAddress = false;
				}else{
					mHasAddress = true;
				}
				checkVersion();
			}
		}

		@Override
		public void failure(Object... failure) {
			// The retry dialog for UN_REG_USER_INFO is built once with connect and shown again on
			// later failures.
			if (failure[0].toString().equals(UrlConstans.UN_REG_USER_INFO＿URL)) {
				if (dialog == null) {
					dialog = CustomShowDialogUtils.loadingFail(mContext, connect);
				}
				dialog.show();
			}else if(failure[0].toString().equals(UrlConstans.CHECK_VERSION_URL)){
				// A failed version check skips the update and continues startup.
				handler.sendEmptyMessage(START_APP);
			}else if(UrlConstans.GUEST_LOGIN.equals(failure[0])){
				ToastUtils.show(R.string.connect_internel_abnormal);
				finish();
			}else if(UrlConstans.LOGIN_URL.equals(failure[0]) || UrlConstans.LOGIN_WX_URL.equals(failure[0])){
				mHasAddress = true;
				checkVersion();
			}else if(UrlConstans.GET_STUDENT_SCHOOL_ADDRESS.equals(failure[0])){
				mHasAddress = false;
				checkVersion();
			}
		}
		
	}
	


	@SuppressLint("HandlerLeak")
	public Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case CHECK_NETWORK:
				// Only Wi-Fi counts here. When it is down and the app is not overdue, nothing
				// further is posted.
				boolean isConnect = NetworkMonitor.wifiConnect();
				if (isConnect) {
					handler.sendEmptyMessage(CHECK_VERSION);
				}else{
					if(isOutOfDate){
						CustomShowDialogUtils.showNetworkDisconnect(mContext, 
								new DialogInterface.OnClickListener(){
							@Override
							public void onClick(DialogInterface dialogInterface, int which) {
								handler.sendEmptyMessage(CHECK_NETWORK);
							}
						});
					}
				}
				break;
			case CHECK_VERSION:
				connect.checkUpdate();
				break;
			case START_APP:
				// On the first launch show_phone is false, so registration opens and the flag is
				// saved; later launches go to the main or address screen. Every branch finishes
				// this activity.
				if(SharedPreferencesUtils.getBooleanPreferences("local_config", "show_phone")){
					if(mHasAddress){
						ActivityLauncher.showMain(mContext);
					}else{
						// Reads the phone number from ApplicationContext.userInfo, which must be
						// set whenever mHasAddress is false.
						ActivityLauncher.showAddressActivity(mContext, ApplicationContext.userInfo.phoneNum, 4, 0);
					}
				}else{
					UserInfo userInfo = new UserInfo();
					userInfo.picNum = 1;
					userInfo.mobileSex = 0;
					ActivityLauncher.showRegist(mContext, userInfo, flag, true, false);
					SharedPreferencesUtils.setBooleanPreferences("local_config", "show_phone", true);
				}
				finish();
				break;
			case DOWNLOAD_FINISH:
				// The downloaded file arrives in msg.obj. If it is missing, a forced update closes
				// the app and an optional one continues startup.
				dialog.dismiss();
				File file = (File) msg.obj;
				Log.d("LoadingActivity", "file--->"+file.getAbsolutePath());
				if (file.exists()) {
					ActivityLauncher.installApk(mContext, file);
				} else {
					if (versionInfo.isForceup()) {
						finish();
					} else {
						handler.sendEmptyMessage(START_APP);
					}
				}
				break;
			case DOWNLOAD_ERROR:
				// Replaces the progress dialog with an error dialog. Retry posts SHOW_DOWNLOAD
				// again, and cancel acts like a missing file.
				dialog.dismiss();
				dialog = null;
				dialog = CustomShowDialogUtils.showDownloadError(mContext,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								handler.sendEmptyMessage(SHOW_DOWNLOAD);
							}
						}, 
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int id) {
								dialog.dismiss();
								if (versionInfo.isForceup()) {
									finish();
								} else {
									handler.sendEmptyMessage(START_APP);
								}
							}
						});
				dialog.show();
				break;
			case DOWNLOAD:
				// progressBar is created in SHOW_DOWNLOAD, so progress messages must come after
				// it.
				progressBar.setProgress(msg.arg1);
				break;
			case SHOW_DOWNLOAD:
				final View view = LayoutInflater.from(mContext).inflate(
						R.layout.softupdate_progress, null);
				progressBar = (ProgressBar) view
						.findViewById(R.id.update_progress);
				dialog = CustomShowDialogUtils.showDownloadDialog(mContext,
						view);
				dialog.setCancelable(false);
				dialog.show();
				// The downloader receives this handler and the cacheApk path.
				new DownloadElement(versionInfo.getPath(), this,cacheApk).start();
				break;
			case UPDATE_TIP:
				Log.d("LoadingActivity", "======"
						+ versionInfo.getLocalVersion());
				Log.d("LoadingActivity", "======"
						+ versionInfo.getLocalVersion());
				if (versionInfo.getIsUpdate()) {
					// Drops any queued START_APP so startup cannot run past the update prompt.
					removeMessages(START_APP);
					if (AppConfig.OS_VER == "05") {
						Dialog dialog;
						dialog = CustomShowDialogUtils.showTestVerError(
								mContext,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										handler.sendEmptyMessage(START_APP);
									}

								});
						dialog.show();
					} else {
						// download target and the marker name of a finished download
						cacheApk = "SaoSaoXue/"+"RollClass"+"_"+versionInfo.getVer();
						// For version 2.1 the download goes to SaoSaoXue/RollClass_2.1, and the
						// finished copy is named by the MD5 of RollClass_2.1_finish.
						installApk = "SaoSaoXue/"+MD5Utils.getMD5Str("RollClass"+"_"+versionInfo.getVer()+"_finish");
						versionUpdate(versionInfo);
					}
				} else {
					// After an overdue check finds no update, the 90-day timer restarts from now
					// and startup continues.
					if(isOutOfDate){
						long currentMill = System.currentTimeMillis();
						SharedPreferencesUtils.setLongPreferences(
								"local_config", "system_millisecond", currentMill);
						ToastUtils.show(R.string.activity_setting_soft_version_is_new);
						sendEmptyMessage(START_APP);
					}
				}
				break;
			default:
				break;
			}
		};
	};
	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(mContext);
	}
	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(mContext);
	}
	@Override
	public void finish() {
		try {
			Log.d("\u626b\u626b\u5b66", "finish");
		} catch (Exception e) {
		}
		super.finish();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Returns true only when an active network exists and reports itself available; a missing
	 * service or network gives false. The local flag hides the field of the same name.
	 */
	public boolean CheckNetwork() {
		boolean flag = false;
		ConnectivityManager cwjManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cwjManager != null) {
			NetworkInfo info = cwjManager.getActiveNetworkInfo();
			if (info != null) {
				flag = info.isAvailable();
			}
		}
		return flag;
	}

	/**
	 * Builds the update dialog. A forced update hides the cancel button and cannot be dismissed
	 * with Back.
	 */
	public void versionUpdate(VersionInfo version) {
		dialog = null;
		mDialogView = getLayoutInflater().inflate(R.layout.dialog_version_update, null);
		dialog = new Dialog(mContext,R.style.MyDialog);
		dialog.setContentView(mDialogView);
		if(version.isForceup()){
			mDialogView.findViewById(R.id.iv_version_update_cancel).setVisibility(View.GONE);
			dialog.setCancelable(false);
		}else{
			dialog.setCancelable(true);
			mDialogView.findViewById(R.id.iv_version_update_cancel).setVisibility(View.VISIBLE);
		}
		ListView listView =  (ListView) mDialogView.findViewById(R.id.lv_version_update);
		// Each line of the release notes becomes one list row.
		String [] memo = version.getMemo().split("\n");
		for (int i = 0; i < memo.length; i++) {
			System.err.println(">>>>>>>>memo>>>>>"+i+">>>>>"+memo[i]);
		}
		VersionUpdateAdapter adapter = new VersionUpdateAdapter(mContext,memo);
		listView.setAdapter(adapter);
		mDialogView.findViewById(R.id.iv_version_update).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// If a finished APK already exists under the storage directory, it is installed
				// without downloading again; otherwise the download starts.
				File file = new File(StorageUtils.getStorageFile(), installApk);
				if (file.exists()) {
					ActivityLauncher.installApk(mContext, file);
				} else {
					handler.sendEmptyMessage(SHOW_DOWNLOAD);
				}
			}
		});
		mDialogView.findViewById(R.id.iv_version_update_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Declining the optional update continues normal startup.
				dialog.dismiss();
				handler.sendEmptyMessage(START_APP);
			}
		});
		dialog.show();
	}
	
}
