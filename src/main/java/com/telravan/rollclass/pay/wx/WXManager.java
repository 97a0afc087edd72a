/*
 * Holds one shared WeChat API handle in a public static field, which stays null until something
 * assigns it.
 */
package com.telravan.rollclass.pay.wx;

import com.tencent.mm.sdk.openapi.IWXAPI;

/**
 * 微信接口的共用实例：支付页面注册后放在这里，微信回调页面优先使用它。
 */
public class WXManager {

	public static IWXAPI api;
}
