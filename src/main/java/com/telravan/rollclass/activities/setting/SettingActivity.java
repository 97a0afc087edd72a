/*
 * The settings screen routes menu taps to other screens, clears cached files, checks for and
 * installs app updates, and logs the user out. Network replies arrive in MyConnect, which stores
 * results such as versionInfo and posts codes to the handler. The handler then moves the update
 * flow along: network check, version check, update prompt, download and install. Cache clearing
 * confirms in a dialog, deletes files on a worker thread through run(), then posts
 * CLOSE_CLEAR_DIALOG to refresh the size label. clear_model, dialog, versionInfo and the apk paths
 * are shared state: one step writes them and a later step reads them.
 */
package com.telravan.rollclass.activities.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.Formatter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telravan.rollclass.ApplicationContext;
import com.telravan.rollclass.R;
import com.telravan.rollclass.activities.MainMenuActivity;
import com.telravan.rollclass.adapter.DownloadElement;
import com.telravan.rollclass.adapter.VersionUpdateAdapter;
import com.telravan.rollclass.base.BaseActivity;
import com.telravan.rollclass.bean.UserInfo;
import com.telravan.rollclass.bean.VersionInfo;
import com.telravan.rollclass.constants.AppConfig;
import com.telravan.rollclass.download.TaskManager;
import com.telravan.rollclass.http.HttpUtils;
import com.telravan.rollclass.http.OkHttpConnect;
import com.telravan.rollclass.http.UrlConstans;
import com.telravan.rollclass.impl.ConnectImpl;
import com.telravan.rollclass.impl.OkConnectImpl;
import com.telravan.rollclass.utils.ActivityLauncher;
import com.telravan.rollclass.utils.CustomSharedUtils;
import com.telravan.rollclass.utils.CustomShowDialogUtils;
import com.telravan.rollclass.utils.FileUtils;
import com.telravan.rollclass.utils.MD5Utils;
import com.telravan.rollclass.utils.NetworkMonitor;
import com.telravan.rollclass.utils.PackageUtils;
import com.telravan.rollclass.utils.ResourceUtils;
import com.telravan.rollclass.utils.SQLiteUtils;
import com.telravan.rollclass.utils.SharedPreferencesUtils;
import com.telravan.rollclass.utils.ShowDialogUtils;
import com.telravan.rollclass.utils.StorageUtils;
import com.telravan.rollclass.utils.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

/**
 * 设置界面
 */

public class SettingActivity extends BaseActivity implements View.OnClickListener, Runnable {

	private RelativeLayout rltAbout, rltContact;
	public RelativeLayout rltHelp;
	private LinearLayout rltClearCache;
	private Context context;
	private ImageView ivBack, ivClose;
	private TextView tvTitle;
	public RelativeLayout rltVersionUdpate;
	/**
	 * Loading dialog shown while SettingUpdateSoft checks the version; it is created on the first
	 * start() and then reused.
	 */
	private Dialog checkVersion;
	private Dialog clearDialog = null;
	/**
	 * Message codes handled by handler. Logoff success uses the literal 8888 instead of a named
	 * constant.
	 */
	public static final int CHECK_NETWORK = 0;
	public static final int CHECK_VERSION = 1;
	public static final int START_APP = 2;
	public static final int DOWNLOAD_ERROR = 3;
	public static final int DOWNLOAD = 4;
	public static final int DOWNLOAD_FINISH = 5;
	public static final int SHOW_DOWNLOAD = 6;
	public static final int UPDATE_TIP = 7;
	public static final int CLOSE_CLEAR_DIALOG = 8;
	private RelativeLayout rlt_setting_feedback;
	private View mDialogView;

	/**
	 * Filled in only by a successful version-check reply. UPDATE_TIP, the download steps and the
	 * install steps all read it, so they depend on that check having succeeded first.
	 */
	private VersionInfo versionInfo = null;
	/**
	 * Shared by the update prompt, the download progress dialog and the download error dialog;
	 * each step replaces the previous one.
	 */
	private Dialog dialog = null;
	private ProgressBar progressBar = null;

	/**
	 * 0 clears the image cache folders. 1 also clears the whole storage folder, stops download
	 * tasks and cleans SQLite. Set to 0 when the cache row is tapped.
	 */
	private int clear_model = -1;

	private Button btnLoginOut;

	/**
	 * Relative paths built in UPDATE_TIP: cacheApk is the download target and installApk is the
	 * file checked before installing.
	 */
	private String cacheApk = null;
	private String installApk = null;

	private OkHttpConnect connect;
	private boolean is;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		// init must run before setListener, because the listeners attach to the views it looks up.
		// initValue sets context, which later click and dialog code uses.
		init();
		setListener();
		initValue();
	}



	private void init() {
		btnLoginOut = (Button) findViewById(R.id.bt_person_info_logout1);
		// Logout button visibility is decided once, from the login flag at creation time.
		if(ApplicationContext.isLogin){
			btnLoginOut.setVisibility(View.VISIBLE);
		}else{
			btnLoginOut.setVisibility(View.GONE);
		}
		connect = new OkHttpConnect(this, new MyConnect(this));
		ivBack = (ImageView) findViewById(R.id.iv_top_left);
		ivClose = (ImageView) findViewById(R.id.iv_top_right);
		tvTitle = (TextView) findViewById(R.id.tv_top_title);

		rltAbout = (RelativeLayout) findViewById(R.id.rlt_setting_about_us);
		rltContact = (RelativeLayout) findViewById(R.id.rlt_setting_contact_us);
		rlt_setting_feedback = (RelativeLayout) findViewById(R.id.rlt_setting_feedback);
		rltVersionUdpate = (RelativeLayout) findViewById(R.id.rlt_setting_check_update);
		rltClearCache = (LinearLayout) findViewById(R.id.rlt_clear_image_cache);
		rltHelp = (RelativeLayout) findViewById(R.id.rlt_setting_help);
	}

	private void setListener() {
		rltAbout.setOnClickListener(this);
		rltContact.setOnClickListener(this);
		rlt_setting_feedback.setOnClickListener(this);
		rltVersionUdpate.setOnClickListener(this);
		ivBack.setOnClickListener(this);
		rltClearCache.setOnClickListener(this);
		rltHelp.setOnClickListener(this);
		btnLoginOut.setOnClickListener(this);
	}

	private void initValue() {
		context = this;
		ivClose.setVisibility(View.INVISIBLE);

		tvTitle.setText(R.string.activity_setting_title);
		// Measuring and formatting are each in their own try, so a failure leaves the size label
		// with its layout default.
		try {
			System.err.println(">>>>>缓存大小>>>>>>>>>" + Formatter.formatFileSize(context,
					FileUtils.getFileSizes(new File(StorageUtils.getStorageDirectory(), "SaoSaoXue/cache"))));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			((TextView) findViewById(R.id.tv_setting_cache_size)).setText(Formatter.formatFileSize(context,
					FileUtils.getFileSizes(new File(StorageUtils.getStorageDirectory(), "SaoSaoXue/cache"))));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Closes the screen. Called for a successful logoff (through message 8888) and for a logoff
	 * failure reported as "401".
	 */
	private void gutstLogin() {
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_top_left:
			finish();
			break;
		case R.id.rlt_clear_image_cache:
			// Clearing is offered only when the cache folder exists; otherwise a toast explains
			// that there is nothing to clear.
			if (new File(StorageUtils.getStorageDirectory(), "SaoSaoXue/cache").exists()) {
				clear_model = 0;
				showClearContentDialog(context).show();
			} else {
				ToastUtils.show(R.string.activity_setting_clear_toast_not_file);
			}
			break;
		case R.id.rlt_setting_about_us:
			ActivityLauncher.showAbout(context);
			break;
		case R.id.rlt_setting_contact_us:
			ActivityLauncher.showConstact(context);
			break;
		case R.id.rlt_setting_feedback:
			// The login flag is set on both paths. Users who are not logged in go to the login
			// screen instead of feedback.
			AppConfig.loginFlg = true;
		    if(ApplicationContext.isLogin){
		    	ActivityLauncher.showFeedback(context);
		    }else{
		    	ActivityLauncher.showLogin(context, 6, 20);
		    }
			break;
		// 版本更新
		case R.id.rlt_setting_check_update:
			// Starts the update chain through the handler: CHECK_NETWORK, then CHECK_VERSION, then
			// the reply in MyConnect.
			handler.sendEmptyMessage(CHECK_NETWORK);
			break;
		case R.id.rlt_setting_help:
			//跳转到帮助
			ActivityLauncher.showHelp(context);
			break;
		case R.id.bt_person_info_logout1:
			// Inverts the stored auto_login flag, reading true when it is absent, and saves the
			// user info with the new value. For example, an absent flag reads true and false is
			// stored. A logoff success later forces the flag to false regardless.
			boolean isAutoLogin = SharedPreferencesUtils.getBooleanPreferences("user_info", "auto_login", true);
			if (isAutoLogin) {
				isAutoLogin = false;
			} else {
				isAutoLogin = true;
			}
			SharedPreferencesUtils.setBooleanPreferences("user_info", "auto_login", isAutoLogin);
			CustomSharedUtils.saveUserInfo(ApplicationContext.userInfo, isAutoLogin);
			Log.i("自动登录", isAutoLogin+"");
			connect.logoff();//退出
			break;

		default:
			break;
		}

	}


	/**
	 * Builds a non-cancelable confirm dialog whose text depends on clear_model. The positive
	 * button creates the loading dialog once, clears the in-memory image cache on the UI thread,
	 * stops downloads when clear_model is 1, then starts a thread that runs run(). The neutral
	 * button has no listener and only dismisses.
	 */
	public Dialog showClearContentDialog(Context context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.dialog_title);
		builder.setMessage(clear_model == 0 ? R.string.activity_setting_clear_cache_dialog_content
				: R.string.activity_setting_clear_download_dialog_content);
		builder.setPositiveButton(R.string.activity_setting_clear_dialog_position,
				new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface ondialog, int which) {
				if (clearDialog == null) {
					clearDialog = ShowDialogUtils.showLoadingDialog(SettingActivity.this,
							R.string.activity_setting_clear_dialog_loading);
				}
				ImageLoader.getInstance().clearMemoryCache();
				if (clear_model == 1) {
					TaskManager.getInstance().stopAllTask();
				}
				clearDialog.show();
				Thread thread = new Thread(SettingActivity.this);
				thread.start();
			}
		});
		builder.setCancelable(false);
		builder.setNeutralButton(R.string.activity_setting_clear_dialog_negative, null);
		return builder.create();
	}

	@Override
	public void run() {
		if (clear_model == 0) {
			/**
			 * 清除缓存目录图片
			 */
			FileUtils.deleteFolder(new File(StorageUtils.getStorageDirectory(), "SaoSaoXue/cache"));
			FileUtils.deleteFolder(new File(StorageUtils.getStorageDirectory(), "fanzhuanketang/Camera/"));
		} else if (clear_model == 1) {
			/**
			 * 清除所有目录下的文件缓存
			 */
			FileUtils.deleteFolder(new File(StorageUtils.getStorageDirectory(), "SaoSaoXue"));
			FileUtils.deleteFolder(new File(StorageUtils.getStorageDirectory(), "fanzhuanketang/Camera/"));
			/**
			 * 清除sqlite缓存数据
			 */
			SQLiteUtils.getInstance().clean();
			SQLiteUtils.getInstance();
		}
		handler.sendEmptyMessage(CLOSE_CLEAR_DIALOG);
	}

	/**
	 * Created without a Looper while the activity is built, so messages run on the thread that
	 * constructed it. This is where the update and clear flows advance.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 检查网络后检查在线版本
			case CHECK_NETWORK: {
				boolean connect = NetworkMonitor.effectivityConnect();
				Log.d("SettingActivity", "是否有有效的网络存在--->" + connect);
				if (connect) {
					handler.sendEmptyMessage(CHECK_VERSION);
				} else {
					ToastUtils.show(R.string.please_connect_network);
				}
				break;
			}
			case CHECK_VERSION:
				connect.checkUpdate();
				break;
			case START_APP:
				break;
			// Replaces the progress dialog with an error dialog. Retry posts SHOW_DOWNLOAD to
			// start a new download; cancel dismisses it and closes the screen when the update is
			// forced.
			case DOWNLOAD_ERROR:
				dialog.dismiss();
				dialog = null;
				dialog = CustomShowDialogUtils.showDownloadError(context, new DialogInterface.OnClickListener() {
					// 重试
					public void onClick(DialogInterface dialog, int which) {
						handler.sendEmptyMessage(SHOW_DOWNLOAD);
					}
				}, new DialogInterface.OnClickListener() {
					// 取消
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// 强制更新
						if (versionInfo.isForceup()) {
							finish();
						}
					}
				});
				dialog.show();
				break;
			case DOWNLOAD:
				// Uses the bar created in SHOW_DOWNLOAD, so progress messages must only arrive
				// after that step.
				progressBar.setProgress(msg.arg1);
				break;

			case DOWNLOAD_FINISH:
				dialog.dismiss();
				// msg.obj is cast to File. If the file exists, a forced update closes the main
				// menu and this screen before the installer starts. If it is missing, a forced
				// update closes both screens, and otherwise START_APP is posted, which does
				// nothing.
				File file = (File) msg.obj;
				if (file.exists()) {
					if (versionInfo.isForceup()) {

						((Activity) MainMenuActivity.mContext).finish();
						((Activity) context).finish();
					}
					ActivityLauncher.installApkOnSet(context, file, versionInfo.isForceup());
				} else {
					if (versionInfo.isForceup()) {
						if (versionInfo.isForceup()) {

							((Activity) MainMenuActivity.mContext).finish();
							((Activity) context).finish();
						}
					} else {
						handler.sendEmptyMessage(START_APP);
					}
				}

				break;
			// 进入下载页面
			case SHOW_DOWNLOAD:
				// Shows a non-cancelable progress dialog and starts DownloadElement with the URL
				// from versionInfo, this handler and the cacheApk target. The handler then
				// receives the progress, finish and error codes.
				View view = LayoutInflater.from(context).inflate(R.layout.softupdate_progress, null);
				progressBar = (ProgressBar) view.findViewById(R.id.update_progress);
				dialog = CustomShowDialogUtils.showDownloadDialog(context, view);
				dialog.setCancelable(false);
				dialog.show();

				// 下载apk
				DownloadElement task = new DownloadElement(SettingActivity.this.versionInfo.getPath(), this, cacheApk);
				task.start();
				break;
			// 提示版本更新
			case UPDATE_TIP:
				// For a version "2.1", cacheApk becomes "SaoSaoXue/RollClass_2.1" and installApk
				// becomes "SaoSaoXue/" followed by the MD5 of "RollClass_2.1_finish". Pending
				// START_APP messages are dropped before the prompt opens.
				cacheApk = "SaoSaoXue/" + "RollClass_" + versionInfo.getVer();
				installApk = "SaoSaoXue/" + MD5Utils.getMD5Str("RollClass_" + versionInfo.getVer() + "_finish");
				removeMessages(START_APP);
				SettingActivity.this.versionUpdate(versionInfo);
				break;

			case CLOSE_CLEAR_DIALOG:
				// Measures the cache folder again after deletion. Any exception leaves the old
				// size shown, and the loading dialog is still closed.
				try {
					((TextView) findViewById(R.id.tv_setting_cache_size)).setText(Formatter.formatFileSize(context,
							FileUtils.getFileSizes(new File(StorageUtils.getStorageDirectory(), "SaoSaoXue/cache"))));
				} catch (Exception e) {
					e.printStackTrace();
				}

				if (clearDialog != null) {
					clearDialog.dismiss();
				}
				ToastUtils.show(R.string.activity_setting_clear_toast_success);

				break;
			// With no break, control falls into default, which only breaks.
			case 8888:
				gutstLogin();
			default:
				break;
			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// Each resume replaces connect with a new client and callback, including the first resume
		// right after onCreate.
		connect = new OkHttpConnect(this, new MyConnect(this));
	}

	/**
	 * Network callback. The first argument is the request URL and selects the branch; the second
	 * is the parsed result or an error message.
	 */
	private class MyConnect extends OkConnectImpl {

		public MyConnect(Context context) {
			super(context);
		}

		public void success(Object... success) {
			super.success(success);
			if (UrlConstans.MODIFY_INFO_URL.equals(success[0])) {
				ToastUtils.show(R.string.update_success);
				UserInfo userInfo = (UserInfo) success[1];
				// The returned profile replaces the global one, but it keeps the current userId
				// and takes phoneNum from loginName. Fresh student info is then requested.
				userInfo.userId = ApplicationContext.userInfo.userId;
				userInfo.phoneNum = ApplicationContext.userInfo.loginName;
				ApplicationContext.userInfo = userInfo;
				connect.getStudenInfoService();
			} else if (UrlConstans.GET_USER_INFO_URL.equals(success[0])) {
				UserInfo userInfo = (UserInfo) success[1];
				// Chains a school-address request; its reply matches an empty branch below.
				connect.getStudenSchoolAddR();
				ApplicationContext.userInfo = userInfo;

			}

			// Resets every login flag, clears the stored ids and session, forces auto_login to
			// false, then posts 8888 so the handler closes the screen.
			if (UrlConstans.LOGOFF_URL.equals(success[0])) {
				AppConfig.loginFlg = true;
				ApplicationContext.isLogin = false;
				ApplicationContext.isRefresh = false;
				ApplicationContext.isUserOut = true;
				ApplicationContext.isRefreshAdvertising = true;
				SharedPreferencesUtils.setBooleanPreferences("user_info", "auto_login", false);
				SharedPreferencesUtils.setStringPreferences("local_config", "un_userId", "");
				SharedPreferencesUtils.setStringPreferences("local_config", "username", "");
				ApplicationContext.session = "";
				SharedPreferencesUtils.setStringPreferences("local_config", "unionid", "");
				handler.sendEmptyMessage(8888);

			}else if (UrlConstans.GUEST_LOGIN.equals(success[0])) {
				ActivityLauncher.showMain(SettingActivity.this);
			} else if (UrlConstans.GET_STUDENT_SCHOOL_ADDRESS.equals(success[0])) {
			}
			// This check sits outside the chain above, so it runs for every reply.
			if (success[0].toString().equals(UrlConstans.CHECK_VERSION_URL)) {
				versionInfo = (VersionInfo) success[1];
				if (versionInfo.getIsUpdate()) {
					handler.sendEmptyMessage(UPDATE_TIP);
				} else {
					ShowDialogUtils
					.alertInfo(
							context,
							context.getResources().getString(R.string.dialog_common_title),
							context.getResources().getString(R.string.activity_setting_soft_version_is_new_how_much,
									PackageUtils.getVersionCode()),
							context.getResources()
							.getString(R.string.dialog_common_btn_positive_know))
							.show();
				}
			}
		}

		/**
		 * Only acts when an error message is present. Every URL except the school address toasts
		 * failure[1] first; later branches may show more.
		 */
		public void failure(Object... failure) {
			if (failure.length > 1) {
				if ( UrlConstans.GET_STUDENT_SCHOOL_ADDRESS.equals(failure[0])) {
				}  else {
					ToastUtils.show((String) failure[1]);
				}
				if (UrlConstans.MODIFY_INFO_URL.equals(failure[0])) {
					if (failure[1].equals("请填写电子邮箱！")) {
						ToastUtils.show((String) failure[1]);
					} else if (failure[1].equals("请填写真实姓名！")) {
						ToastUtils.show((String) failure[1]);
					} else {
						ToastUtils.show((String) failure[1]);
						Toast.makeText(SettingActivity.this, (String) failure[1], Toast.LENGTH_SHORT);
					}
				} else if (UrlConstans.GET_USER_INFO_URL.equals(failure[0])) {
					UserInfo userInfo = ApplicationContext.userInfo;
					ResourceUtils.getDrawableIdByName("b_head" + userInfo.picNum);
				} else if (UrlConstans.LOGOFF_URL.equals(failure[0])) {
					// A logoff rejected with "401" still closes the screen.
					if ("401".equals(failure[1])) {
						gutstLogin();
					}
				} 
				// A failed version check shows the same "already newest" alert as an up-to-date
				// reply. Other URLs get one more toast of the message.
				if (failure[0].toString().equals(UrlConstans.CHECK_VERSION_URL)) {
					ShowDialogUtils
					.alertInfo(
							context,
							context.getResources().getString(R.string.dialog_common_title),
							context.getResources().getString(R.string.activity_setting_soft_version_is_new_how_much,
									PackageUtils.getVersionCode()),
							context.getResources()
							.getString(R.string.dialog_common_btn_positive_know))
							.show();
				}else{
					ToastUtils.show((String) failure[1]);
				}
			}
		}
	}
	/**
	 * Each line of the memo becomes one list row; for example "Fix A\nFix B" gives two rows. A
	 * forced update hides the cancel icon and blocks back-dismissal. Forced state is read from the
	 * versionInfo field, which is the same object when UPDATE_TIP calls this method.
	 */
	public void versionUpdate(final VersionInfo mversion) {
		dialog = null;
		mDialogView = getLayoutInflater().inflate(R.layout.dialog_version_update, null);
		dialog = new Dialog(context, R.style.MyDialog);
		dialog.setContentView(mDialogView);

		ListView listView = (ListView) mDialogView.findViewById(R.id.lv_version_update);
		String[] memo = mversion.getMemo().split("\n");
		VersionUpdateAdapter adapter1 = new VersionUpdateAdapter(context, memo);
		listView.setAdapter(adapter1);
		if (versionInfo.isForceup()) {
			mDialogView.findViewById(R.id.iv_version_update_cancel).setVisibility(View.GONE);
			dialog.setCancelable(false);
		} else {
			dialog.setCancelable(true);
			mDialogView.findViewById(R.id.iv_version_update_cancel).setVisibility(View.VISIBLE);
		}

		mDialogView.findViewById(R.id.iv_version_update).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A finished apk already on disk is installed directly. Otherwise a download
				// starts only if NetworkMonitor.canDownload() allows it; if not, the tap has no
				// effect.
				File file = new File(StorageUtils.getStorageFile(), installApk);
				if (file.exists()) {
					if (versionInfo.isForceup()) {

						((Activity) MainMenuActivity.mContext).finish();
						((Activity) context).finish();
					}
					ActivityLauncher.installApkOnSet(context, file, versionInfo.isForceup());
				} else {
					if (NetworkMonitor.canDownload()) {
						handler.sendEmptyMessage(SHOW_DOWNLOAD);
					}

				}
			}
		});
		mDialogView.findViewById(R.id.iv_version_update_cancel).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();

			}
		});
		dialog.show();
	}

	/**
	 * Version-check callback with a cancelable loading dialog. Cancelling it cancels the HTTP
	 * requests for this context, and finish() dismisses it. Its success and failure paths match
	 * the version branches of MyConnect.
	 */
	class SettingUpdateSoft extends ConnectImpl {

		public SettingUpdateSoft(Context context) {
			super(context);
		}

		@Override
		public void start(Object... objects) {
			// Because checkVersion is only read after start(), finish() relies on start() having
			// run first.
			if (checkVersion == null) {
				checkVersion = ShowDialogUtils.showLoadingDialog(SettingActivity.this,
						R.string.activity_setting_check_version);
				checkVersion.setCancelable(true);
				checkVersion.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						HttpUtils.getClient().cancelRequests(SettingActivity.this.context, true);
					}
				});
			}
			checkVersion.show();
		}

		@Override
		public void finish(Object... objects) {
			checkVersion.dismiss();
		}

		@Override
		public void success(Object... objects) {
			if (objects[0].toString().equals(UrlConstans.CHECK_VERSION_URL)) {
				versionInfo = (VersionInfo) objects[1];
				if (versionInfo.getIsUpdate()) {
					handler.sendEmptyMessage(UPDATE_TIP);
				} else {
					ShowDialogUtils
					.alertInfo(
							context,
							context.getResources().getString(R.string.dialog_common_title),
							context.getResources().getString(R.string.activity_setting_soft_version_is_new_how_much,
									PackageUtils.getVersionCode()),
							context.getResources()
							.getString(R.string.dialog_common_btn_positive_know))
							.show();
				}
			}
		}

		@Override
		public void failure(Object... objects) {
			// Replies without an error message are left to the base class.
			if (objects.length > 1) {
				if (objects[0].toString().equals(UrlConstans.CHECK_VERSION_URL)) {
					ShowDialogUtils
					.alertInfo(
							context,
							context.getResources().getString(R.string.dialog_common_title),
							context.getResources().getString(R.string.activity_setting_soft_version_is_new_how_much,
									PackageUtils.getVersionCode()),
							context.getResources()
							.getString(R.string.dialog_common_btn_positive_know))
							.show();
				} else {
					ToastUtils.show((String) objects[1]);
				}
			} else {
				super.failure(objects);
			}
		}
	}
}
