/*
 * Registers a new account by phone number through a chain of server calls, each answered in
 * PhoneCallBack by matching the URL constant in element 0. Sending a code first checks the number
 * locally, then asks the server whether it is taken; if it is free, a code is requested, and the
 * reply stores uuid, loads userInfo from the launching intent and starts a 60-second CountDown.
 * Confirm validates the fields and the code; a passing code fills userInfo and submits
 * registration. Success then may bind a WeChat unionid, logs in and posts two notifications, and
 * the login reply fetches the school address that decides the next screen. Because uuid and
 * userInfo are only set by the code-send reply, confirming works only after a code was sent.
 */
package com.telravan.rollclass.activities.login;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.telravan.rollclass.ApplicationContext;
import com.telravan.rollclass.R;
import com.telravan.rollclass.activities.MainMenuActivity;
import com.telravan.rollclass.base.BaseActivity;
import com.telravan.rollclass.bean.UserInfo;
import com.telravan.rollclass.constants.AppConfig;
import com.telravan.rollclass.http.OkHttpConnect;
import com.telravan.rollclass.http.UrlConstans;
import com.telravan.rollclass.impl.OkConnectImpl;
import com.telravan.rollclass.utils.ActivityLauncher;
import com.telravan.rollclass.utils.SharedPreferencesUtils;
import com.telravan.rollclass.utils.StringUtils;
import com.telravan.rollclass.utils.ToastUtils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 手机号注册
 */
public class PhoneActivity extends BaseActivity implements View.OnClickListener {
	/** 手机号码输入框 */
	private EditText etUsername;
	/** 中间文字 */
	private TextView tvTitle;
	/** 返回按钮 */
	private ImageView ibtnBack;
	/** 发送验证码 */
	private TextView tvSendCode;
	/** 确定按钮 */
	private Button btRegister;
	/** 发送验证码整体布局 */
	private LinearLayout lySendCode;
	/** 验证码输入框 */
	private EditText etCode;
	/** 密码输入框 */
	private EditText etPassword;
	/**
	 * Skip label in the title bar, shown only when showskip is true; tapping it opens the main
	 * screen.
	 */
	private TextView tvRight;
	/**
	 * Shared network client whose replies all arrive in PhoneCallBack.success or failure, keyed by
	 * the URL constant in element 0.
	 */
	private OkHttpConnect connect;
	private Context context;
	private UserInfo userInfo;
	/**
	 * Filled from the code-send reply, then sent with validateVCode and stored in
	 * userInfo.shenFen; it stays empty until a code has been sent.
	 */
	private String uuid="";
	/**
	 * Built as a field while the activity is created, so it posts CountDown ticks on the main
	 * thread that may touch views.
	 */
	private Handler handler = new Handler();
	/**
	 * 验证码是否校验通过
	 */
	private Boolean validateVCodeFlag;
	/**
	 * 手机号码是否已注册
	 */
	private Boolean isExist;
	/**
	 * Eye icon that toggles password visibility; eyes1 records whether the password is currently
	 * shown in plain text.
	 */
	private ImageView mIvEyes1;
	private Boolean eyes1 = false;
	/** 是否显示跳过 */
	boolean showskip;
	/** 手机号输入框的光标结束位置 */
	private int mUsernameSelectionEnd;
	private CharSequence tempText;
	private int mUsernameTempEnd;
	private CheckBox cbDisclaimer;
	private TextView tvDisclaimer;
	
	/**
	 * Read from the launching bundle; when true, a successful registration also binds the stored
	 * WeChat unionid.
	 */
	boolean isWXLogin;
	private String phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phone_pass);
		// init must run first because setListener and initValue use the views it looks up.
		init();
		setListener();
		initValue();
	}

	private void init() {
		mIvEyes1 = (ImageView) findViewById(R.id.iv_phone_eyes);
		etUsername = (EditText) findViewById(R.id.et_phone_username);
		etPassword= (EditText) findViewById(R.id.et_phone_password);
		etCode = (EditText) findViewById(R.id.et_phone_code);
		tvTitle = (TextView) findViewById(R.id.tv_top_title);
		tvRight = (TextView) findViewById(R.id.tv_top_right);
		ibtnBack = (ImageView) findViewById(R.id.iv_top_left);
		btRegister = (Button) findViewById(R.id.btn_login_regist);
		tvSendCode = (TextView) findViewById(R.id.tv_send_phone_code);
		lySendCode = (LinearLayout) findViewById(R.id.ly_phone_send_code);
		// The right-hand image in the title bar is hidden; this screen uses only the text label
		// tvRight.
		findViewById(R.id.iv_top_right).setVisibility(View.GONE);
		cbDisclaimer = (CheckBox) findViewById(R.id.cb_disclaimer);
		tvDisclaimer = (TextView)findViewById(R.id.tv_disclaimer);
		//下划线
		tvDisclaimer.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); 
		//抗锯齿 
		tvDisclaimer.getPaint().setAntiAlias(true);//抗锯齿  

	}

	private void setListener() {
		ibtnBack.setOnClickListener(this);
		lySendCode.setOnClickListener(this);
		tvDisclaimer.setOnClickListener(this);
		btRegister.setOnClickListener(this);
		mIvEyes1.setOnClickListener(this);
		tvRight.setOnClickListener(this);
		etUsername.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				tempText = s;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				mUsernameTempEnd = etUsername.getSelectionEnd();
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Uses the cursor position, not the text length, so the send link is highlighted
				// only while the cursor sits at 11, e.g. just after typing the last digit of
				// 13812345678; moving the cursor back greys it again.
				mUsernameSelectionEnd = etUsername.getSelectionEnd();//获取光标结束位置
				System.err.println(">>>>光标结束位置>>>>>"+mUsernameSelectionEnd);
				if (mUsernameSelectionEnd == 11) {
					tvSendCode.setTextColor(getResources().getColor(R.color.phone_code));
				} else {
					tvSendCode.setTextColor(getResources().getColor(R.color.phone_text_code));
				}
			}
		});
	}

	/**
	 * 初始化数据
	 * 
	 */
	private void initValue() {
		context = this;
		tvTitle.setText(context.getResources().getString(R.string.activity_regist_title));
		connect = new OkHttpConnect(context, new PhoneCallBack(context));
		// The launching intent must carry the bundle "regist_bundle_name"; both flags default to
		// false when the keys are absent.
		showskip=getIntent().getBundleExtra("regist_bundle_name").getBoolean("showskip",false);
		isWXLogin=getIntent().getBundleExtra("regist_bundle_name").getBoolean("isWXLogin",false);
		System.err.println(">>>>>>isWXLogin>>"+isWXLogin);
		// With skip enabled, the back arrow is hidden and the skip label takes its place.
		if (showskip) {
			tvRight.setText("跳过");
			tvRight.setVisibility(View.VISIBLE);
			ibtnBack.setVisibility(View.INVISIBLE);
		} else {
			tvRight.setVisibility(View.INVISIBLE);
			ibtnBack.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.iv_top_left:
			// When skip is enabled, leaving opens the main screen instead of only closing this
			// one.
			if(showskip){
				ActivityLauncher.showMain(context);
				finish();
			}
			else{
				finish();
			}
			break;
		//跳过
		case R.id.tv_top_right:
			ActivityLauncher.showMain(context);
			finish();
			break;
		// 确定注册
		case R.id.btn_login_regist:
			check(etUsername.getText().toString(), etPassword.getText().toString(), etCode.getText().toString());
			break;
		// 发送验证码
		case R.id.ly_phone_send_code:
			// 手机号码为空提示
			if (StringUtils.isEmpty(etUsername.getText().toString())) {
				ToastUtils.show(R.string.activity_phone_password_null);
				break;
			}
			Log.d("手机号码", etUsername.getText().toString());
			// 校验手机号码是否合法
			String telRegex = "[1][34578]\\d{9}";
			Pattern p = Pattern.compile(telRegex);
			Matcher m = p.matcher(etUsername.getText().toString());
			//是否同意条款
			if (cbDisclaimer.isChecked()) {
				if (m.matches()) {
					// The reply arrives in the VALIDATE_MOBILE_URL branch, which requests the code
					// only if the number is not yet registered.
					connect.validateMoblie(etUsername.getText().toString());
				} else {
					ToastUtils.show(R.string.please_input_correct_phone_number);
				}
			} else {
				ToastUtils.show(R.string.activity_regist_please_read_the_terms_and_conditions_and_agree);
			}
			break;
		case R.id.iv_phone_eyes:
			if (!eyes1) {
				// Changing the transformation method can move the cursor, so it is put back at the
				// end of the text afterwards.
				etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				eyes1 = true;
				etPassword.setSelection(etPassword.length());
				mIvEyes1.setImageDrawable(getResources().getDrawable(R.drawable.eyes));
			} else {
				etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
				eyes1 = false;
				etPassword.setSelection(etPassword.length());
				mIvEyes1.setImageDrawable(getResources().getDrawable(R.drawable.eyes_close));
			}
			break;
		// 隐私条款
		case R.id.tv_disclaimer:
			Intent intent = new Intent(this,DisclaimerActivity.class);
			startActivity(intent);
			break;
		}
	}

	/**
	 * 验证必填字段
	 * 
	 * @param phone
	 * @param pass
	 * @param vcode
	 */
	public void check(String phone, String pass, String vcode) {
		// Fields are checked in the order phone, password, code, and only the first empty one is
		// reported.
		if (StringUtils.isEmpty(phone)) {
			ToastUtils.show(R.string.activity_phone_password_null);
		} else if (StringUtils.isEmpty(pass)) {
			ToastUtils.show(R.string.activity_regist_fill_password);
		} else if (StringUtils.isEmpty(vcode)) {
			ToastUtils.show(R.string.activity_regist_fill_verification_code);
		} else {
			Log.d("手机号码", etUsername.getText().toString());
			// 校验手机号码是否合法
			String telRegex = "[1][34578]\\d{9}";
			Pattern p = Pattern.compile(telRegex);
			Matcher m = p.matcher(phone);
			//是否同意条款
			if (cbDisclaimer.isChecked()) {
				if (m.matches()) {
					// The reply arrives in the VALIDATE_VCODE_URL branch; if no code was sent yet,
					// uuid is still empty.
					connect.validateVCode(phone, vcode,uuid);
				} else {
					ToastUtils.show(R.string.please_input_correct_phone_number);
				}
			} else {
				ToastUtils.show(R.string.activity_regist_please_read_the_terms_and_conditions_and_agree);
			}
			
		}
	}

	/**
	 * 请求注册的方法
	 */
	private void checkPassword() {
		// Runs only after the code check passes and fills the UserInfo taken from the intent at
		// code-send time; mobileSex and picNum are fixed at 1.
		userInfo.phoneNum = etUsername.getText().toString();
		userInfo.mobileUserInfo = etCode.getText().toString();
		userInfo.mobileSex = 1;
		userInfo.picNum = 1;
		userInfo.shenFen = uuid;
		userInfo.pass = etPassword.getText().toString();
		
		Log.d("注册信息", userInfo.toString());
		connect.submitRegist(userInfo);
	}

	/**
	 * 点击其它地方隐藏键盘
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Receives only touches that no child view consumed, so tapping empty space hides the
		// keyboard.
		InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);

		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}

		return super.onTouchEvent(event);
	}

	/**
	 * 内部类定义回调方法
	 * 
	 *
	 */
	private class PhoneCallBack extends OkConnectImpl {

		public PhoneCallBack(Context context) {
			super(context);
		}

		/**
		 * 请求成功返回的参数
		 */
		@Override
		public void success(Object... success) {
			// The base class handles the reply first, and then the branch for this URL runs.
			super.success(success);
			// 验证手机号码
			if (UrlConstans.VALIDATE_MOBILE_URL.equals(success[0])) {
				isExist = (Boolean) success[1];
				// A number that is already registered stops here; otherwise the code is requested
				// and its reply lands in the DYNAMICCODE_URL branch.
				if (isExist) {
					ToastUtils.show(R.string.activity_regist_registered_mobile_phone_number);
				} else {
					// 点击发送验证码
					connect.submitVerificationCode(etUsername.getText().toString());
				}
			}
			// 得到发送验证码
			else if (UrlConstans.DYNAMICCODE_URL.equals(success[0])) {
				uuid = (String) success[1];
				userInfo = (UserInfo) getIntent().getBundleExtra("regist_bundle_name").getSerializable("user_info");
				ToastUtils.show(R.string.activity_vcode_input_code_send_success);
				// The send area and number field stay locked while the countdown runs, so the code
				// belongs to the number shown; CountDown unlocks both at the end.
				lySendCode.setClickable(false);
				etUsername.setEnabled(false);
				// post rather than postDelayed, so the first tick showing 60 appears at once.
				handler.post(new CountDown());
				etCode.requestFocus();
			}
			// 校验验证码
			else if (UrlConstans.VALIDATE_VCODE_URL.equals(success[0])) {
				validateVCodeFlag = (Boolean) success[1];
				// Only a passing code leads to checkPassword and registration.
				if (validateVCodeFlag) {
					checkPassword();
				} else {
					ToastUtils.show(R.string.activity_regist_verification_code_error);
				}
			}
			// 注册信息提交
			else if (UrlConstans.REGIST_URL.equals(success[0])) {
				ToastUtils.show(R.string.activity_regist_success);
				//获取到微信的unionid,进行绑定
				if(isWXLogin){ 
					System.err.println(">>>>>>绑定>>"+isWXLogin);
					// The unionid comes from local storage under "local_config"; WXBindActivity
					// clears the same key after its own bind.
					connect.bindUserAccountByUnionId(etUsername.getText().toString(), etPassword.getText().toString(),SharedPreferencesUtils.getStringPreferences("local_config", "unionid"));
				}
				// Still reads the field userInfo; the local variable declared next shadows it for
				// the rest of this branch.
				connect.commiteStudentRegisterService(userInfo.phoneNum);
				// A fresh object carrying only phone and password is used for login, and its reply
				// arrives in the LOGIN_URL branch.
				UserInfo userInfo = new UserInfo();
				userInfo.phoneNum = etUsername.getText().toString();
				userInfo.pass = etPassword.getText().toString();
				connect.submitLogin(userInfo, true);
				// Gets an instance of the NotificationManager service
				String ns = Context.NOTIFICATION_SERVICE;
				NotificationManager mNotificationManager = (NotificationManager) PhoneActivity.this.getSystemService(ns);

				// Instantiate a Builder object.
				NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(PhoneActivity.this.context);

				mBuilder.setAutoCancel(true).setSmallIcon(R.drawable.launch_logo).setWhen(System.currentTimeMillis())
						.setDefaults(Notification.DEFAULT_SOUND);

				RemoteViews view_custom = new RemoteViews(getPackageName(), R.layout.customer_notitfication_layout);
				view_custom.setImageViewResource(R.id.icon, R.drawable.launch_logo);
				view_custom.setTextViewText(R.id.title, context.getString(R.string.app_name));
				view_custom.setTextViewText(R.id.text, context.getString(R.string.activity_regist_hint));
				mBuilder.setContent(view_custom);

				// Creates an explicit intent for an Activity in your app
				Intent notificationIntent = new Intent(context, MainMenuActivity.class);
				// Request code 0 with no flags; both notifications open MainMenuActivity when
				// tapped.
				PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);
				mBuilder.setContentIntent(contentIntent);
				Notification notification = mBuilder.build();
				// mId allows you to update the notification later on.
				mNotificationManager.notify(1, notification);

				// Gets an instance of the NotificationManager service
				ns = Context.NOTIFICATION_SERVICE;
				// Uses id 2, so this notification sits beside id 1 instead of replacing it, and
				// carries the success text.
				mNotificationManager = (NotificationManager) PhoneActivity.this.getSystemService(ns);

				// Instantiate a Builder object.
				mBuilder = new NotificationCompat.Builder(PhoneActivity.this.context);

				mBuilder.setAutoCancel(true).setSmallIcon(R.drawable.launch_logo).setWhen(System.currentTimeMillis())
						.setDefaults(Notification.DEFAULT_SOUND);

				view_custom = new RemoteViews(getPackageName(), R.layout.customer_notitfication_layout);
				view_custom.setImageViewResource(R.id.icon, R.drawable.launch_logo);
				view_custom.setTextViewText(R.id.title, context.getString(R.string.app_name));
				view_custom.setTextViewText(R.id.text, context.getString(R.string.activity_regist_hint_succeed));
				mBuilder.setContent(view_custom);

				// Creates an explicit intent for an Activity in your app
				notificationIntent = new Intent(context, MainMenuActivity.class);
				contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);
				mBuilder.setContentIntent(contentIntent);
				notification = mBuilder.build();
				// mId allows you to update the notification later on.
				mNotificationManager.notify(2, notification);
			}

			// 登录成功
			else if (success[0].toString().equals(UrlConstans.LOGIN_URL)) {
				// Marks the app as logged in, and the three requests below follow; the
				// school-address reply decides where this screen goes next.
				ApplicationContext.isLogin = true;
				ApplicationContext.isRefresh = true;
				AppConfig.loginFlg = false;
				connect.telphoneRegMsgSendService(etUsername.getText().toString());
				connect.getStudenInfoService();
				connect.getStudenSchoolAddR();

			}
			// getStudenSchoolAddR
			else if (UrlConstans.GET_STUDENT_SCHOOL_ADDRESS.equals(success[0])) {
				// 不存在
				if (((List<?>) success[1]).size() == 0) {
					// An empty address list opens the address screen before finishing, and a
					// non-empty list only finishes this activity.
					ActivityLauncher.showAddressActivity(context, etUsername.getText().toString(), 4, 0);
					((Activity) context).finish();
				}
				((Activity) context).finish();
			}

			else if (UrlConstans.COMMITE_STUDENT_REGISTER_SERVICE.equals(success[0])) {
			}

		}

		/**
		 * 请求失败返回的参数
		 */
		@Override
		public void failure(Object... failure) {
			// A failed address fetch is treated like an empty list and opens the address screen;
			// failed registration or number checks show nothing here.
			if (UrlConstans.GET_STUDENT_SCHOOL_ADDRESS.equals(failure[0])) {
				ActivityLauncher.showAddressActivity(context, etUsername.getText().toString(), 4, 0);
				((Activity) context).finish();
			}
			// 校验验证码
			else if (UrlConstans.VALIDATE_VCODE_URL.equals(failure[0])) {
				ToastUtils.show(R.string.activity_regist_verification_code_error);
			}
			// 注册信息提交
			else if (UrlConstans.REGIST_URL.equals(failure[0])) {
			}
			// 验证手机号码
			else if (UrlConstans.VALIDATE_MOBILE_URL.equals(failure[0])) {
			}

		}

	}

	/**
	 * 功能描述: 发送验证码,倒计时
	 * 
	 *
	 */
	class CountDown implements Runnable {

		/**
		 * Counts down from 60: each run shows time and then decrements it, so 60 … 0 follow at
		 * 1-second steps, and the run that shows 0 sets time to -1 and replaces it at once with
		 * the resend text, about 60 seconds in all.
		 */
		int time = 60;

		@Override
		public void run() {
			// Each tick sets the grey colour, overriding whatever the username watcher chose
			// during the countdown.
			tvSendCode.setTextColor(getResources().getColor(R.color.phone_text_code));
			tvSendCode.setText(new StringBuilder(String.valueOf(time)).toString());
			time--;
			if (time > -1) {
				handler.postDelayed(this, 1000);
			} else {
				tvSendCode.setText("重新发送");
				tvSendCode.setTextColor(getResources().getColor(R.color.phone_code));
				// Drops any pending tick and unlocks the number field and the send area for a new
				// request.
				handler.removeCallbacks(this);
				lySendCode.setClickable(true);
				etUsername.setEnabled(true);
			}
		}
	}

}
