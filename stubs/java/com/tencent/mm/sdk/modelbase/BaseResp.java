/*
 * Plain stand-in for the old WeChat SDK's BaseResp (see com.tencent.mm.sdk.openapi.WXAPIFactory):
 * the WeChat app's reply, told apart by its type (1 sign-in, 5 pay), with its error code (0 done,
 * -1 failed, -2 cancelled, -4 denied).
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

    public int errCode;

    public abstract int getType();
}
