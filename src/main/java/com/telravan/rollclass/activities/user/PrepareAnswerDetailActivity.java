/*
 * Shows a web page for a problem's teacher answer and wires it to the app both ways. Once a page
 * from PAGE_URL's scheme, host and port finishes loading, the user id, session and problemId are
 * pushed into the page's getProblemId script function. The page calls back through the "android"
 * bridge. getMovieId stores the id and posts MOVIEID to mHandler, which asks mConnect for goods
 * base info. prepareAnswerDetailCallBack keeps the reply in goodsInfo and hands it to
 * OkHttpConnect.resolveBaseInfo. Load errors blank the view and offer a retry dialog.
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
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.TextView;

import com.telravan.rollclass.ApplicationContext;
import com.telravan.rollclass.R;
import com.telravan.rollclass.base.BaseActivity;
import com.telravan.rollclass.bean.GoodsInfo;
import com.telravan.rollclass.http.OkHttpConnect;
import com.telravan.rollclass.http.UrlConstans;
import com.telravan.rollclass.impl.OkConnectImpl;
import com.telravan.rollclass.utils.WebViewJavaScriptFunction;
import com.telravan.rollclass.utils.X5WebView;
import com.telravan.rollclass.utils.X5WebViewUtils;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 回答详情_准备界面
 */

public class PrepareAnswerDetailActivity extends BaseActivity implements View.OnClickListener{
    private TextView mTopTitle;
    private ImageView mTopLeft;
    private Context mContext;
    private OkHttpConnect mConnect;
    private Intent mIntent;
    private String problemId;
    private X5WebView mWebView;

    /**
     * Message code that mHandler reads as "a movie id has arrived from the page".
     */
    public static final int MOVIEID = 1;

    /**
     * Loaded when the screen opens; its scheme, host and port also decide which finished pages
     * receive the user parameters.
     */
    private static final String PAGE_URL = "http://www.lesson-server.example/ssx-student/mWeb/TeacherAnswer.html";

    public GoodsInfo goodsInfo;

    /**
     * Written by the page through getMovieId and read later by mHandler, so it holds only the most
     * recent id.
     */
    public  String movieId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prepare_answer_detail);

        // init must run first, because initValue sets text on and configures the views it looks
        // up.
        init();
        initValue();
        setListener();
    }

    private void init(){
        mTopTitle = (TextView) findViewById(R.id.tv_top_title);
        mTopLeft = (ImageView) findViewById(R.id.iv_top_left);

        mWebView=(X5WebView) findViewById(R.id.wv_prepare_answer_web);
    }

    private void initValue(){
        mTopTitle.setText(R.string.teacher_parsing);

        mContext=this;
        mConnect=new OkHttpConnect(mContext,new prepareAnswerDetailCallBack(mContext));

        mIntent=getIntent();

        // The launching Intent must carry extras, or getExtras returns null and this line throws;
        // the id is sent to the page only after it finishes loading.
        problemId=mIntent.getExtras().getString("problemId");

        X5WebViewUtils.init(mWebView);
        // Page scripts reach JavaScriptinterface as the global object android; it is registered
        // before loadUrl so the first load already sees it.
        mWebView.addJavascriptInterface(new JavaScriptinterface(this), "android");
        mWebView.setWebViewClient(new MyWebViewClient());

        mWebView.loadUrl(PAGE_URL);

    }

    private void setListener(){
        mTopLeft.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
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

        /**
         * The request is not made here but posted to mHandler, so mConnect is used from the thread
         * that created mHandler rather than the bridge's calling thread.
         */
        @JavascriptInterface
        public void getMovieId(String movieId) {
            PrepareAnswerDetailActivity.this.movieId=movieId;
            mHandler.sendEmptyMessage(MOVIEID);
        }

        @JavascriptInterface
        public void finishActivity() {
            // Closing is posted to the main looper and happens one second (1000 ms) after the page
            // asks for it.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            },1000);

        }

    }

    /**
     * Bound to the looper of the thread that builds the activity; each MOVIEID message reads
     * movieId when handled, so two quick calls can both request the later id.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case MOVIEID:
                    mConnect.getGoodsBaseInfo(null,movieId);
                    break;
            }
        }
    };

    private class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, final String url) {

            // Every link is loaded in this same view, and returning true marks the navigation as
            // handled, so pages stay inside this screen.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            // Pages from another origin get no parameters; the about:blank loaded on error fails
            // this check too.
            if (!isPageOrigin(url)) {
                return;
            }
            // Joined with '&': userId 42, session abc and problemId 7 give "42&abc&7", passed as
            // one quoted string argument.
            String params=ApplicationContext.userInfo.userId+"&"+ApplicationContext.session+"&"+problemId;
            mWebView.loadUrl("javascript:getProblemId('" + params + "')");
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
            // The failing page is replaced by about:blank before the dialog shows; the "确定" button
            // reloads failingUrl, while "取消" only closes the dialog.
            view.loadUrl("about:blank");
            dia.show();

        }

    }

    private static boolean isPageOrigin(String url) {
        if (url == null) {
            return false;
        }
        Uri page = Uri.parse(PAGE_URL);
        Uri target = Uri.parse(url);
        // String.valueOf turns a missing scheme or host into the text "null", so this does not
        // throw. The path is ignored, and a URL with no port gives -1 on both sides: the same host
        // with /other.html matches, but the same host on :8080 does not.
        return page.getScheme().equalsIgnoreCase(String.valueOf(target.getScheme()))
                && page.getHost().equalsIgnoreCase(String.valueOf(target.getHost()))
                && page.getPort() == target.getPort();
    }

    private class prepareAnswerDetailCallBack extends OkConnectImpl{

        public prepareAnswerDetailCallBack(Context context) {
            super(context);
        }

        @Override
        public void success(Object... success) {
            super.success(success);
            // success[0] names the finished request and success[1] carries its result; replies to
            // other requests are left to super.success alone.
            if (UrlConstans.GOODS_BASE_INFO.equals(success[0])){
                goodsInfo = (GoodsInfo) success[1];
                OkHttpConnect.resolveBaseInfo(mContext,goodsInfo,false,null);
            }
        }
    }
}
