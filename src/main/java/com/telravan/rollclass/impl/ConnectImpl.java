/*
 * Drives the dialogs around one HTTP request: start checks connectivity and shows a cancellable
 * loading dialog, finish and success dismiss it, and failure shows a failure dialog. Both dialogs
 * are created lazily and then reused by the same instance. When start finds no network it clears
 * netWork, and nothing sets it back, so every later callback on that instance does nothing.
 * Cancelling the loading dialog sets isCancel, which stops failure from showing its dialog.
 */
package com.telravan.rollclass.impl;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.telravan.rollclass.http.HttpUtils;
import com.telravan.rollclass.utils.CustomShowDialogUtils;
import com.telravan.rollclass.utils.ToastUtils;
import com.telravan.rollclass.view.LoadingDialog;

/**
 * HTTP 请求加载回调类
 */
public class ConnectImpl implements ConnectCallBack {
	
    /**
     * Used to build both dialogs, to look up the connectivity service and as the argument to the
     * request cancel call.
     */
    private Context context;
    /**请求加载提示框组件*/
    private LoadingDialog progressDialog;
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
    public ConnectImpl(Context context) {
        this.context = context;
    }

    @Override
    public void start(Object... start) {
        // Offline: only a toast is shown, and netWork is cleared for good, so no dialog appears on
        // this instance afterwards.
        if (!CheckNetwork()) {
            ToastUtils.show("网络已断开,请检查网络");
            netWork = false;
        } else {
            // A netWork cleared by an earlier start still blocks the dialog here, even once the
            // network is back.
            if (netWork) {
            	/*如果加载提示框不存在则创建加载提示框，并设置取消监听*/
                if (progressDialog == null) {
                    progressDialog = CustomShowDialogUtils.loading(context);
                    progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            isCancel = true;
                            // Asks the shared client to cancel requests for this context; isCancel
                            // is set first so the failure callback that follows stays silent.
                            HttpUtils.getClient().cancelRequests(context, true);
                        }
                    });
                }
                progressDialog.show();
            }
        }
    }

    @Override
    public void finish(Object... object) {
        // finish and success both dismiss, so the loading dialog closes whichever of them runs
        // first.
        if (netWork) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    public void failure(Object... object) {
        if (netWork) {
            if (!isCancel) {
                if (failDialog == null) {
                    failDialog = CustomShowDialogUtils.loadingFail(context);
                }
                // The isShowing check stops a second failure from showing the same dialog twice.
                if (!failDialog.isShowing()) {
                    failDialog.show();
                }
            }
        }
    }

    @Override
    public void success(Object... object) {
        if (netWork) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * 检测网络链接
     * @return	是否链接
     */
    public boolean CheckNetwork() {
        // Returns false when there is no connectivity service or no active network; true only when
        // the active network reports itself available.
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
