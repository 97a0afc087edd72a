/*
 * Shows a centred, full-width, dialog-styled page that asks for an email address. Confirm checks
 * the text with StringUtils.isEmail. Valid input is broadcast inside this app under the action
 * constant before the page closes; invalid input shows a toast and keeps the page open. Close,
 * cancel and the back key all finish with the same dialog animation pair.
 */
package com.telravan.rollclass.activities.coursecenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.telravan.rollclass.R;
import com.telravan.rollclass.utils.StringUtils;
import com.telravan.rollclass.utils.ToastUtils;

/**
 * 绑定邮箱弹出框页面
 * 
 */
public class DialogActivity extends Activity implements View.OnClickListener {
	
	/**
	 * Receivers must register for this action string to get the "email" extra.
	 */
	public static final String action = "jason.broadcast.action";
	EditText et_binding_email;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_dialog);
		
		// 窗口宽度铺满、高度自适应并居中显示
		Window win = getWindow();
		// Clearing the decor padding lets the MATCH_PARENT width reach the window edges.
		win.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp = win.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.gravity = Gravity.CENTER;
		win.setAttributes(lp);
		
		setlistenter();
		initValue();
	}
	private void initValue() {
		et_binding_email = (EditText) findViewById(R.id.et_binding_email);
	}
	private void setlistenter() {

		findViewById(R.id.iv_confirm_binding_email).setOnClickListener(this);
		findViewById(R.id.iv_btn_binding_email_close).setOnClickListener(this);
		findViewById(R.id.iv_cancel_binding_email).setOnClickListener(this);
	}

	@Override
	public void overridePendingTransition(int enterAnim, int exitAnim) {
		super.overridePendingTransition(enterAnim, exitAnim);

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_btn_binding_email_close:// 退出当前模块
			finish();
			// Called right after finish so this animation pair is used for the closing transition.
			overridePendingTransition(R.anim.my_dialog_enter,
					R.anim.my_dialog_exit);
			break;

		case R.id.iv_cancel_binding_email:// 取消
			 finish();
			 overridePendingTransition(R.anim.my_dialog_enter, R.anim.my_dialog_exit);
			
			break;

		case R.id.iv_confirm_binding_email://确定
			if (StringUtils.isEmail(et_binding_email.getText().toString())) {
				Intent intent =new Intent(action); 
				intent.putExtra("email",et_binding_email.getText().toString());
				// Limits delivery to receivers inside this app's package.
				intent.setPackage(getPackageName());
				sendBroadcast(intent);
				finish();
				overridePendingTransition(R.anim.my_dialog_enter,
						R.anim.my_dialog_exit);
			} else {
				ToastUtils.show("请输入正确邮箱");
			}
			break;
		default:
			break;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.my_dialog_enter,
					R.anim.my_dialog_exit);
			// Returning true consumes the back key, so only this finish-and-animate path runs.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
