/*
 * Drives the loading and failure dialogs for an HTTP request through OkConnectCallBack. Its flow
 * matches the plain loading callback: start checks connectivity and shows a cancellable loading
 * dialog, finish and success dismiss it, and failure shows a reusable failure dialog unless the
 * user cancelled. Dialogs and the cancel call use the instance's own context. The no-argument
 * CheckNetwork that start calls reads the static context, so an older instance checks connectivity
 * through the context of the most recently constructed one.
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
public class OkConnectImpl implements OkConnectCallBack {
	
    /**
     * Static, so each new instance replaces it, and the one-argument
     * CheckNetwork reads whichever context was set last.
     */
    private static Context context;
    /**本实例的依赖环境*/
    private final Context ownContext;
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
    public OkConnectImpl(Context context) {
        // Both assignments are needed: the static one feeds the no-argument CheckNetwork, the
        // final field feeds the dialogs and the cancel call.
        OkConnectImpl.context = context;
        this.ownContext = context;
    }

    @Override
    public void start(Object... start) {
        // Calls the static no-argument check, which uses the last context given to any
        // constructor.
        if (!CheckNetwork()) {
            ToastUtils.show("网络已断开,请检查网络");
            // netWork is never set back to true, so every later callback on this instance skips
            // its dialog work.
            netWork = false;
        } else {
            if (netWork) {
            	/*如果加载提示框不存在则创建加载提示框，并设置取消监听*/
                if (progressDialog == null) {
                    progressDialog = CustomShowDialogUtils.loading(ownContext);
                    progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            isCancel = true;
                            // Uses this instance's context as the cancel tag, so only requests
                            // tagged with it are cancelled.
                            HttpUtils.getClient().cancelRequests(ownContext, true);
                        }
                    });
                }
                progressDialog.show();
            }
        }
    }

    @Override
    public void finish(Object... object) {
    	// Any exception thrown while dismissing is caught and dropped, so finish never throws;
    	// success does the same dismissal without this guard.
    	try {
    		if (netWork) {
    			if (progressDialog != null && progressDialog.isShowing()) {
    				progressDialog.dismiss();
    			}
    		}
		} catch (Exception e) {
		}
    }

    @Override
    public void failure(Object... object) {
        if (netWork) {
            // isCancel is set only by the loading dialog's cancel listener, so a request the user
            // cancelled ends without the failure dialog.
            if (!isCancel) {
                if (failDialog == null) {
                    failDialog = CustomShowDialogUtils.loadingFail(ownContext);
                }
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
    public static boolean CheckNetwork() {
        // The static context is null until an instance has been constructed, so calling this first
        // throws a NullPointerException.
        boolean flag = false;
        ConnectivityManager cwjManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cwjManager != null) {
            NetworkInfo info = cwjManager.getActiveNetworkInfo();
            if (info != null) flag = info.isAvailable();
        }
        return flag;
    }
    
    /**
     * 检测网络链接静态方法
     * @return	是否链接
     */
    public static boolean CheckNetwork(Context context) {
    	// Same test as the no-argument version, but against the given context, so it works before
    	// any instance exists.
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
