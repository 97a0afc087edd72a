/*
 * Shows a finished study report as a web page. Once a page with the same scheme, host and port as
 * PAGE_URL finishes loading, the user id, session and baseline_detail_id from the launching Intent
 * are pushed into the page's getStuIdDetId script function. The page can close the screen through
 * the "android" bridge, and load errors blank the view and offer a retry dialog. onCreate must
 * call init before initData, since initData uses the views init finds.
 */
package com.telravan.rollclass.activities.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.TextView;

import com.telravan.rollclass.ApplicationContext;
import com.telravan.rollclass.R;
import com.telravan.rollclass.base.BaseActivity;
import com.telravan.rollclass.utils.WebViewJavaScriptFunction;
import com.telravan.rollclass.utils.X5WebView;
import com.telravan.rollclass.utils.X5WebViewUtils;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 学习报告_已完成_学习报告
 */

public class ReportDetailActivity extends BaseActivity implements View.OnClickListener{
    private ImageView mTopRight;
    private ImageView mTopLeft;
    private TextView mTopTitle;
    private X5WebView mWvReportDetail;
    private Context mContext;
    private Intent mIntent;
    private String baseline_detail_id;

    /**
     * Loaded at startup and used by isPageOrigin as the origin that may receive the user
     * parameters.
     */
    private static final String PAGE_URL = "http://www.lesson-server.example/ssx-student/mWeb/getPrepare4StudentDetailId.html";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);

        init();
        initData();
        setListener();
    }

    private void init() {
        mTopRight = (ImageView) findViewById(R.id.iv_top_right);
        mTopLeft = (ImageView) findViewById(R.id.iv_top_left);
        mTopTitle = (TextView) findViewById(R.id.tv_top_title);
        mWvReportDetail = (X5WebView) findViewById(R.id.wv_report);
    }

    private void initData() {
        mContext = this;

        // The right-hand top button is hidden; only the left button gets a click listener.
        mTopRight.setVisibility(View.GONE);
        mTopTitle.setText(R.string.view_report);

        mIntent = getIntent();
        // Requires extras on the launching Intent; without them getExtras returns null and this
        // throws.
        baseline_detail_id = mIntent.getExtras().getString("baseline_detail_id");

        X5WebViewUtils.init(mWvReportDetail);
        // Registered before loadUrl so the report page's first load can already call into the
        // android object.
        mWvReportDetail.addJavascriptInterface(new JavaScriptinterface(this), "android");
        //设置监听
        mWvReportDetail.setWebViewClient(new MyWebViewClient());

        mWvReportDetail.loadUrl(PAGE_URL);
    }

    private void setListener() {
        mTopLeft.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_top_left:
                finish();
                break;
        }
    }

    public class JavaScriptinterface implements WebViewJavaScriptFunction {

        Activity mActivity;

        public JavaScriptinterface(Activity mActivity) {
            this.mActivity = mActivity;
        }

        @Override
        public void onJsFunctionCalled(String tag) {

        }

        @JavascriptInterface
        public void checkAnswer() {

        }


        @JavascriptInterface
        public void submiteAnswer() {

        }

        @JavascriptInterface
        public void finishActivity() {
            // finish is posted to the main looper rather than called from the bridge thread, and
            // runs after one second.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            },1000);

        }

    }

    private static boolean isPageOrigin(String url) {
        if (url == null) {
            return false;
        }
        Uri page = Uri.parse(PAGE_URL);
        Uri target = Uri.parse(url);
        // Scheme and host compare case-insensitively, with a missing part becoming the text
        // "null"; ports must be equal, and -1 stands for none, so an explicit :8080 fails while
        // any path on the same host passes.
        return page.getScheme().equalsIgnoreCase(String.valueOf(target.getScheme()))
                && page.getHost().equalsIgnoreCase(String.valueOf(target.getHost()))
                && page.getPort() == target.getPort();
    }

    private class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, final String url) {

            // Keeps all navigation in this view; true tells the WebView the load was handled here.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            // Skips foreign pages and the about:blank shown after an error, so the parameters go
            // only to pages from PAGE_URL's origin.
            if (!isPageOrigin(url)) {
                return;
            }
            // For example userId 42, session abc and baseline_detail_id 9 become "42&abc&9" inside
            // the single-quoted script argument.
            String params=ApplicationContext.userInfo.userId+"&"+ApplicationContext.session+"&"+baseline_detail_id;
            mWvReportDetail.loadUrl("javascript:getStuIdDetId('" + params + "')");
        }

        @Override
        public void onReceivedError(final WebView view, int errorCode, String description, final String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            AlertDialog.Builder builder=new AlertDialog.Builder(mContext);
            builder.setTitle("温馨提示");
            builder.setMessage("加载失败！是否重新加载？");
            builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                @Override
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
            Dialog dia=builder.create();
            // Blanking first hides the error page under the dialog; choosing "确定" reloads
            // failingUrl, which runs onPageFinished again on success.
            view.loadUrl("about:blank");
            dia.show();

        }

    }

}
