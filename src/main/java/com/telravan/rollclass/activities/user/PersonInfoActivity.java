/*
 * Shows the signed-in user's profile and lets the user edit it. The fields start from the shared
 * ApplicationContext.userInfo and are refreshed from the server through an OkHttpConnect, whose
 * results come back to the inner ConnectCallBack. The status field switches between view and edit
 * mode. The top-right button first enters edit mode; pressed again, it gathers the fields into a
 * new UserInfo and submits it, and a successful save returns to view mode and reloads the profile.
 * Dialogs built by id pick the birth date, sex and identity, or confirm leaving unsaved edits.
 * onActivityResult handles the avatar pick-and-crop results and the values returned by the
 * school-address screen.
 */
package com.telravan.rollclass.activities.user;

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
import android.widget.Button;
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
 * Serves as the click listener for every view registered in setListener; onClick dispatches on the
 * view id.
 */
public class PersonInfoActivity extends BaseActivity implements View.OnClickListener {
	private EditText etUsername;// 昵称
	private EditText etRealname;// 真实姓名
	
	private TextView tvBirth;// 出生日期
	private TextView tvSex;// 性别
	private TextView etEmail;// 电子邮箱
	private TextView tvGrade;// 年级
	private TextView etSchool;// 学校地址
	private TextView tvIdentity;// 身份
	private ImageView ivEdit;
	private Button logOut;
	private ImageView ivBack;
	private LoadingDialog progressDialog;
	private SharedPreferencesConstants mSPConstants;
	private Context mContext;
	private SharedPreferences mSp;
	private TextView tvTitle;
	private CircleImageView ivHead;
	private OkHttpConnect connect ;
	/**
	 * Holds NORMAL_STATUS or EDIT_STATUS. It becomes EDIT_STATUS only when the edit button is
	 * pressed, and NORMAL_STATUS again only on a successful modify response.
	 */
	private int status = 0;
	private final int NORMAL_STATUS = 0;
	private final int EDIT_STATUS = 1;
	private int picNum = 1;
	private TextView redIcon;// 用户信息缺失时提醒标识
	private TextView prompt;// 编辑状态下的提示语
	/**
	 * arraySex and arrayIdentity are loaded in initValue. The dialogs' item indexes point into
	 * these arrays, so the order of arraySex has to match the 0/1 coding of mobileSex.
	 */
	private String[] arraySex = null;
	private String[] arrayIdentity = null;
	private LinearLayout addressLayout;
	private LinearLayout shippingAddresslayout;
	/**
	 * Taken from the phoneNum of the user-info response and passed to the school-address screen;
	 * it stays empty until that response arrives.
	 */
	private String loginName = "";
	private LinearLayout addressLayoutArrow;
	private LinearLayout shippingAddressLayoutArrow;
	/**
	 * Set only when a crop result resolves to an image. Otherwise it stays null and is put into
	 * the saved UserInfo unchanged.
	 */
	private String picImg;//图片地址
	private Boolean hasAddress = true;//判断有没有学校地址信息
	/**
	 * First entry of the fetched school-address list, passed to the school-address screen; it
	 * stays null until a non-empty list arrives.
	 */
	StudentSchoolAddressInfo schoolInfo;
	private CharSequence tempText;
	private int mUsernameSelectionStart;
	private int mUsernameSelectionEnd;
	private int mRealnameSelectionStart;
	private int mRealnameSelectionEnd;
	/**
	 * mUsernameTempEnd and mRealnameTempEnd hold the start offset of the latest edit in each
	 * field. beforeTextChanged writes them and afterTextChanged uses them as the start of the
	 * delete.
	 */
	private int mUsernameTempEnd;
	private int mRealnameTempEnd;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_person_info);
		// init must run first, because setListener and initValue both use the views it looks up.
		init();
		setListener();
		// initValue must come after setListener. setOnClickListener makes each view clickable
		// again, and the setEditStatus(false) call inside initValue is what turns that off in view
		// mode.
		initValue();
	}

	/**
	 * Caches the view references from activity_person_info and makes the top-right edit icon
	 * visible.
	 */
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
		// mContext is assigned before anything else, because the connection, its callback and the
		// dialogs all use it.
		mContext = this;
		connect = new OkHttpConnect(mContext, new ConnectCallBack(mContext));
		setRedIcon();
		tvTitle.setText(R.string.activity_person_info_title);
		// status is still NORMAL_STATUS here, so every editable field starts read-only.
		setEditStatus(status == EDIT_STATUS ? true : false);
		arraySex = getResources().getStringArray(
				R.array.activity_update_user_info_sex_array);
		arrayIdentity = getResources().getStringArray(
				R.array.activity_person_info_identity_array);
		// The request is asynchronous. Its result arrives in ConnectCallBack.success under
		// GET_USER_INFO_URL and overwrites the values prefilled below from the cached user.
		connect.getStudenInfoService();
		mSPConstants = new SharedPreferencesConstants();
		mSp = getSharedPreferences("local_config",
				Context.MODE_PRIVATE);
		if (ApplicationContext.userInfo != null) {
			ImageLoaderUtil.display(ApplicationContext.userInfo.picImg, ivHead,
					null);
			etUsername.setText(ApplicationContext.userInfo.mobileUseRName);
			etRealname.setText(ApplicationContext.userInfo.mobileRealName);
			tvBirth.setText(ApplicationContext.userInfo.birthday);
			tvGrade.setText(ApplicationContext.userInfo.mobileAge + "");
			tvIdentity.setText(R.string.student);
			// A mobileSex of 0 shows the man string and any other value shows woman. The save path
			// turns the text back into 0 or 1.
			tvSex.setText(ApplicationContext.userInfo.mobileSex == 0 ? R.string.man
					: R.string.woman);
			etEmail.setText(ApplicationContext.userInfo.email);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Checks the missing-info marker again when the activity returns to the front, for example
		// after the address screens.
		setRedIcon();
		// Replaces the connection and its callback on every resume; each later request, including
		// saves, goes through this new instance.
		connect = new OkHttpConnect(mContext, new ConnectCallBack(mContext));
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
		// Both watchers reject emoji. When the inserted text contains one, a toast is shown and
		// only the inserted range is removed.
		etUsername.addTextChangedListener(new TextWatcher(){

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Both watchers write this one shared field. afterTextChanged therefore tests the
				// text inserted into whichever field changed most recently.
				tempText = s.subSequence(start, start + count);
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				 // This is where the edit starts. afterTextChanged deletes the inserted text from
				 // here, which removes just that text. Example: cursor at 3, pasting a 2-char
				 // emoji gives delete(3, 5), which drops the emoji.
				 mUsernameTempEnd = start;
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				mUsernameSelectionStart = etUsername.getSelectionStart();
				mUsernameSelectionEnd = etUsername.getSelectionEnd();
				if (tempText != null && StringUtils.containsEmoji(tempText.toString())) {
					ToastUtils.show(R.string.my_question_enter_symbol_not_support);
					s.delete(mUsernameTempEnd, mUsernameTempEnd + tempText.length());
					// Copied before setText, because setText fires this watcher again and its
					// beforeTextChanged sets mUsernameTempEnd to 0.
					int tempSelection = mUsernameTempEnd;
					// On the re-entered pass, onTextChanged records the whole cleaned text as
					// tempText. That text no longer holds the emoji, so the check fails and the
					// recursion stops.
					etUsername.setText(s);
					// Puts the cursor back where the removed text began.
					etUsername.setSelection(tempSelection);
				}
			}
			
		});
		etRealname.addTextChangedListener(new TextWatcher(){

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
				if (tempText != null && StringUtils.containsEmoji(tempText.toString())) {
					ToastUtils.show(R.string.my_question_enter_symbol_not_support);
					s.delete(mRealnameTempEnd, mRealnameTempEnd + tempText.length());
					// Same re-entry reasoning as the nickname field: setText resets
					// mRealnameTempEnd to 0, so the offset is saved first.
					int tempSelection = mRealnameTempEnd;
					etRealname.setText(s);
					etRealname.setSelection(tempSelection);
				}
			}
		});
	}

	private void setRedIcon() {
		if("".equals(ApplicationContext.userInfo.userId)||! "0".equals(ApplicationContext.userInfo.addressCount)){//收货地址
			
		}
		else if(!("".equals(ApplicationContext.userInfo.userId))&&"0".equals(ApplicationContext.userInfo.addressCount)){
			
		}
		// Shows the marker when a user id is present and the real name, nickname or birthday
		// equals the empty string; a null field does not count. The marker is only made visible
		// here; entering edit mode is what hides it.
		if (!"".equals(ApplicationContext.userInfo.userId)&&("".equals(ApplicationContext.userInfo.mobileRealName)
				||"".equals(ApplicationContext.userInfo.mobileUseRName)
				||"".equals(ApplicationContext.userInfo.birthday))
				) {//真实姓名 昵称 出生日期
			redIcon.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The parameter shadows the status field. This method changes only the views, never the field.
	 */
	public void setEditStatus(boolean status) {
		if(status){
			// Entering edit mode focuses the nickname and places the cursor after its last
			// character.
			etUsername.requestFocus();//获取焦点
			//将光标移动到末尾
			Editable etext = etUsername.getText();
			Selection.setSelection(etext, etext.length());
		}
		ivEdit.setImageResource(status ? R.drawable.btn_save_edit
				: R.drawable.btn_save);
		((TextView) findViewById(R.id.tv_person_info_edit)).setText(status ? R.string.word_save : R.string.word_edit);
		// Turning clickability off is what stops taps on the avatar, birth date, sex and address
		// rows from reaching onClick in view mode.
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
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		 InputMethodManager imm = (InputMethodManager) getSystemService("input_method");     
		    if (event.getAction()==MotionEvent.ACTION_DOWN) { 
		    	if(getCurrentFocus() != null)
		        if (getCurrentFocus().getWindowToken()!=null) { 
		         imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS); 
		        }
		    } 
		return super.onTouchEvent(event);
	}
	/**
	 * Builds the dialogs for showDialog ids 0 to 3. With this managed-dialog API each dialog is
	 * built once and reused, so the preset date and the checked sex reflect the values at first
	 * creation.
	 */
	protected Dialog onCreateDialog(int id) {
		Log.d("PersonInfoActivity","createDialog-->"+id);
		Dialog dialog = null;
		switch (id) {
		case 0:
			Calendar calendar = Calendar.getInstance();
			String[] data  = ApplicationContext.userInfo.birthday.split("-");
			// Takes the stored birthday only when it splits into exactly three dash-separated
			// parts. For example "".split("-") yields one element, so an empty birthday falls back
			// to today.
			if(data!=null && data.length==3){
				 Log.e("time", data[0]+" : " +data[1] +" : " +data[2]);
				 // The stored birthday is split as year-month-day with a 1-based month, but
				 // Calendar.set takes a 0-based month. So "2005-3-9" is set as month index 2, and
				 // the picker below is given that MONTH, which is March.
				 calendar.set(Integer.parseInt(data[0]), Integer.parseInt(data[1]) - 1, Integer.parseInt(data[2]));
				dialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
					
					@Override
					public void onDateSet(DatePicker view, int year, int monthOfYear,
							int dayOfMonth) {
						// The picker's month is 0-based, so one is added. Picking 9 March 2005
						// writes "2005-3-9", unpadded, which is the form split back apart above.
						tvBirth.setText(new StringBuilder().append(year).append("-")
								.append(monthOfYear + 1)
								.append("-").append(dayOfMonth));
					}
				},calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH ),
				calendar.get(Calendar.DAY_OF_MONTH));
			}
			else{
				calendar.setTime(new Date());
				dialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
					
					@Override
					public void onDateSet(DatePicker view, int year, int monthOfYear,
							int dayOfMonth) {
						tvBirth.setText(new StringBuilder().append(year).append("-")
								.append(monthOfYear + 1)
								.append("-").append(dayOfMonth));
					}
				},calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH));
			}
			
			break;
		case 1:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.activity_update_user_info_sex);
			// mobileSex is used directly as the checked item index into arraySex.
			builder.setSingleChoiceItems(arraySex,
					ApplicationContext.userInfo.mobileSex,
					new DialogInterface.OnClickListener() {
						@Override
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
			// The identity list always opens with its first item checked.
			builder_identity.setSingleChoiceItems(arrayIdentity, 0,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							tvIdentity.setText(arrayIdentity[which]);
							dialog.dismiss();
						}
					});
			dialog = builder_identity.create();
			break;
		// Shown when leaving while in edit mode. The negative button clicks the edit button, which
		// in edit mode runs the save path; the positive button finishes without saving.
		case 3:
			android.app.AlertDialog.Builder builder3 = new android.app.AlertDialog.Builder(
					this);
			builder3.setTitle(R.string.dialog_common_title);
			builder3.setMessage(R.string.activity_update_not_save_exit);
			builder3.setNegativeButton(	R.string.activity_update_not_save_exit_postive,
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
		switch (v.getId()) {
		case R.id.iv_top_left:
			// In edit mode, leaving asks for confirmation first. Otherwise it opens the main
			// screen without finishing this activity.
			if (status == EDIT_STATUS) {
				showDialog(3);
			} else {
				ActivityLauncher.showMain(mContext);
			}
			break;
		case R.id.iv_top_right:
			// First press: enter edit mode.
			if (status == NORMAL_STATUS) {
				status = EDIT_STATUS;
				ivEdit.setImageResource(R.drawable.btn_save_edit);
				redIcon.setVisibility(View.GONE);
				prompt.setVisibility(View.VISIBLE);
				// Records whether a school address is currently shown.
				if(StringUtils.isEmpty(etSchool.getText().toString())){
					hasAddress = false;
				}else {
					hasAddress = true;
				}
				setEditStatus(true);
			} else {
				// Second press: save. status stays EDIT_STATUS until the success callback, so a
				// rejected or failed save leaves the fields editable.
				prompt.setVisibility(View.GONE);
				
				UserInfo userInfo = new UserInfo();
				userInfo.birthday = tvBirth.getText().toString();// 出生日期
				userInfo.mobileRealName = etRealname.getText().toString();
				// Turns the sex text back into a code: the man string gives 0 and anything else
				// gives 1.
				userInfo.mobileSex = tvSex.getText().toString().equals(getResources().getString(R.string.man))?0:1;
				userInfo.mobileUserInfo = "";
				userInfo.mobileUseRName = etUsername.getText().toString();
				// Age cannot be edited on this screen, so it is carried over from the cached user.
				userInfo.mobileAge = ApplicationContext.userInfo.mobileAge;
				
				userInfo.school = etSchool.getText().toString();
				userInfo.picImg = picImg;
				userInfo.email = etEmail.getText().toString();
				// The email may be empty or must pass isEmail. Otherwise a toast is shown, nothing
				// is sent, and the screen stays in edit mode.
				if(StringUtils.isEmpty(userInfo.email)){
					connect.commitStudenInfoService(userInfo);
				}else if(StringUtils.isEmail(userInfo.email)){
					connect.commitStudenInfoService(userInfo);
				}else{
					ToastUtils.show("邮箱输入不正确");
				}
			}
			break;
		case R.id.iv_person_info_head:
			ImageUtils.openLocalImage(this);
			break;
		case R.id.tv_person_info_birth:
			showDialog(0);
			break;
		case R.id.tv_person_info_sex:
			showDialog(1);
			break;
		case R.id.ll_person_info_address_layout:
			Log.e("userId---", ApplicationContext.userInfo.userId+"");
				// The current email text is written into the shared userInfo before the
				// school-address screen opens; empty text is stored as "".
				if(StringUtils.isEmpty(etEmail.getText().toString())){
					ApplicationContext.userInfo.email = "";
				} else{
					ApplicationContext.userInfo.email = etEmail.getText().toString();
				}
				//进入学校地址页面
				
				ActivityLauncher.showAddressActivity(mContext, loginName,schoolInfo,7);
			break;
		case R.id.ll_person_info_shipping_address_layout:
			// Opens shipping-address management with an empty name and isResult false, started
			// without expecting a result.
			Intent intent = new Intent(mContext,AddShippingAddressManageActivity.class);
			intent.putExtra("name", "");
			intent.putExtra("isResult", false);
			startActivity(intent);
			break;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Sends the hardware back key through the back button, so it gets the same
			// unsaved-edit confirmation. Returning true consumes the key.
			ivBack.performClick();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d("PersonInfoActivity","requestCode--->"+requestCode);
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 2241553) {
			if (data != null) {
				// 拿到剪切数据
				Bitmap bm = data.getParcelableExtra("data");
				@SuppressWarnings("unused")
				Boolean createSDFile = false;
				// An exception while writing the file is printed and ignored, so the new avatar is
				// still shown below.
				try {
					createSDFile = createSDFile(bm);
				} catch (Exception e) {
					e.printStackTrace();
				}
				ivHead.setImageBitmap(bm);
				// Sets the shared user's picNum to 5 once a bitmap has been applied from this
				// result.
				ApplicationContext.userInfo.picNum = 5;
			}
		}
        if (requestCode==5002) {
            if (data!=null) {//当在选择页面直接返回，data为null
                Uri uri = data.getData();
                if (uri != null) {
                    // A picked image Uri is passed on to cropImage with request code 5002. A null
                    // data means the picker was left without a choice.
                    ImageUtils.cropImage(this,uri,5002);
                }
            }
        }
        if (requestCode==5003) {
        	Log.e("1111", ImageUtils.urlString + "");
        	// Reads the static ImageUtils.urlString. If getImage returns a value, it becomes
        	// picImg for the next save and is displayed; otherwise the cached avatar is shown
        	// again.
        	if (ImageUtils.urlString!=null) {
				if (ImageUtils.getImage(ImageUtils.urlString)!=null) {
					picImg = ImageUtils.getImage(ImageUtils.urlString);
					ImageLoaderUtil.display(picImg, ivHead, null);
				}else{
					ImageLoaderUtil.display(ApplicationContext.userInfo.picImg, ivHead, null);
				}
			}
		}   
		if (requestCode == 30) {
			if(data!=null){
				if(data.getExtras() != null){
				// Fills email, school and real name from the returned extras.
				etEmail.setText(data.getExtras().getString("email"));	
				etSchool.setText(data.getExtras().getString("Address"));
				etRealname.setText(data.getExtras().getString("name"));
				// The shared email is updated only when the returned email is non-empty.
				if(!StringUtils.isEmpty(data.getExtras().getString("email"))){
					ApplicationContext.userInfo.email = etEmail.getText().toString();
				}
				// Fetches the school-address list again; its callback rebuilds the school text and
				// schoolInfo.
				connect.getStudenSchoolAddR();
				}
			}
		}
	}

	/**
	 * Writes the bitmap as PNG, for which the quality argument is ignored, into a file named by
	 * the user id under external storage. Returns false without writing when storage is not
	 * mounted.
	 */
	private Boolean createSDFile(Bitmap bitMap) throws Exception {
		File sdRoot = Environment.getExternalStorageDirectory();
		File file = new File(sdRoot
				+ "/Android/data/com.telravan.rollclass.activities.user/"
				+ ApplicationContext.userInfo.userId);
		Boolean bret = false;

		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {

			FileOutputStream os = new FileOutputStream(file);// 实例化FileOutputStream对象
			try {
				bret = bitMap.compress(Bitmap.CompressFormat.PNG, 90, os);// 将位图压缩到指定的输出流中
			} finally {
				// The stream is closed in finally, so it is released even when compress throws.
				os.close();
			}
			Log.d("....................................", "" + bret);
		}

		return bret;
	}

	/**
	 * Dispatches on success[0] or failure[0], the URL constant of the request; index 1 carries the
	 * payload or message.
	 */
	private class ConnectCallBack extends OkConnectImpl {

		public ConnectCallBack(Context context) {
			super(context);
		}

		@Override
		public void success(Object... success) {
			// The base handling runs before the URL-specific handling below.
			super.success(success);
				if (UrlConstans.MODIFY_INFO_URL
						.equals(success[0])) {
					// The only place view mode is restored after a save.
					status = NORMAL_STATUS;
					ivEdit.setImageResource(R.drawable.btn_save);
					setEditStatus(false);
					ToastUtils.show(R.string.update_success);
					UserInfo userInfo = (UserInfo) success[1];
					// Copies the userId and sets phoneNum from the cached loginName before the
					// response replaces the shared user. The profile is then fetched again, which
					// refills the views.
					userInfo.userId = ApplicationContext.userInfo.userId;
					userInfo.phoneNum = ApplicationContext.userInfo.loginName;
					ApplicationContext.userInfo = userInfo;
					connect.getStudenInfoService();
					
				}else if (UrlConstans.GET_USER_INFO_URL
						.equals(success[0])) {
					UserInfo userInfo = (UserInfo) success[1];
					// Saved here for the school-address screen; the school-address fetch starts
					// next.
					loginName = userInfo.phoneNum;
					connect.getStudenSchoolAddR();
					ApplicationContext.userInfo = userInfo;
					ImageLoaderUtil.display(userInfo.picImg, ivHead, null);
					etUsername.setText(userInfo.mobileUseRName);
					etRealname.setText(userInfo.mobileRealName);
					etEmail.setText(userInfo.email);
					tvBirth.setText(userInfo.birthday);
					tvGrade.setText(userInfo.mobileAge + "");
					tvIdentity.setText(R.string.student);
					tvSex.setText(userInfo.mobileSex == 0 ? R.string.man : R.string.woman);
					// Checks the missing-info marker against the newly fetched values.
					setRedIcon();
				}else if (UrlConstans.LOGOFF_URL
						.equals(success[0])) {
					// Logging off resets the login flags, turns auto-login off, clears the stored
					// user id and name and the session, then returns to the main screen.
					AppConfig.loginFlg = true;
					ApplicationContext.isLogin = false;
					ApplicationContext.isUserOut = true;
					ApplicationContext.isRefreshAdvertising = true;
					SharedPreferencesUtils.setBooleanPreferences(
							"user_info", "auto_login", false);
					SharedPreferencesUtils.setStringPreferences(
							"local_config", "un_userId", "");
					SharedPreferencesUtils.setStringPreferences(
							"local_config", "username", "");
					ApplicationContext.session = "";
					gutstLogin();
				}else if(UrlConstans.GUEST_LOGIN.equals(success[0])){
					ActivityLauncher.showMain(mContext);
				}
				else if(UrlConstans.GET_STUDENT_SCHOOL_ADDRESS.equals(success[0])){
					List<StudentSchoolAddressInfo> list = (List<StudentSchoolAddressInfo>) success[1];
					// Only the first entry is used. Its parts are joined with no separator, in the
					// order province, city, county, school, grade, class.
					if(list.size() > 0){
						schoolInfo = list.get(0);
						String schoolAddress = schoolInfo.getAreaDescProvince()
								+ schoolInfo.getAreaDescCity()
								+ schoolInfo.getAreaDescCounty()
								+ schoolInfo.getSchoolName()
								+ schoolInfo.getGradeName()
								+ schoolInfo.getClassName();
						Log.d("学校地址",schoolAddress);
						etSchool.setText(schoolAddress);
						hasAddress = true;
					}else {
						// An empty list clears the school text and marks hasAddress false.
						etSchool.setText("");
						hasAddress = false;
					}
					
				}
		}

		@Override
		public void failure(Object... failure) {
			// Any failure that carries a message is shown as a toast, except failures of the
			// school-address request, which stay silent.
			if(failure.length>1){
				if(!UrlConstans.GET_STUDENT_SCHOOL_ADDRESS.equals(failure[0]))
					ToastUtils.show((String) failure[1]);
			}
			// A failed save leaves status at EDIT_STATUS, so the user can correct the fields and
			// press save again.
			if (UrlConstans.MODIFY_INFO_URL.equals(failure[0])) {
				if (failure.length > 1) {
					if(failure[1].equals("请填写电子邮箱！")){
						ToastUtils.show((String) failure[1]);
					}else if(failure[1].equals("请填写真实姓名！")){
						ToastUtils.show((String) failure[1]);
					}
					else{
						ToastUtils.show((String) failure[1]);
						Toast.makeText(mContext,
								(String) failure[1], Toast.LENGTH_SHORT);
					}
				}
			} else if (UrlConstans.GET_USER_INFO_URL
					.equals(failure[0])) {
				// On fetch failure the text fields fall back to the cached shared user.
				UserInfo userInfo = ApplicationContext.userInfo;
				ResourceUtils.getDrawableIdByName("b_head"+userInfo.picNum);
				etUsername.setText(userInfo.mobileUseRName);
				etRealname.setText(userInfo.mobileRealName);
				tvBirth.setText(userInfo.birthday);
				tvGrade.setText(userInfo.mobileAge + "");
				tvIdentity.setText(R.string.student);
				tvSex.setText(userInfo.mobileSex == 0 ? R.string.man : R.string.woman);
				
			}else if (UrlConstans.LOGOFF_URL.equals(failure[0])) {
				if (failure.length > 1) {
					// A "401" message on log-off still goes through the same exit as a successful
					// log-off.
					if ("401".equals(failure[1])) {
						gutstLogin();
					}
				}
			
			}
		}
		
	}
	/**
	 * Opens the main screen and finishes this activity, so it does not stay on the back stack.
	 */
	private void gutstLogin(){
		ActivityLauncher.showMain(mContext);
		finish();
	}
	

}
