/*
 * Displays a help page bundled in the app's assets inside an X5WebView, under the shared top bar
 * whose back arrow closes the screen. It also declares a WebViewClient subclass that keeps link
 * navigation inside the view and offers a reload dialog on load errors. A JavaScript bridge class
 * that holds an activity is declared as well.
 */
package com.telravan.rollclass.activities.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telravan.rollclass.R;
import com.telravan.rollclass.base.BaseActivity;
import com.telravan.rollclass.utils.WebViewJavaScriptFunction;
import com.telravan.rollclass.utils.X5WebView;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class HelpNewInfoDetailActivity extends BaseActivity implements View.OnClickListener {

    public String goodsname;
    private TextView mTopTitle;
    private X5WebView mWvHelpNewInfo;
    private Context mContext;
    private ImageView mIvTopLeft;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_info_detail);
        init();
        setListener();
        initValue();
    }

    private void init() {
        mWvHelpNewInfo = (X5WebView) findViewById(R.id.wv_help_new_info);
        mTopTitle = (TextView) findViewById(R.id.tv_top_title);
        mIvTopLeft = (ImageView) findViewById(R.id.iv_top_left);
    }

    private void initValue() {
        // mContext is set here, after init, and the error dialog in MyWebViewClient is built with
        // it.
        mContext = this;
        mTopTitle.setText(R.string.activity_setting_send_help);
        mWvHelpNewInfo.loadUrl("file:///android_asset/myCourse/help-info.html");
    }

    private void setListener() {
        mIvTopLeft.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_top_left:
                finish();
                break;
        }
    }

    class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads every requested URL in this same view and returns true, so links never hand
            // off to an external browser.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
        }

        @Override
        public void onReceivedError(final WebView view, int errorCode, String description, final String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Builds a dialog with the context stored by initValue. The negative button reloads
            // the failing URL in the same view, and the positive button only closes the dialog.
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle("温馨提示");
            builder.setMessage("加载失败！是否重新加载？");
            builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    view.loadUrl(failingUrl);
                    dialog.dismiss();
                }
            });
            builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            final AlertDialog dialog = builder.create();
            // Blanking the view first keeps the engine's error page from showing behind the
            // dialog; a retry then replaces the blank page with failingUrl.
            view.loadUrl("about:blank");
            dialog.show();
        }
    }

    public class JavaScriptinterface implements WebViewJavaScriptFunction {
        Activity mActivity;

        public JavaScriptinterface(Activity activity) {
            mActivity = activity;
        }

        @Override
        public void onJsFunctionCalled(String tag) {
        }
    }
}
