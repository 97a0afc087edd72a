/*
 * Lets a logged-in user change a password, with the title set to pay or login password by the
 * boolean "flag" intent extra. Tapping the code button asks the server to send a verification code
 * to the stored phone number and starts a countdown that blocks further taps. The server's reply
 * carries a uuid, which is later sent back with the change request. The confirm button checks that
 * the fields are filled and that the two new entries match, packs them into a UserInfo and calls
 * changePassword. ModifyPassConnect receives every result, routes it by the URL in its first
 * element, and closes the screen after a successful change.
 */
package com.telravan.rollclass.activities.user;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telravan.rollclass.ApplicationContext;
import com.telravan.rollclass.R;
import com.telravan.rollclass.base.BaseActivity;
import com.telravan.rollclass.bean.UserInfo;
import com.telravan.rollclass.http.OkHttpConnect;
import com.telravan.rollclass.http.UrlConstans;
import com.telravan.rollclass.impl.OkConnectImpl;
import com.telravan.rollclass.utils.StringUtils;
import com.telravan.rollclass.utils.ToastUtils;

public class ModifyPassActivity extends BaseActivity implements OnClickListener {

	private Context context;
	private TextView mTv_phone;
	private TextView tvTimeDown;
	private ImageView ivSendCode;
	
	private OkHttpConnect connect;
	/**
	 * Stays empty until a code request succeeds; it is then sent as shenFen with the change
	 * request.
	 */
	private String uuid="";
	/**
	 * Created with the activity, so it runs CountDown on the UI thread, where CountDown can update
	 * views.
	 */
	private Handler handler = new Handler();
	private boolean flag = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_pay_pass);
		init();
		initValue();
		setListener();
	}

	/**
	 * Binds views and masks the old, new and confirm password fields; only the old and new fields
	 * also get the password input type.
	 */
	private void init(){
		mTv_phone = (TextView) findViewById(R.id.tv_validte_code_telphone1);
		tvTimeDown = (TextView) findViewById(R.id.tv_validate_code_timer_count);
		ivSendCode = (ImageView) findViewById(R.id.iv_modify_pay_pass_get_vcode);
		
		((EditText) findViewById(R.id.et_modify_pass_new_pass)).setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
		((EditText) findViewById(R.id.et_modify_pass_new_pass)).setTypeface(Typeface.DEFAULT);  
		((EditText) findViewById(R.id.et_modify_pass_new_pass)).setTransformationMethod(new PasswordTransformationMethod()); 
		((EditText) findViewById(R.id.et_modify_pass_old_pass)).setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
		((EditText) findViewById(R.id.et_modify_pass_old_pass)).setTypeface(Typeface.DEFAULT);  
		((EditText) findViewById(R.id.et_modify_pass_old_pass)).setTransformationMethod(new PasswordTransformationMethod()); 
		
		((EditText) findViewById(R.id.et_modify_pass_sure_new_pass)).setTypeface(Typeface.DEFAULT);  
		((EditText) findViewById(R.id.et_modify_pass_sure_new_pass)).setTransformationMethod(new PasswordTransformationMethod()); 
		
	}
	private void setListener(){
		findViewById(R.id.iv_top_left).setOnClickListener(this);
		ivSendCode.setOnClickListener(this);
		findViewById(R.id.iv_modify_pay_pass_sure).setOnClickListener(this);
	}

	private void initValue(){
		context = this;
		mTv_phone.setText(ApplicationContext.userInfo.phoneNum);
		findViewById(R.id.iv_top_right).setVisibility(View.INVISIBLE);
		// Routes every network result from this connection to ModifyPassConnect.
		connect = new OkHttpConnect(context, new ModifyPassConnect(context));
		// false selects the pay-password title and true the login-password title; false is also
		// the default when the extra is missing.
		flag = getIntent().getBooleanExtra("flag", false);
		Log.e("flag=", flag+"");
		if(!flag){
			((TextView) findViewById(R.id.tv_top_title)).setText(R.string.activity_modify_pay_pass_title);
		}else {
			((TextView) findViewById(R.id.tv_top_title)).setText(R.string.activity_modify_login_pass_title);
			
		}
		
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_top_left:
			finish();
			break;
		case R.id.iv_modify_pay_pass_get_vcode:
			// The request is sent and the countdown starts at once, before any reply arrives.
			connect.submitVerificationCode(ApplicationContext.userInfo.phoneNum);
			ivSendCode.setImageResource(R.drawable.get_verification_code_again);
			tvTimeDown.setText("");
			tvTimeDown.setVisibility(View.VISIBLE);
			ivSendCode.setClickable(false);
			handler.post(new CountDown());
			break;
		case R.id.iv_modify_pay_pass_sure:
			
			//验证 修改
			String vCode = ((EditText) findViewById(R.id.et_modify_pass_vcode)).getText().toString();
			// The old password is not trimmed, but the new and confirm entries are, so " abc " and
			// "abc" count as a match.
			String oldPass = ((EditText) findViewById(R.id.et_modify_pass_old_pass)).getText().toString();
			String newPass = ((EditText) findViewById(R.id.et_modify_pass_new_pass)).getText().toString().trim();
			String sureNewPass = ((EditText) findViewById(R.id.et_modify_pass_sure_new_pass)).getText().toString().trim();
			
			// The checks run in order; the first one that fails shows a toast and breaks out
			// without sending anything.
			if(oldPass.equals("")){
				ToastUtils.show(R.string.activity_modify_pay_pass_input_old_pass_not_null);
				break;
			}
			if(newPass.equals("")){
				ToastUtils.show(R.string.activity_modify_pay_pass_input_new_pass_hint);
				break;
			}
			if(StringUtils.isEmpty(sureNewPass)){
				ToastUtils.show(R.string.activity_modify_pay_pass_input_sure_new_pass_hint);
				break;
			}
			if(!newPass.equals(sureNewPass)){
				ToastUtils.show(R.string.activity_modify_pay_pass_input_new_pass_not_equ_sure);
				break;
			}
			// The old password travels in the school field and the code in mobileUserInfo; the
			// code itself is not checked for emptiness.
			UserInfo userInfo = new UserInfo();
			userInfo.userId = ApplicationContext.userInfo.userId;
			userInfo.pass = ((EditText) findViewById(R.id.et_modify_pass_new_pass)).getText().toString().trim();
			userInfo.school = ((EditText) findViewById(R.id.et_modify_pass_old_pass)).getText().toString();
			userInfo.mobileUserInfo = vCode;
			userInfo.shenFen = uuid;
			// This check runs only after the others pass, and it rejects a new password that
			// isContainChinese flags.
			if(StringUtils.isContainChinese(userInfo.pass)){
				ToastUtils.show("新密码输入不正确");
				break;
			}
			
			connect.changePassword(userInfo);
			break;

		default:
			break;
		}

	}

	
	//计时
	class CountDown implements Runnable {

		/**
		 * Starting at 59, run shows 59 down to 0, which is 60 ticks one second apart.
		 */
		int time = 59;

		@Override
		public void run() {
			tvTimeDown.setText(time+"");
			time--;
			// Once 0 has been shown, time drops to -1; the timer is then hidden and the button
			// becomes clickable again.
			if (time > -1) {
				handler.postDelayed(this, 1000l);
			} else {
				tvTimeDown.setVisibility(View.GONE);
				handler.removeCallbacks(this);
				ivSendCode.setClickable(true);
			}
		}
	}
	
	private class ModifyPassConnect extends OkConnectImpl {

		public ModifyPassConnect(Context context) {
			super(context);
		}

		@Override
		public void success(Object... success) {
			super.success(success);
			// success[0] holds the request URL; for a code request, success[1] holds the uuid
			// string.
			if(UrlConstans.DYNAMICCODE_URL.equals(success[0])){
				uuid = (String)success[1];
				ivSendCode.setImageResource(R.drawable.get_verification_code_again);
				ToastUtils.show(R.string.activity_vcode_input_code_send_success);
				tvTimeDown.setText("");
				tvTimeDown.setVisibility(View.VISIBLE);
				ivSendCode.setClickable(false);
				// Repeats the UI steps from the click and posts another CountDown.
				handler.post(new CountDown());
			}else if(UrlConstans.MODIFY_PASS_URL.equals(success[0])){
				ToastUtils.show(R.string.update_success);
				// After a successful change the screen closes.
				ModifyPassActivity.this.finish();
			}else if(UrlConstans.CHECK_VCODE.equals(success[0])){
			}
		}

		@Override
		public void failure(Object... failure) {
			// If a server message is present in the second element, it is shown and the default
			// failure handling is skipped.
			if(failure.length>1){
				ToastUtils.show((String)failure[1]);
				return;
			}
			super.failure(failure);
		}
		
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
	    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
	    // Any touch that reaches the activity hides the keyboard when the focused view still has a
	    // window token.
	    if(event.getAction() == MotionEvent.ACTION_DOWN) {
	        if(getCurrentFocus()!=null && getCurrentFocus().getWindowToken() != null) {
	            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	        }
	    }
	    // The parent's result is returned, so touch handling beyond hiding the keyboard is
	    // unchanged.
	    return super.onTouchEvent(event);
	}
}
