/*
 * Builds the app's dialogs for version updates, download failure, lost network, failed loading,
 * busy spinners, a login prompt and forced updates, mostly on top of the inherited alertInfo and
 * alertConfirm helpers. Methods that return a Dialog leave showing it to the caller, while the
 * void methods show theirs at once. Several exit handlers cast the context to Activity and finish
 * it, so callers of those must pass an Activity, not an application context.
 */
package com.telravan.rollclass.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.telravan.rollclass.R;
import com.telravan.rollclass.activities.login.LoginActivityNew;
import com.telravan.rollclass.bean.VersionInfo;
import com.telravan.rollclass.http.OkHttpConnect;
import com.telravan.rollclass.view.LoadingDialog;

/**
 * 与对话框显示相关的工具类
 */
public class CustomShowDialogUtils extends ShowDialogUtils {

    /**
     * 提供更新
     * @param update 版本信息
     * @param positiveListener 点击确定更新按钮的点击事件
     * @param negativeListener 点击暂不更新按钮的点击事件
     * @return Dialog
     */
    public static Dialog showNoticeDialog(Context context,VersionInfo update,
                                           DialogInterface.OnClickListener positiveListener,
                                           DialogInterface.OnClickListener negativeListener){

		//构造对话框
        StringBuffer updateMsgBuff = new StringBuffer();
        // The message is built line by line: the new-version text, then, if the description is
        // non-empty, a content header and the description, then the must-update notice when the
        // update is forced; e.g. a forced update with an empty description gives two lines.
        updateMsgBuff.append(context.getString(R.string.soft_have_new_version, update.getVer()));

        if(update.getDescription() != null && !"".equals(update.getDescription())){
            updateMsgBuff.append("\n");
            updateMsgBuff.append(context.getString(R.string.soft_update_content));
            updateMsgBuff.append("\n");
            updateMsgBuff.append(update.getDescription());
        }
        if(update.isForceup()){
            updateMsgBuff.append("\n");
            updateMsgBuff.append(context.getString(R.string.soft_update_must));
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder .setTitle(R.string.soft_updating);
        builder .setMessage(updateMsgBuff.toString());
        // The dialog cannot be dismissed with back, so with a forced update the update button is
        // the only way out.
        builder .setCancelable(false);
        builder .setPositiveButton(R.string.soft_update_updatebtn, positiveListener);
        // The "later" button is added only for optional updates.
        if(!update.isForceup()){
            builder.setNegativeButton(R.string.soft_update_later, negativeListener);
        }
        Dialog noticeDialog = builder.create();
        return noticeDialog;
    }

    /**
     * 测试版提供更新
     * @param context 上下文
     * @param position 确定按钮对应的点击事件
     * @return Dialog
     */
    public static Dialog showTestVerError(Context context,DialogInterface.OnClickListener position){

        // Single-button notice; the passed listener handles the confirm click.
        return alertInfo(context, R.string.dialog_common_title,
                R.string.soft_test_version_update_tip,
                R.string.dialog_common_btn_positive_sure,
                position);
    }

    /**
     * 下载失败
     * @param context 上下文
     * @param position 确定按钮对应的点击事件
     * @param neutral 取消按钮对应的点击事件
     * @return Dialog
     */
    public static Dialog showDownloadError(Context context,DialogInterface.OnClickListener position,DialogInterface.OnClickListener neutral){

        // Confirm and cancel buttons; the second listener is passed as the cancel action.
        return alertConfirm(context, R.string.dialog_common_title,
                R.string.soft_version_update_fail,
                R.string.dialog_common_btn_positive_sure,
                R.string.dialog_common_btn_negative_cancel,
                position,
                neutral);
    }

    /**
     * 显示下载内容的提示框
     * @param context 上下文
     * @param v 显示的内容
     * @return Dialog
     */
    public static Dialog showDownloadDialog(Context context,View v){

        // The caller supplies the view, for example a progress layout, and keeps a reference to
        // update it during the download.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.soft_updating);
        builder.setView(v);
        return builder.create();
    }

    /**
     * 设置网络
     * @param context 上下文
     */
    public static void showSetNetworkModeDialog(final Context context){

        // The negative button gets a null listener, so it only closes the dialog; the positive one
        // opens the system settings through ActivityLauncher.
        Dialog dialog = alertConfirm(
                context,
                R.string.dialog_title,
                R.string.activity_repository_not_network_permission,
                R.string.activity_repository_not_network_permission_position,
                R.string.activity_repository_not_network_permission_negative,
                new DialogInterface.OnClickListener(){

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityLauncher.showSetting(context);
                    }
                },null);
        dialog.show();
    }


    /**
     * 获取数据失败。用户务必重试
     * @param context 上下文
     * @param position 确定按钮的响应事件
     * @return Dialog
     */
    public static Dialog loadingFail(Context context,
                                     DialogInterface.OnClickListener position){
        // No negative button and the dialog stays cancelable, so the caller's listener runs only
        // if the user presses the positive button.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.dialog_title);
        builder.setMessage(R.string.dialog_fail_message);
        builder.setPositiveButton(R.string.dialog_fail_positive_button,position);
        return builder.create();
    }

    /**
     * 数据链接错误
     * @param context 上下文
     * @param clickListener 确定按钮的响应事件
     */
    public static void showNetworkDisconnect(final Context context,DialogInterface.OnClickListener clickListener){

        // Retry is delegated to the caller's listener; escape finishes the current Activity.
        Dialog dialog = alertConfirm(context, R.string.dialog_title,
                R.string.toast_connect_internel_fail,
                R.string.retry_update,
                R.string.dialog_esc, clickListener, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((Activity)context).finish();
                    }
                });

        dialog.show();
    }

    /**
     * @param context 上下文
     * @return LoadingDialog
     */
    public static LoadingDialog loading(Context context){
        // Back may cancel the loading dialog, but a touch outside it does not.
        LoadingDialog dialog = new LoadingDialog(context);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * 加载数据失败 提示
     * @param context 上下文
     * @return Dialog
     */
    public static Dialog loadingFail(final Context context){
        // Same text as the listener overload, but the positive button only dismisses, so nothing
        // is retried.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.dialog_title);
        builder.setMessage(R.string.dialog_fail_message);
        builder.setPositiveButton(R.string.dialog_fail_positive_button, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        return builder.create();
    }

    /**
     * 显示正在处理对话框
     * @param context 上下文
     * @return ProgressDialog
     */
    public static ProgressDialog servicing(Context context){
        // Spinner style shows indefinite progress; back cancels it.
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setCancelable(true);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage(context.getResources().getString(R.string.servicing));
        return dialog;
    }


    /**
     * 加载数据失败 再试一次
     * @param context 上下文
     * @param connect 重试时使用的连接
     * @return Dialog
     */
    public static Dialog loadingFail(final Context context,final OkHttpConnect connect){
        // Retry overload tied to a connection: the positive button calls unRegUserInfo on the
        // given connect, and both escape and cancel finish the Activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.dialog_title);
        builder.setMessage(R.string.toast_connect_internel_fail);
        builder.setPositiveButton(R.string.retry_update, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface ondialog, int which) {
                //retry
                connect.unRegUserInfo();
            }
        });
        builder.setNeutralButton(R.string.dialog_esc, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ((Activity)context).finish();
            }
        });

        Dialog dialog = builder.create();
        // Cancelling with back is treated like escape, so the screen is never left open without
        // its data.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                ((Activity)context).finish();
            }
        });
        return dialog;
    }

    /**
     * 显示登录对话框
     * @param context 当前上下文
     * @param free 是否是免费
     *
     */
    public static void showLoginDialog(final Context context,DialogInterface.OnClickListener clickListener,final boolean free){
        // The free flag only picks which message is shown; the buttons and actions are the same.
        Dialog dialog = alertConfirm(context, R.string.dialog_title,
                free?R.string.capture_activity_code_is_charge_free:R.string.capture_activity_code_is_charge,
                R.string.capture_activity_code_is_charge_postive,
                R.string.capture_activity_code_is_charge_negative, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The login screen receives a bundle whose login_flag is -1 under the
                        // extra "login_bundle".
                        Bundle bundle = new Bundle();
                        bundle.putInt("login_flag",-1);
                        Intent intent = new Intent(context, LoginActivityNew.class);
                        intent.putExtra("login_bundle",bundle);
                        // CLEAR_TOP removes any activities above an existing login screen in the
                        // task instead of stacking a second one.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        ((Activity)context).startActivityForResult(intent, 1);
                    }
                }, clickListener);

        // Starting for result with request code 1 lets the calling Activity react when login
        // returns; the caller's listener handles the negative button.
        dialog.show();
    }

    /**
     * 要求用户更新，取消则关闭当前界面
     * @param context 上下文
     * @param positive 确定按钮的响应事件
     */
    public static void showOverdueUpdate(final Context context,DialogInterface.OnClickListener positive){

        // Declining the update closes the current screen, so it cannot be used without updating.
        Dialog dialog = alertConfirm(context, R.string.dialog_title, R.string.please_update,
                R.string.please_update_postive, R.string.dialog_esc,
                positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((Activity)context).finish();
                    }
                });
        dialog.show();
    }
}
