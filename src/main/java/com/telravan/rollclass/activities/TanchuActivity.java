/*
 * Full-screen popup for a pushed message that can appear over the lock screen and wake the
 * display. It shows ApplicationContext.popup_text and parses course ids from the JSON in
 * ApplicationContext.tanchuxiaoxi. A tap on the text opens a screen chosen by which phrase those
 * texts contain, and the close icon just finishes. Both values come from shared static state, so
 * they must be set before the activity starts or receives a new intent.
 */
package com.telravan.rollclass.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telravan.rollclass.ApplicationContext;
import com.telravan.rollclass.R;
import com.telravan.rollclass.activities.askQuestion.AskQuestionNewActivity;
import com.telravan.rollclass.activities.notice.NoticeActivity;
import com.telravan.rollclass.activities.user.AddressActivity;
import com.telravan.rollclass.activities.user.UserPrepareActivity;
import com.telravan.rollclass.base.BaseActivity;
import com.telravan.rollclass.utils.ActivityLauncher;

import org.json.JSONObject;

public class TanchuActivity extends BaseActivity implements View.OnClickListener{
	public Context mContext;
	
	public RelativeLayout mTanchu;
	public TextView mTanchu_text;
	public ImageView mCancle;
	private String courseId;
	private String baseOutlineId;
	private String baseOutLineDetailId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Lets the window show above the keyguard and dismiss it, and turns the screen on and
		// keeps it on.
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
						| WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
						| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
						| WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
		setContentView(R.layout.activity_tanchu);
		// init must run before the other two, because they use the views it looks up.
		init();
		setLinstenter();
		invalue();

	}

	private void init() {
		mTanchu = (RelativeLayout) findViewById(R.id.rl_tanchu);
		mTanchu_text = (TextView) findViewById(R.id.tv_tanchu);
		mCancle = (ImageView) findViewById(R.id.iv_cancle);

	}

	private void setLinstenter() {
		mTanchu.setOnClickListener(this);
		mCancle.setOnClickListener(this);
	}

	private void invalue() {
		// mContext is assigned only here, so onClick depends on invalue having run.
		mContext = this;
		mTanchu_text.setSingleLine(false);
		mTanchu_text.setMaxLines(4);
		// 最后再设置文字
		mTanchu_text.setText(ApplicationContext.popup_text);
		try {
			// js.get throws when a key is missing, and the cast throws when a value is not a
			// string. Either one stops parsing, and the remaining ids keep their earlier values,
			// which are null on the first run.
			JSONObject js= new JSONObject(ApplicationContext.tanchuxiaoxi);
			courseId=(String) js.get("courseId");
			baseOutlineId=(String) js.get("baseOutlineId");
			baseOutLineDetailId=(String) js.get("baseOutLineDetailId");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * When the activity is reused for a new push, this shows that push's text and ids, and briefly
	 * takes a bright wake lock with ACQUIRE_CAUSES_WAKEUP to turn the screen on, then releases it.
	 */
	protected void onNewIntent(android.content.Intent intent) {
		super.onNewIntent(intent);
		invalue();
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (!pm.isScreenOn()) {
            PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP
                    | PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "bright");
            wl.acquire();
            wl.release();
        }
	};

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.rl_tanchu://弹出框主体文字
			// Checks run in order and the first match wins; only this first check tests the raw
			// JSON in tanchuxiaoxi, while the rest test popup_text.
			if (ApplicationContext.tanchuxiaoxi.contains("成功购买")) {//购买时的文字
				ActivityLauncher.showMyClass(mContext,"" ,"" ,"" );
			} else if (ApplicationContext.popup_text.contains("您已成功加入")) {
				// 跳转到主页
				Intent it = new Intent(mContext, MainMenuActivity.class);
				// NEW_TASK with CLEAR_TOP brings back an existing main menu and removes the
				// screens above it.
				it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				mContext.startActivity(it);
			} else if (ApplicationContext.popup_text.contains("重新绑定"))
			{
				// When logged in, the login name is passed and CLEAR_TOP is set; otherwise
				// AddressActivity opens with no extra.
				if (ApplicationContext.isLogin) {
					Intent it = new Intent(mContext, AddressActivity.class);
					it.putExtra("LoginName", ApplicationContext.userInfo.loginName);
					it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TOP);
					mContext.startActivity(it);
				} else {
					Intent it = new Intent(mContext, AddressActivity.class);
					it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mContext.startActivity(it);
				}
			} else if (ApplicationContext.popup_text.contains("重新选择班级"))
			{
				// Routes exactly like the previous branch.
				if (ApplicationContext.isLogin) {
					Intent it = new Intent(mContext, AddressActivity.class);
					it.putExtra("LoginName", ApplicationContext.userInfo.loginName);
					it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TOP);
					mContext.startActivity(it);
				} else {
					Intent it = new Intent(mContext, AddressActivity.class);
					it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mContext.startActivity(it);
				}
			}
			else if(ApplicationContext.popup_text.contains("推送微课"))
			{
				//调转到课前预览
				Intent it = new Intent(mContext,
						UserPrepareActivity.class);
				it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(it);
			}
			else if(ApplicationContext.popup_text.contains("已经回答"))//已经回答的情况下去查看回答内容
			{
				//跳转到问问详情页面
				Intent intent = new Intent(mContext,
						AskQuestionNewActivity.class);
				// Uses the ids parsed in invalue, which may be null if parsing failed; this is the
				// only branch started without FLAG_ACTIVITY_NEW_TASK.
				intent.putExtra("courseId", courseId);
				intent.putExtra("baseOutlineId", baseOutlineId);
				intent.putExtra("baseOutLineDetailId", baseOutLineDetailId);
				intent.putExtra("sign", "1");
				mContext.startActivity(intent);
			}
			else {
				// Text that matches none of the phrases opens the notice screen, with jpush set to
				// 1.
				Intent it = new Intent(mContext, NoticeActivity.class);
				it.putExtra("jpush", 1);
				it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(it);
			}

			break;
		case R.id.iv_cancle://x叉叉
			finish();
			break;

		default:
			break;
		}

	}

}
