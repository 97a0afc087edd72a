/*
 * Plain stand-in for the old WeChat SDK's PayReq (see com.tencent.mm.sdk.openapi.WXAPIFactory):
 * the pay request the pay screen hands to WeChat, whose answer comes back to WXPayEntryActivity.
 * WeChat isn't installed here, so no such request is ever sent and nothing is paid.
 */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {

    /** The type of a pay request and reply (WXPayEntryActivity checks 5). */
    private static final int TYPE = 5;

    public String appId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;

    @Override
    public int getType() {
        return TYPE;
    }
}
