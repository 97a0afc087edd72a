/*
 * Plain stand-in for Bugly's crash reporter, an outside crash-upload service that can't be had
 * here: nothing is uploaded.
 */
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {

    public static void initCrashReport(Context context, String appId, boolean debug) {
    }
}
