package com.telravan.rollclass.utils;

import android.annotation.TargetApi;
import android.os.Build;

import java.lang.annotation.Documented;

/**
 * 此注解用于标识被 Webview 加载的 js脚本文件夹中包含的js方法
 * 由于在 API 17 以上版本被加载的JavaScript方法必须有此注解才能够被调用
 *
 */
@Documented
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
@JavaScriptInterface
public @interface JavaScriptInterface {
}
