/*
 * Progress dialog using the loadindDialog style, whose content is set to the dialog_loading_new
 * layout when the dialog is created.
 */
package com.telravan.rollclass.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.telravan.rollclass.R;

public class LoadingDialog extends ProgressDialog {
    private ImageView iv_dialog;
    private Animation animation;
    private LinearInterpolator lin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called after super.onCreate, so the custom layout is set last and is what the dialog
        // displays.
        setContentView(R.layout.dialog_loading_new);
    }

    /**
     * 构造器
     *
     * @param context 上下文对象
     */
    public LoadingDialog( Context context) {
        super( context, R.style.loadindDialog );


    }

    @Override
    public void onStart() {
        super.onStart();



    }
}
