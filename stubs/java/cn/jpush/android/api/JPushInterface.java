/*
 * Plain stand-in for the JPush push SDK (cn.jpush.android.api), an outside push service that
 * can't be had here: it registers nothing and no push ever arrives. Only the members the app
 * calls are here.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

import java.util.Set;

public class JPushInterface {

    private static final String TAG = "JPushInterface";

    /** The broadcast a custom message comes in, with its text and its extras (a JSON text). */
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
        Log.d(TAG, "push service not available: stand-in");
    }

    public static void setPushNotificationBuilder(Integer id, CustomPushNotificationBuilder builder) {
    }

    public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
        Log.d(TAG, "alias " + alias + " tags " + tags);
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
