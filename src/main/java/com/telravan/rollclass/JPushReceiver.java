/*
 * Receives a push broadcast, stores its message text and extra field in the shared
 * ApplicationContext fields that TanchuActivity reads, then opens that popup.
 * FLAG_ACTIVITY_NEW_TASK is set because a receiver's context is not an Activity.
 */
package com.telravan.rollclass;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telravan.rollclass.activities.TanchuActivity;

import cn.jpush.android.api.JPushInterface;

/**
 * 接收极光推送的自定义消息：消息文字和附加字段交给弹出框（TanchuActivity）
 */
public class JPushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		ApplicationContext.popup_text = intent.getExtras().getString(JPushInterface.EXTRA_MESSAGE, "");
		ApplicationContext.tanchuxiaoxi = intent.getExtras().getString(JPushInterface.EXTRA_EXTRA, "");
		Intent popup = new Intent(context, TanchuActivity.class);
		popup.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(popup);
	}
}
