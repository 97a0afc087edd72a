/*
 * Plain stand-in for the old WeChat SDK's IWXAPI (com.tencent.mm.sdk.openapi), the link to the
 * WeChat app for sign-in and pay, an outside service that isn't installed here (see WXAPIFactory).
 * Only the members the app calls are here.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    boolean sendReq(BaseReq req);

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);

    /** The API level of the installed WeChat app, 0 when there is none. */
    int getWXAppSupportAPI();
}
