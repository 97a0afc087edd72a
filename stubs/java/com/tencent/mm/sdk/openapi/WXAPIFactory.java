/*
 * Plain stand-in for the old WeChat SDK's WXAPIFactory (com.tencent.mm.sdk.openapi), which no
 * registry serves. WeChat sign-in and pay go through the WeChat app, an outside service that isn't
 * installed here: the API it makes reports API level 0 and sends nothing to WeChat, and no intent
 * carries a WeChat reply. Only the members the app calls are here.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {

    private static final String TAG = "WXAPIFactory";

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return false;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                Log.d(TAG, "WeChat is not installed: request of type " + req.getType() + " not sent");
                return false;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                return false;
            }

            @Override
            public int getWXAppSupportAPI() {
                return 0;
            }
        };
    }
}
