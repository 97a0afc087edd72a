package com.telravan.rollclass.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.telravan.rollclass.view.LoadingDialog;

/**
 * Builders of the app's common dialogs; each returns the dialog for the caller to show.
 */
public class ShowDialogUtils {

    /**
     * Two buttons: the positive one with positiveListener, the negative one with negativeListener
     * (a null listener just closes the dialog).
     */
    public static Dialog alertConfirm(Context context, int titleRes, int messageRes, int positiveRes, int negativeRes,
                                      DialogInterface.OnClickListener positiveListener,
                                      DialogInterface.OnClickListener negativeListener) {
        // The ids are resolved here; an id that is not a string resource throws
        // Resources.NotFoundException.
        return alertConfirm(context, context.getString(titleRes), context.getString(messageRes),
                context.getString(positiveRes), context.getString(negativeRes), positiveListener, negativeListener);
    }

    /**
     * Two buttons: button1Text with button1 in the positive place, button2Text with button2 in the
     * negative place.
     */
    public static Dialog alertConfirm(Context context, String title, String message, String button1Text, String button2Text,
                                      DialogInterface.OnClickListener button1,
                                      DialogInterface.OnClickListener button2) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        // AlertDialog closes the dialog after either button, so a null listener just closes it.
        builder.setPositiveButton(button1Text, button1);
        builder.setNegativeButton(button2Text, button2);
        // Built, not shown; the caller calls show().
        return builder.create();
    }

    /**
     * One button with its listener.
     */
    public static Dialog alertInfo(Context context, int titleRes, int messageRes, int buttonRes,
                                   DialogInterface.OnClickListener listener) {
        return alertInfo(context, context.getString(titleRes), context.getString(messageRes),
                context.getString(buttonRes), listener);
    }

    /**
     * One button that closes the dialog.
     */
    public static Dialog alertInfo(Context context, String title, String message, String buttonText) {
        // A null listener makes the button only close the dialog.
        return alertInfo(context, title, message, buttonText, null);
    }

    public static Dialog alertInfo(Context context, String title, String message, String buttonText,
                                   DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(buttonText, listener);
        return builder.create();
    }

    /**
     * A dialog that shows the given view, such as a download's progress bar.
     */
    public static Dialog alertInfo(Context context, View content) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // No title or buttons, so the dialog closes only by back, an outside touch, or code that
        // holds it.
        builder.setView(content);
        return builder.create();
    }

    /**
     * The loading dialog with a message; it cannot be closed by touching outside it.
     */
    public static Dialog showLoadingDialog(Context context, int messageRes) {
        LoadingDialog dialog = new LoadingDialog(context);
        dialog.setMessage(context.getString(messageRes));
        // Only outside touches are blocked; the back key is left as LoadingDialog sets it.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
