/*
 * Shows a confirmation dialog for deleting one history entry or all of them and reports the choice
 * to a Handler. The constructor picks the message and reads the default display; showDialog builds
 * a fresh Dialog and wires both buttons to onClick, which dismisses it and sends what 1 with the
 * position on confirm or what 2 with an empty string on cancel. dismiss and isShowing act on the
 * Dialog from the last showDialog call, so that call has to come first.
 */
package com.telravan.rollclass.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.telravan.rollclass.R;

public class UserHistoryDeleteDialog  implements OnClickListener{
	

	private Dialog dialog;
	private Context mContext;
	private Display display;
	private Handler mHandler;
	private String mText;
	private int position;
	private Boolean mDeleteAll;
	private TextView mTextView;
	@SuppressWarnings("deprecation")
	public UserHistoryDeleteDialog(Context context,Handler handler,int position,Boolean deleteAll) {
		this.mContext = context;
		this.mHandler = handler;
		this.position = position;
		this.mDeleteAll = deleteAll;
		// deleteAll is unboxed here, so it must not be null.
		if (mDeleteAll) {
			mText = mContext.getString(R.string.sure_to_delete_all);
		}else {
			mText = mContext.getString(R.string.sure_to_delete);
		}
		
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
	}

	@SuppressWarnings("deprecation")
	public void showDialog() {
		// 获取Dialog布局
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.dialog_user_history_delete, null);
		dialog = new Dialog(mContext);
		
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        //获取text
        mTextView = (TextView) view.findViewById(R.id.tv_user_history_delete_text);
        mTextView.setText(mText);
        //删除
        View txt_confirm = view.findViewById(R.id.tv_user_history_delete_confirm);
        txt_confirm.setOnClickListener(this);
        //取消
        View txt_cancel = view.findViewById(R.id.tv_user_history_delete_cancel);
        txt_cancel.setOnClickListener(this);
        Window dialogWindow = dialog.getWindow();
        View decorView = dialogWindow.getDecorView();
		// Zero decor padding lets the inflated layout reach the window edges.
		decorView.setPadding(0, 0, 0, 0);
		dialogWindow.setGravity(Gravity.CENTER);
		dialogWindow.setBackgroundDrawableResource(R.drawable.bg_transfer);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.x = 0; // 新位置X坐标
		lp.y = 0; // 新位置Y坐标
		// Three quarters of the display width, multiplied before the integer division: 1080 gives
		// 810.
		lp.width = display.getWidth() * 3/4; // 宽度
		dialogWindow.setAttributes(lp);
        if(!dialog.isShowing()){
            dialog.show();
        }
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_user_history_delete_confirm:
			dialog.dismiss();
			Message message1 = new Message();
			message1.what = 1;
			// The position is autoboxed to Integer; the handler tells confirm from cancel by what.
			message1.obj = position;
			mHandler.sendMessage(message1);
			break;
		case R.id.tv_user_history_delete_cancel:
			dialog.dismiss();
			Message message2 = new Message();
			message2.what = 2;
			message2.obj = "";
			mHandler.sendMessage(message2);
			break;
		default:
			break;
		}
	}
	
	public void dismiss(){
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}
	
	
	public Boolean isShowing(){
		if (dialog.isShowing()) {
			return true;
		} 
		return false;
	}
	
}
