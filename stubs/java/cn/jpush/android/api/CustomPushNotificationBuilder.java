/*
 * Plain stand-in for JPush's custom notification layout (see JPushInterface): with no push
 * service nothing is ever shown in it.
 */
package cn.jpush.android.api;

import android.content.Context;

public class CustomPushNotificationBuilder {

    public int layoutIconDrawable;
    public String developerArg0;

    public CustomPushNotificationBuilder(Context context, int layout, int iconId, int titleId, int textId) {
    }
}
