/*
 * Shows the signed-in user's profile and lets the user edit and save it. Views are first filled
 * from the shared ApplicationContext.userInfo, then from the server through
 * connect.getStudenInfoService(); every reply comes back into ConnectCallBack, which branches on
 * the URL constant in element 0. The top-right button toggles the status field: the first tap
 * unlocks the fields, and the second builds a UserInfo from the views and submits it. Only a
 * successful save response locks the form again and replaces the global userInfo. Pickers and the
 * unsaved-exit prompt are numbered dialogs built in onCreateDialog, and image and address screens
 * report back through onActivityResult.
 */
package com.telravan.rollclass.activities;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telravan.rollclass.ApplicationContext;
import com.telravan.rollclass.R;
import com.telravan.rollclass.activities.coursecenter.AddShippingAddressManageActivity;
import com.telravan.rollclass.base.BaseActivity;
import com.telravan.rollclass.bean.StudentSchoolAddressInfo;
import com.telravan.rollclass.bean.UserInfo;
import com.telravan.rollclass.constants.AppConfig;
import com.telravan.rollclass.constants.SharedPreferencesConstants;
import com.telravan.rollclass.http.OkHttpConnect;
import com.telravan.rollclass.http.UrlConstans;
import com.telravan.rollclass.impl.OkConnectImpl;
import com.telravan.rollclass.utils.ActivityLauncher;
import com.telravan.rollclass.utils.ImageLoaderUtil;
import com.telravan.rollclass.utils.ImageUtils;
import com.telravan.rollclass.utils.ResourceUtils;
import com.telravan.rollclass.utils.SharedPreferencesUtils;
import com.telravan.rollclass.utils.StringUtils;
import com.telravan.rollclass.utils.ToastUtils;
import com.telravan.rollclass.view.CircleImageView;
import com.telravan.rollclass.view.LoadingDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Handles every click itself: onClick switches on the view id, so each view given a listener in
 * setListener needs a case there.
 */
public class TestActivity extends BaseActivity implements View.OnClickListener {
	private OkHttpConnect connect;
	private ImageView ivBack, ivEdit;
	private CircleImageView ivHead;
	/**
	 * etSchool is a TextView despite its prefix; it is filled only from the school address
	 * response or an address result.
	 */
	private TextView tvTitle, tvSex, tvBirth, tvGrade,
			tvIdentity, redIcon, prompt, etSchool;
	private EditText etUsername, etRealname;
	private TextView  etEmail;
	private LinearLayout addressLayout ,addressLayoutArrow,shippingAddressLayoutArrow,shippingAddresslayout;

	/**
	 * Holds NORMAL_STATUS or EDIT_STATUS. It decides what the back and top-right buttons do, and
	 * only the MODIFY_INFO_URL success branch returns it to NORMAL_STATUS.
	 */
	private int status = 0;
	private final int NORMAL_STATUS = 0;
	private final int EDIT_STATUS = 1;
	private Context mContext;

	/**
	 * Stays null unless the 5003 result yields an image; it is sent as-is in every save.
	 */
	private String picImg;
	private SharedPreferences mSp;
	private SharedPreferencesConstants mSPConstants;
	private int picNum = 1;
	private String[] arraySex = null;
	private String[] arrayIdentity = null;
	/**
	 * mUsernameTempEnd holds the start offset of the latest username change, recorded in
	 * beforeTextChanged.
	 */
	private int mUsernameTempEnd, mUsernameSelectionStart,
			mUsernameSelectionEnd;
	private int mRealnameTempEnd, mRealnameSelectionStart, mRealnameSelectionEnd;
	private CharSequence tempText;

	// 登録ログイン名
	private String loginName = "";

	// 学校地址信息
	StudentSchoolAddressInfo schoolInfo;
	// 是否有地址
	private Boolean hasAddress = true;// 默认有

	private LoadingDialog progressDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_person_info);
		// Views must be found before listeners are attached, and initValue calls setEditStatus,
		// which also needs them.
		init();
		setListener();
		initValue();
	}

	private void init() {
		tvTitle = (TextView) findViewById(R.id.tv_top_title);
		ivBack = (ImageView) findViewById(R.id.iv_top_left);
		ivEdit = (ImageView) findViewById(R.id.iv_top_right);
		ivEdit.setVisibility(View.VISIBLE);
		ivHead = (CircleImageView) findViewById(R.id.iv_person_info_head);
		etUsername = (EditText) findViewById(R.id.et_person_info_name);
		etRealname = (EditText) findViewById(R.id.et_person_info_realname);
		tvBirth = (TextView) findViewById(R.id.tv_person_info_birth);
		tvSex = (TextView) findViewById(R.id.tv_person_info_sex);
		etEmail = (EditText) findViewById(R.id.et_person_info_email);
		tvGrade = (TextView) findViewById(R.id.tv_person_info_grade);
		etSchool = (TextView) findViewById(R.id.et_person_info_school);
		tvIdentity = (TextView) findViewById(R.id.tv_person_info_identity);
		redIcon = (TextView) findViewById(R.id.tv_main_person_info_icon);
		prompt = (TextView) findViewById(R.id.tv_person_info_prompt);
		addressLayout = (LinearLayout) findViewById(R.id.ll_person_info_address_layout);
		shippingAddresslayout = (LinearLayout) findViewById(R.id.ll_person_info_shipping_address_layout);
		addressLayoutArrow = (LinearLayout) findViewById(R.id.ll_person_info_address_layout_arrow);
		shippingAddressLayoutArrow = (LinearLayout) findViewById(R.id.ll_person_info_shipping_address_layout_arrow);
	}

	private void initValue() {
		mContext = this;
		// All server replies for this screen come back through this callback, which updates the
		// views directly.
		connect = new OkHttpConnect(mContext, new ConnectCallBack(mContext));
		// setRedIcon reads ApplicationContext.userInfo without a null check, so this assumes the
		// global is already set.
		setRedIcon();
		tvTitle.setText(R.string.activity_person_info_title);
		// status is still 0 here, so the form opens locked.
		setEditStatus(status == EDIT_STATUS);

		arraySex = getResources().getStringArray(
				R.array.activity_update_user_info_sex_array);
		arrayIdentity = getResources().getStringArray(
				R.array.activity_person_info_identity_array);

		// The reply is handled by the GET_USER_INFO_URL branch of ConnectCallBack, which refills
		// the same views set below from the cached copy.
		connect.getStudenInfoService();

		mSPConstants = new SharedPreferencesConstants();
		mSp = getSharedPreferences("local_config", 0);

		if (ApplicationContext.userInfo != null) {
			ImageLoaderUtil.display(ApplicationContext.userInfo.picImg,
					ivHead, null);
			etUsername.setText(ApplicationContext.userInfo.mobileUseRName);
			etRealname.setText(ApplicationContext.userInfo.mobileRealName);
			tvBirth.setText(ApplicationContext.userInfo.birthday);
			// Appending "" passes a String; an int would be read as a resource id.
			tvGrade.setText(ApplicationContext.userInfo.mobileAge + "");
			tvIdentity.setText(R.string.student);
			// 0 shows the man label, and any other value shows woman.
			tvSex.setText(ApplicationContext.userInfo.mobileSex == 0 ? R.string.man
					: R.string.woman);
			etEmail.setText(ApplicationContext.userInfo.email);
		}
	}

	@Override
	protected void onResume() {
		// Re-checked on each resume because another screen may have changed the global userInfo.
		setRedIcon();
		super.onResume();
	}

	private void setListener() {
		ivEdit.setOnClickListener(this);
		tvBirth.setOnClickListener(this);
		tvSex.setOnClickListener(this);
		tvGrade.setOnClickListener(this);
		tvIdentity.setOnClickListener(this);
		ivBack.setOnClickListener(this);
		ivHead.setOnClickListener(this);
		etSchool.setOnClickListener(this);
		addressLayout.setOnClickListener(this);
		shippingAddresslayout.setOnClickListener(this);

		etEmail.setOnClickListener(this);

		// Both watchers share tempText, which holds the text inserted by each change. If it
		// contains emoji, that text is cut out from where the change starts. Example: cursor at
		// 3, a two-char emoji is pasted, and delete(3, 5) removes it.
		etUsername.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Captures only the inserted characters, from start to start + count. Example:
				// typing "ab" at offset 2 gives s.subSequence(2, 4).
				tempText = s.subSequence(start, start + count);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				// Saved before the edit so afterTextChanged knows where the inserted text begins.
				mUsernameTempEnd = start;
			}

			@Override
			public void afterTextChanged(Editable s) {
				mUsernameSelectionStart = etUsername.getSelectionStart();
				mUsernameSelectionEnd = etUsername.getSelectionEnd();
				if (tempText != null
						&& StringUtils.containsEmoji(tempText.toString())) {
					ToastUtils
							.show(R.string.my_question_enter_symbol_not_support);
					// Removes exactly the inserted span, for example from 3 to 5 for a two-char
					// emoji.
					s.delete(mUsernameTempEnd, mUsernameTempEnd + tempText.length());
					int tempSelection = mUsernameTempEnd;
					// setText runs this watcher again. By then the emoji is gone, so the second
					// pass stops.
					etUsername.setText(s);
					// The start is saved before setText because setText moves the cursor. It is
					// then put back where the insertion started.
					etUsername.setSelection(tempSelection);
				}
			}
		});

		// Same scheme as the username watcher, with its own offset field but the same shared
		// tempText.
		etRealname.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				tempText = s.subSequence(start, start + count);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				mRealnameTempEnd = start;
			}

			@Override
			public void afterTextChanged(Editable s) {
				mRealnameSelectionStart = etRealname.getSelectionStart();
				mRealnameSelectionEnd = etRealname.getSelectionEnd();
				if (tempText != null
						&& StringUtils.containsEmoji(tempText.toString())) {
					ToastUtils
							.show(R.string.my_question_enter_symbol_not_support);
					s.delete(mRealnameTempEnd, mRealnameTempEnd + tempText.length());
					int tempSelection = mRealnameTempEnd;
					etRealname.setText(s);
					etRealname.setSelection(tempSelection);
				}
			}
		});
	}

	/**
	 * Only the last block has any effect: for a user with a non-empty userId, the red icon is
	 * shown when real name, username or birthday is empty. It is never hidden here; entering edit
	 * mode hides it.
	 */
	private void setRedIcon() {
		if ("".equals(ApplicationContext.userInfo.userId)
				|| "0".equals(ApplicationContext.userInfo.addressCount)) {
		}
		if ("".equals(ApplicationContext.userInfo.userId)) {

		} else {
			if ("0".equals(ApplicationContext.userInfo.addressCount)) {

			} else {

			}
		}

		if ("".equals(ApplicationContext.userInfo.userId)) {

		} else {
			if ("".equals(ApplicationContext.userInfo.mobileRealName)
					|| "".equals(ApplicationContext.userInfo.mobileUseRName)
					|| "".equals(ApplicationContext.userInfo.birthday)) {
				redIcon.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * The parameter shadows the status field and leaves it unchanged; callers set the field
	 * themselves.
	 */
	public void setEditStatus(boolean status) {
		if (status) {
			etUsername.requestFocus();
			Editable etext = etUsername.getText();
			// Puts the cursor after the last character, so "Tom" gets selection 3.
			Selection.setSelection(etext, etext.length());
		}
		// The images are the reverse of what the names suggest: edit mode shows btn_save_edit.
		ivEdit.setImageResource(status ? R.drawable.btn_save_edit : R.drawable.btn_save);
		ivHead.setClickable(status);
		etUsername.setEnabled(status);
		etEmail.setEnabled(status);
		etRealname.setEnabled(status);
		tvBirth.setClickable(status);
		tvSex.setClickable(status);
		tvGrade.setClickable(status);
		addressLayout.setClickable(status);
		shippingAddresslayout.setClickable(status);
		if (status) {
			addressLayoutArrow.setVisibility(View.VISIBLE);
			shippingAddressLayoutArrow.setVisibility(View.VISIBLE);
		} else {
			addressLayoutArrow.setVisibility(View.GONE);
			shippingAddressLayoutArrow.setVisibility(View.GONE);
		}
	}

	/**
	 * Receives only touches no child view consumed, so tapping blank space drops the keyboard.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		// 获取输入方法管理类
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// 关闭软键盘
			if (getCurrentFocus() != null
					&& getCurrentFocus().getWindowToken() != null) {
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Builds the dialogs for the ids passed to showDialog: 0 birthday, 1 sex, 2 identity, 3
	 * unsaved exit. Activity keeps each dialog after it is first built, so initial values are read
	 * only once.
	 */
	protected Dialog onCreateDialog(int id) {
		Log.d("PersonInfoActivity", "createDialog-->" + id);
		Dialog dialog = null;
		switch (id) {
		case 0:
			Calendar calendar = Calendar.getInstance();
			// A birthday such as "2008-5-17" splits into three parts and becomes
			// calendar.set(2008, 4, 17). Any other count of parts opens on today's date.
			String[] data = ApplicationContext.userInfo.birthday.split("-");
			if (data == null || data.length != 3) {
				calendar.setTime(new Date());
				dialog = new DatePickerDialog(mContext,
						new DatePickerDialog.OnDateSetListener() {
							@Override
							public void onDateSet(DatePicker view, int year,
									int monthOfYear, int dayOfMonth) {
								// monthOfYear counts from 0, so May arrives as 4 and is written as
								// "2008-5-17", without zero padding.
								tvBirth.setText(year + "-" + (monthOfYear + 1)
										+ "-" + dayOfMonth);
							}
						}, calendar.get(Calendar.YEAR),
						calendar.get(Calendar.MONTH),
						calendar.get(Calendar.DAY_OF_MONTH));
			} else {
				Log.e("time", data[0] + " : " + data[1] + " : " + data[2]);
				// 生日中的月份从1开始，Calendar的月份从0开始
				calendar.set(Integer.parseInt(data[0]),
						Integer.parseInt(data[1]) - 1, Integer.parseInt(data[2]));
				dialog = new DatePickerDialog(mContext,
						new DatePickerDialog.OnDateSetListener() {
							@Override
							public void onDateSet(DatePicker view, int year,
									int monthOfYear, int dayOfMonth) {
								tvBirth.setText(year + "-" + (monthOfYear + 1)
										+ "-" + dayOfMonth);
							}
						}, calendar.get(Calendar.YEAR),
						calendar.get(Calendar.MONTH),
						calendar.get(Calendar.DAY_OF_MONTH));
			}
			break;
		case 1:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.activity_update_user_info_sex);
			// mobileSex is used directly as the checked index into arraySex.
			builder.setSingleChoiceItems(arraySex, ApplicationContext.userInfo.mobileSex,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							tvSex.setText(arraySex[which]);
							dialog.dismiss();
						}
					});
			dialog = builder.create();
			break;
		case 2:
			AlertDialog.Builder builder_identity = new AlertDialog.Builder(this);
			builder_identity
					.setTitle(R.string.activity_update_user_info_identity);
			// Always preselects the first identity.
			builder_identity.setSingleChoiceItems(arrayIdentity, 0,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							tvIdentity.setText(arrayIdentity[which]);
							dialog.dismiss();
						}
					});
			dialog = builder_identity.create();
			break;
		case 3:
			AlertDialog.Builder builder3 = new AlertDialog.Builder(this);
			builder3.setTitle(R.string.dialog_common_title);
			builder3.setMessage(R.string.activity_update_not_save_exit);
			// This button re-runs the top-right click. status is EDIT_STATUS here, so that takes
			// the save branch.
			builder3.setNegativeButton(
					R.string.activity_update_not_save_exit_postive,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							ivEdit.performClick();
						}
					});
			builder3.setPositiveButton(
					R.string.activity_update_not_save_exit_negative,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Leaves without saving.
							finish();
						}
					});
			dialog = builder3.create();
			break;
		}
		return dialog;
	}

	@Override
	public void onClick(View v) {
		UserInfo userInfo;
		switch (v.getId()) {
		// 退出
		case R.id.iv_top_left:
			// In edit mode, leaving asks about unsaved changes first. Otherwise it opens the main
			// screen, and this activity is not finished.
			if (status == EDIT_STATUS) {
				showDialog(3);
			} else {
				ActivityLauncher.showMain(mContext);
			}
			break;
		// 右上角开关
		case R.id.iv_top_right:
			// The first tap only unlocks the form. hasAddress is set from whether the school text
			// is empty.
			if (status == NORMAL_STATUS) {
				status = EDIT_STATUS;
				ivEdit.setImageResource(R.drawable.btn_save_edit);
				redIcon.setVisibility(View.GONE);
				prompt.setVisibility(View.VISIBLE);
				Log.d("是否有地址", hasAddress + "");
				if (StringUtils.isEmpty(etSchool.getText().toString())) {
					hasAddress = false;
				} else {
					hasAddress = true;
				}
				setEditStatus(true);
			} else {
				// The second tap collects the views into a new UserInfo. Sex is 0 only when the
				// label equals the man string; anything else is 1.
				prompt.setVisibility(View.GONE);
				userInfo = new UserInfo();
				userInfo.birthday = tvBirth.getText().toString();
				userInfo.mobileRealName = etRealname.getText().toString();
				userInfo.mobileSex = tvSex
						.getText()
						.toString()
						.equals(getResources().getString(
								R.string.man)) ? 0: 1;
				userInfo.mobileUserInfo = "";
				userInfo.mobileUseRName = etUsername.getText().toString();
				userInfo.school = etSchool.getText().toString();
				userInfo.picImg = picImg;
				userInfo.email = etEmail.getText().toString();
				// An empty email is submitted as is. A non-empty one must pass isEmail, or a toast
				// is shown and the form stays in edit mode.
				if (StringUtils.isEmpty(userInfo.email)) {
					connect.commitStudenInfoService(userInfo);
				}else {

					if (!StringUtils.isEmail(userInfo.email)) {
						ToastUtils.show("邮箱输入不正确");

					}else {
						connect.commitStudenInfoService(userInfo);
					}
				}

			}
			break;
		// 修改头像
		case R.id.iv_person_info_head:
			ImageUtils.openLocalImage(this);
			break;
		// 年龄选择器
		case R.id.tv_person_info_birth:
			showDialog(0);
			break;
		// 性别选择器
		case R.id.tv_person_info_sex:
			showDialog(1);
			break;
		// 地址
		case R.id.ll_person_info_address_layout:

			Log.e("userId---", ApplicationContext.userInfo.userId + "");
			// schoolInfo is still null if no school address reply with entries has arrived.
			ActivityLauncher.showAddressActivity(mContext,
					loginName, schoolInfo, 7);
			break;

		// 收货地址
		case R.id.ll_person_info_shipping_address_layout:

			Intent intent = new Intent(mContext,
					AddShippingAddressManageActivity.class);
			// Opens the shipping address manager with an empty name and isResult false.
			intent.putExtra("name", "");
			intent.putExtra("isResult", false);
			startActivity(intent);
			break;
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Routes the back key through the same unsaved-changes check as the back icon.
			ivBack.performClick();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d("PersonInfoActivity", "requestCode--->" + requestCode);
		super.onActivityResult(requestCode, resultCode, data);

		// Takes the bitmap from the "data" extra, writes it to storage, shows it and sets picNum
		// to 5. A failed write is only logged.
		if (requestCode == 2241553 && data != null) {
			Bitmap bm = data.getParcelableExtra("data");
			Boolean bResult = false;
			try {
				bResult = createSDFile(bm);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			ivHead.setImageBitmap(bm);
			ApplicationContext.userInfo.picNum = 5;// 图片编号
		}

		if (requestCode == 5002 && data != null) {
			Uri uri = data.getData();
			if (uri != null) {
				// The chosen image is passed to cropImage with the same code 5002.
				ImageUtils.cropImage(this, uri, 5002);
			}
		}
		// Runs even when data is null, because it reads the static ImageUtils.urlString instead of
		// the intent.
		if(requestCode == 5003){
			Log.e("1111", "" + ImageUtils.urlString);
			if(ImageUtils.urlString != null){
				if(ImageUtils.getImage(ImageUtils.urlString) != null){
					// If getImage returns non-null, the result becomes picImg and is sent with the
					// next save. Otherwise the cached avatar is shown again.
					picImg = ImageUtils.getImage(ImageUtils.urlString);
					ImageLoaderUtil.display(picImg, ivHead, null);
				}else {
					ImageLoaderUtil.display(ApplicationContext.userInfo.picImg, ivHead, null);
				}
			}

		}
		// Fills email, school and real name from the returned extras.
		if (requestCode == 30) {
			//地址
			if(data != null){
				if(data.getExtras() != null){
                   String email = data.getExtras().getString("email");
                    etEmail.setText(email);
					etSchool.setText(data.getExtras().getString("Address"));
					etRealname.setText(data.getExtras().getString("name"));
				}
			}

		}
	}

	/**
	 * Writes the bitmap as PNG to a file under external storage named after userId, only when the
	 * state is "mounted". It returns the compress result, or false when storage is not mounted.
	 * PNG ignores the quality value 90.
	 */
	private Boolean createSDFile(Bitmap bitMap) throws Exception {
		Boolean bResult = false;
		File sdRoot = Environment.getExternalStorageDirectory();
		File file = new File(sdRoot + "/Android/data/com.telravan.rollclass.activities.user/" + ApplicationContext.userInfo.userId);
		if ("mounted".equals(Environment.getExternalStorageState())) {
			FileOutputStream os = new FileOutputStream(file);
			bResult = bitMap.compress(Bitmap.CompressFormat.PNG, 90, os);
			Log.d("....................................", bResult + "");
		}
		return bResult;
	}

	/**
	 * 跳转主页面
	 *
	 */
	private void gutstLogin() {
		// Finishing removes this profile screen from the back stack after the main screen opens.
		ActivityLauncher.showMain(mContext);
		finish();

	}

	/**
	 * Dispatches on the URL constant in element 0; element 1 holds the parsed payload or the error
	 * text.
	 */
	private class ConnectCallBack extends OkConnectImpl {

		public ConnectCallBack(Context context) {
			super(context);
		}

		@Override
		public void success(Object... success) {
			super.success(success);
			if (UrlConstans.MODIFY_INFO_URL.equals(success[0])) {
				// The only place the form locks again after a save.
				status = NORMAL_STATUS;
				ivEdit.setImageResource(R.drawable.btn_save);
				setEditStatus(false);
				ToastUtils.show(R.string.update_success);
				UserInfo userInfo = (UserInfo) success[1];
				// userId and phoneNum are carried over from the old global before it is replaced.
				// The profile is then fetched again so the views show the server's values.
				userInfo.userId = ApplicationContext.userInfo.userId;
				userInfo.phoneNum = ApplicationContext.userInfo.loginName;
				ApplicationContext.userInfo = userInfo;
				connect.getStudenInfoService();

			} else if (UrlConstans.GET_USER_INFO_URL.equals(success[0])) {
				UserInfo userInfo = (UserInfo) success[1];
				// Kept for the address screen, which receives it in onClick.
				loginName = userInfo.phoneNum;
				ApplicationContext.userInfo = userInfo;
				ImageLoaderUtil.display(userInfo.picImg, ivHead, null);
				etUsername.setText(userInfo.mobileUseRName);
				etRealname.setText(userInfo.mobileRealName);
				etEmail.setText(userInfo.email);
				tvBirth.setText(userInfo.birthday);
				tvGrade.setText(userInfo.mobileAge + "");
				tvIdentity.setText(R.string.student);
				tvSex.setText(userInfo.mobileSex == 0 ? R.string.man
						: R.string.woman);
				setRedIcon();

			} else if (UrlConstans.LOGOFF_URL.equals(success[0])) {
				// Clears the login flags, auto-login and stored user name and id, and empties the
				// session before going to the main screen.
				AppConfig.loginFlg = true;
				ApplicationContext.isLogin = false;
				ApplicationContext.isUserOut = true;
				ApplicationContext.isRefreshAdvertising = true;// 退出后标记为true重新刷新

				SharedPreferencesUtils.setBooleanPreferences("user_info",
						"auto_login", false);
				SharedPreferencesUtils.setStringPreferences("local_config",
						"un_userId", "");
				SharedPreferencesUtils.setStringPreferences("local_config",
						"username", "");
				ApplicationContext.session = "";
				gutstLogin();
			} else if (UrlConstans.GUEST_LOGIN.equals(success[0])) {
				ActivityLauncher.showMain(mContext);
			} else if (UrlConstans.GET_STUDENT_SCHOOL_ADDRESS.equals(success[0])) {

				@SuppressWarnings("unchecked")
				List<StudentSchoolAddressInfo> list = (List<StudentSchoolAddressInfo>) success[1];
				// Only the first entry is used. Its parts are joined with no separator, so
				// province "A", city "B" and so on become "AB…". An empty list clears the field
				// and sets hasAddress to false.
				if (list.size() > 0) {
					schoolInfo = list.get(0);
					String schoolAddress = schoolInfo.getAreaDescProvince()
							+ schoolInfo.getAreaDescCity()
							+ schoolInfo.getAreaDescCounty()
							+ schoolInfo.getSchoolName()
							+ schoolInfo.getGradeName()
							+ schoolInfo.getClassName();

					Log.d("学校地址信息", schoolAddress);
					etSchool.setText(schoolAddress);
					hasAddress = true;

				} else {
					etSchool.setText("");
					hasAddress = false;

				}

			}

		}

		@Override
		public void failure(Object... failure) {
			// Shows the error text whenever one is present, except for school address failures.
			if (failure.length > 1 && !UrlConstans.GET_STUDENT_SCHOOL_ADDRESS.equals(failure[0])) {
				ToastUtils.show((String) failure[1]);
			}
			if (UrlConstans.MODIFY_INFO_URL.equals(failure[0])) {
				if (failure[1].equals("请填写电子邮箱！")) {
					ToastUtils.show((String) failure[1]);
				} else if (failure[1].equals("请填写真实姓名！")) {

					ToastUtils.show((String) failure[1]);

				} else {
					ToastUtils.show((String) failure[1]);
					Toast.makeText(mContext, (String) failure[1],
							Toast.LENGTH_SHORT);
				}
			} else if (UrlConstans.GET_USER_INFO_URL.equals(failure[0])) {
				// Falls back to the cached global user. The email and avatar views are left as
				// they are.
				UserInfo userInfo = ApplicationContext.userInfo;
				ResourceUtils.getDrawableIdByName("b_head"
						+ userInfo.picNum);
				etUsername.setText(userInfo.mobileUseRName);
				etRealname.setText(userInfo.mobileRealName);
				tvBirth.setText(userInfo.birthday);
				tvGrade.setText(userInfo.mobileAge + "");
				tvIdentity.setText(R.string.student);
				tvSex.setText(userInfo.mobileSex == 0 ? R.string.man
						: R.string.woman);

			} else if (UrlConstans.LOGOFF_URL.equals(failure[0])) {
				// A "401" reply to logoff also sends the user to the main screen.
				if ("401".equals(failure[1])) {
					gutstLogin();// 登录过期回到游客页面
				}
			}

		}
	}
}
