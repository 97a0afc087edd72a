/*
 * Plain stand-in for the old WeChat SDK's SendAuth (see com.tencent.mm.sdk.openapi.WXAPIFactory):
 * the sign-in request and its reply, which carries the code the app's server signs in with.
 */
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public final class SendAuth {

    /** The type of a sign-in request and reply. */
    private static final int TYPE = 1;

    private SendAuth() {
    }

    public static class Req extends BaseReq {

        public String scope;
        public String state;

        @Override
        public int getType() {
            return TYPE;
        }
    }

    public static class Resp extends BaseResp {

        public String code;

        @Override
        public int getType() {
            return TYPE;
        }
    }
}
