/*
 * A ConnectCallBack that shows no loading dialog: start only checks connectivity and shows a toast
 * when offline, finish and success do nothing, and failure shows a lazily created failure dialog.
 * Once start clears netWork it stays false, so failure then shows nothing.
 */
package com.telravan.rollclass.impl;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.telravan.rollclass.utils.CustomShowDialogUtils;
import com.telravan.rollclass.utils.ToastUtils;

/**
 * HTTP 请求加载回调类
 */
public class NoDialogConnectImpl implements ConnectCallBack {

	/**
	 * Used to look up the connectivity service and to build the failure dialog.
	 */
	private Context context;
	/**请求加载提示框组件*/
	private ProgressDialog progressDialog;
	/**HTTP 请求失败显示框*/
	public Dialog failDialog;
	/**
	 * HTTP 请求是否被取消
	 * 	true	请求已被取消
	 * 	false	请求未被取消
	 */
	private boolean isCancel = false;
	/**网络连接是否可用
	 *  false 网络不可用
	 *  true  网络可用
	 * */
	private boolean netWork = true;


	/**
	 * HTTP 加载回调方法类构造函数
	 * @param context 依赖环境
	 */
	public NoDialogConnectImpl(Context context) {
		this.context = context;
	}

	@Override
	public void start(Object... start) {
		if (!CheckNetwork()) {
			ToastUtils.show("网络已断开,请检查网络");
			// Nothing sets this back to true, so this instance shows no failure dialog from now
			// on.
			netWork = false;
		}
	}

	@Override
	public void finish(Object... object) {
	}

	@Override
	public void failure(Object... object) {
		if (netWork) {
			// Nothing in this class sets isCancel, so this check always passes.
			if (!isCancel) {
				if (failDialog == null) {
					failDialog = CustomShowDialogUtils.loadingFail(context);
				}
				// The isShowing check keeps repeated failures from showing the same dialog twice.
				if (!failDialog.isShowing()) {
					failDialog.show();
				}
			}
		}
	}

	@Override
	public void success(Object... object) {
	}

	/**
	 * 检测网络链接
	 * @return 是否链接
	 */
	public boolean CheckNetwork() {
		// False when there is no connectivity service or no active network; true only when the
		// active network reports itself available.
		boolean flag = false;
		ConnectivityManager cwjManager =
				(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cwjManager != null) {
			NetworkInfo info = cwjManager.getActiveNetworkInfo();
			if (info != null) flag = info.isAvailable();
		}
		return flag;
	}
}
