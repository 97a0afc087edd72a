/*
 * Plain stand-in for the old WeChat SDK's BaseReq (see com.tencent.mm.sdk.openapi.WXAPIFactory):
 * a request to the WeChat app, told apart by its type.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

    public abstract int getType();
}
