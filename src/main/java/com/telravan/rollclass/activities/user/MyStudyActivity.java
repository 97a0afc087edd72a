/*
 * Hosts a local HTML homework page in a WebView and ties it to native screens, study-time reports
 * and photo uploads. The page reaches Java by two routes. One is the JavaScriptinterface object
 * exposed as "android": its methods store ids in fields and post codes to mHandler, so that view
 * and network work happens on the main thread. The other is a prompt-based bridge that
 * MyWebChomeClient injects and passes to HostJsScope. Visit timing spans several calls: the
 * four-argument sendParams records a start time and sets FLAG, a later two-argument sendParams
 * makes goBackWebView send the start and end times, and a successful reply clears FLAG. File
 * inputs in the page go through openFileChooserCallBack, an options dialog, onActivityResult and
 * onResume, which together hand the pending ValueCallback either a file Uri or null.
 */
package com.telravan.rollclass.activities.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telravan.rollclass.ApplicationContext;
import com.telravan.rollclass.R;
import com.telravan.rollclass.activities.PicturesSubject;
import com.telravan.rollclass.base.BaseActivity;
import com.telravan.rollclass.bean.GoodsInfo;
import com.telravan.rollclass.http.HostJsScope;
import com.telravan.rollclass.http.JsCallback;
import com.telravan.rollclass.http.OkHttpConnect;
import com.telravan.rollclass.http.UrlConstans;
import com.telravan.rollclass.impl.OkNoDialogConnectImpl;
import com.telravan.rollclass.utils.ActivityLauncher;
import com.telravan.rollclass.utils.ImageUtil;
import com.telravan.rollclass.utils.JsCallJava;
import com.telravan.rollclass.utils.ReWebChomeClient;
import com.telravan.rollclass.utils.StringUtils;
import com.telravan.rollclass.utils.WebViewUtils;
import com.telravan.rollclass.view.LoadingDialog;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的学习
 */
public class MyStudyActivity extends BaseActivity implements View.OnClickListener, ReWebChomeClient.OpenFileChooserCallBack {
    /**
     * Start of the current visit in epoch milliseconds. It is set on the main thread by the
     * runnable that the four-argument sendParams posts.
     */
    private Long first_visit_time = 0L;
    /**
     * True from the moment a visit start is recorded until the server accepts the learning-info
     * report. It is static, so every instance of this activity shares it. The NEIRONG message only
     * reports while it is true.
     */
    private static Boolean FLAG = false;
    private Long last_visit_time = 0L;
    private boolean Return = false;
    private Date date;
    private Date date1;

    private static final String TAG = "UserPrepareActivity";

    /**
     * Message codes for mHandler. DETAIL is also the only dialog id that onCreateDialog builds a
     * dialog for.
     */
    private static final int GETGOODSBASEINFO = 0;
    private static final int COURSE = 1;
    private static final int XITI = 2;
    private static final int DETAIL = 3;
    private static final int DAAN = 4;
    private static final int NEIRONG = 5;
    private static final int REPORT = 7;

    /**
     * Request codes passed to startActivityForResult by showOptions and matched in
     * onActivityResult.
     */
    private static final int REQUEST_CODE_PICK_IMAGE = 0;
    private static final int REQUEST_CODE_IMAGE_CAPTURE = 1;

    private WebView mWebView;
    private ImageView mTopRight;
    private ImageView mTopLeft;
    private TextView mTopTitle;
    private OkHttpConnect mConnect;
    private Context mContext;
    private Uri uri;
    private Button mUploadAnew;
    private String shareUrl;
    public GoodsInfo goodsInfo;
    private LoadingDialog progressDialog;

    public ProgressBar mpb_course;
    public Bundle bundle;
    public String ClassId;
    public String StudentProblem;
    private String Sign;
    private String goodId;
    /**
     * Static flag; when it is true, onResume reloads the page once and clears it.
     */
    public static boolean isRefresh;
    private LinearLayout mErrorLayout;
    private String data;
    private boolean dialogFlg;
    private JsCallback callback;
    private String reurl;
    /**
     * Marker set by the page through getAnswers. It chooses which path onKeyDown takes when Back
     * is pressed.
     */
    public static String flag_answer;
    public static String mreturn;
    /**
     * Last marker or title the page sent. The DETAIL and REPORT cases show it as the title.
     */
    public static String flag;
    /**
     * Ids for the current outline. They are static, so both askQuestion and the timing report read
     * whatever the page sent last.
     */
    public static String BaseOutlineId = null;
    public static String BaseOutLineDetailId = null;
    public static String CourseId = null;
    public static String BaseOutline = null;
    private String fag;

    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, which
     * is the main thread. JavaScript bridge calls arrive on another thread and post here to touch
     * views and start requests.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case NEIRONG:
                    // A report is only sent if a start time was recorded and not yet acknowledged.
                    // Without this check, a repeated back signal would report a duration with a
                    // stale or zero start.
                    if (FLAG) {
                        goBackWebView();
                    }
                    break;
                case COURSE:
                    mTopTitle.setText(R.string.activity_user_course);
                    break;
                case XITI:
                    mTopTitle.setText(R.string.activity_exercises);
                    Log.i("FLAG", "" + String.valueOf(FLAG));
                    break;
                case DETAIL:
                    mTopTitle.setText(flag);
                    break;
                case REPORT:
                    mTopTitle.setText(flag);
                    break;
                // sendMovieId and getMovieId post these message codes. The goodId they stored is
                // read here on the main thread before the base-info request is made.
                case GETGOODSBASEINFO:
                case 1111111: // <script>sendMovieId('0A8175E7-BA6C-47F6-8CF1-21206D43328E')</ script>
                    // goodId is a plain field written on the bridge thread just before the message
                    // is sent. A second call that lands before this case runs overwrites it, and
                    // both messages then request the newer id.
                    mConnect.getGoodsBaseInfo(null, goodId);
                    break;
            }
        }

        ;
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_study);
        // init must run first, because setListener and initData use the views it looks up.
        init();
        setListener();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The connection and its callback are rebuilt each time the activity resumes. On first
        // launch this replaces the one made in initData.
        mConnect = new OkHttpConnect(mContext, new myStudyCallBack(mContext));
        if (isRefresh) {
            mWebView.reload();
            isRefresh = false;
        }
        // Covers a picker that returned without a usable file. The page's callback is still
        // pending and uri is still null, so it gets null and is released, and the page's file
        // input is not left waiting.
        if (mUploadMsg != null && StringUtils.isEmpty(uri)) {
            mUploadMsg.onReceiveValue(null);
            mUploadMsg = null;
        }

        try {
            // WebView.onResume is called through reflection. If the lookup or the call fails, the
            // stack trace is printed and resume goes on.
            mWebView.getClass().getMethod("onResume").invoke(mWebView, (Object[]) null);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    private void init() {
        isRefresh = false;
        mTopRight = (ImageView) findViewById(R.id.iv_top_right);
        mTopLeft = (ImageView) findViewById(R.id.iv_top_left);
        mTopTitle = (TextView) findViewById(R.id.tv_top_title);
        mWebView = (WebView) findViewById(R.id.wv_my_study_webview);
        mErrorLayout = (LinearLayout) findViewById(R.id.layout_error);
    }

    private void setListener() {
        mTopLeft.setOnClickListener(this);
        findViewById(R.id.b_anew_upload).setOnClickListener(this);
    }

    private void initData() {
        // mContext must be set before the OkHttpConnect below is built with it.
        mContext = this;
        mTopRight.setVisibility(View.GONE);
        mTopTitle.setText("我的作业");
        mConnect = new OkHttpConnect(mContext, new myStudyCallBack(mContext));
        WebViewUtils.init(mWebView);
        // Exposes JavaScriptinterface to page scripts as the global object "android".
        mWebView.addJavascriptInterface(new JavaScriptinterface(this), "android");
        // Installs the prompt-based bridge under the name "Activity", which dispatches to
        // HostJsScope methods. This activity also receives the file-chooser requests.
        mWebView.setWebChromeClient(new MyWebChomeClient("Activity",
                HostJsScope.class,MyStudyActivity.this));
        mWebView.setWebViewClient(new MyWebViewClient());

        // The user id and session token go into the query string of the local page, so its scripts
        // can read them.
        mWebView.loadUrl("file:///android_asset/myCourse/myHomework.html?userId=" + ApplicationContext.userInfo.userId + "&S=" + ApplicationContext.session);



        System.err.println(">>>>>>>>>file:///android_asset/myCourse/myHomework.html?userId=" + ApplicationContext.userInfo.userId);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 返回
            case R.id.iv_top_left:
                // The top-left button steps back through the WebView's history first, and closes
                // the screen only when there is no history left.
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.b_anew_upload:
                // Resends the request stored by openErrorWindow, with the same URL, body, dialog
                // flag and callback.
                HostJsScope.requestPost(mContext, reurl, data, dialogFlg, callback);
                break;
        }
    }

    class MyWebChomeClient extends WebChromeClient {

        /**
         * Turns prompt() calls from page scripts into calls on the injected class.
         */
        private JsCallJava mJsCallJava;//Js call java object
        /**
         * Records whether the bridge script has been loaded into the current page, so it is
         * injected once per page load.
         */
        private boolean mIsInjectedJS;//If had inject js into webview
        private ReWebChomeClient.OpenFileChooserCallBack mOpenFileChooserCallBack;//Callback for file choosing


        public MyWebChomeClient(String injectedName, Class injectedCls, ReWebChomeClient.OpenFileChooserCallBack openFileChooserCallBack) {
            mJsCallJava = new JsCallJava(injectedName, injectedCls);
            this.mOpenFileChooserCallBack = openFileChooserCallBack;
        }

        public MyWebChomeClient(JsCallJava jsCallJava, ReWebChomeClient.OpenFileChooserCallBack openFileChooserCallBack) {
            mJsCallJava = jsCallJava;
            this.mOpenFileChooserCallBack = openFileChooserCallBack;
        }
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // Confirms every alert at once and returns true, so no native dialog is shown and the
            // script goes on.
            result.confirm();
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // The page gets the bridge script once it has begun to load; a new page starts
            // again from low progress.
            if (newProgress <= 25) {
                mIsInjectedJS = false;
            } else if (!mIsInjectedJS) {
                // For example, progress 10 clears the flag, 30 injects the script and sets the
                // flag, and 60 does nothing. The next page starts low again and is injected once
                // more.
                view.loadUrl(mJsCallJava.getPreloadInterfaceJS());
                mIsInjectedJS = true;
            }
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            // The prompt text carries the call request. The string that JsCallJava returns becomes
            // the prompt's result, which the page script receives as its return value.
            result.confirm(mJsCallJava.call(view, message));
            return true;
        }

        //======================== file choose =========================//
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            // Every overload ends here and hands the callback to the activity, which keeps it
            // until a file Uri or null is delivered.
            mOpenFileChooserCallBack.openFileChooserCallBack(uploadMsg, acceptType);
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            openFileChooser(uploadMsg, acceptType);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            // With no accept type given, an empty one is passed on.
            openFileChooser(uploadMsg, "");
        }


    }

    private class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url != null && url.startsWith("file:///android_asset/")
                    && !url.contains("..")) {
                view.loadUrl(url);
            } else if (url != null) {
                try {
                    // If no installed app can handle the link, the exception is printed and the
                    // WebView stays where it is.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
            //remove the default load url behavior.
            return true;
        }
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }
        @Override
        public void onPageFinished(WebView webView, String s) {

        }

    }

    /**
     * Page scripts call these methods through the "android" object, on the WebView's bridge thread
     * rather than the main thread.
     */
    public class JavaScriptinterface {
        Activity mActivity;
        public JavaScriptinterface(Activity mActivity) {
            this.mActivity = mActivity;
        }
        @JavascriptInterface
        public void sendParams(String courseId, String baseoutlineId, String baseOutLineDetailId, String baseOutline) {
            CourseId = courseId;
            BaseOutlineId = baseoutlineId;
            BaseOutLineDetailId = baseOutLineDetailId;
            BaseOutline = baseOutline;
            Log.i("UserPrepareActivity&&sendParams1", CourseId + "&" + BaseOutlineId + "&" + BaseOutLineDetailId + "&" + baseOutline);
            // The start time and FLAG are set inside a posted runnable, so they are written on the
            // same thread that reads them in the NEIRONG case.
            mHandler.post(new Runnable() {
                @Override
                public void run() {

                    date = new Date();
                    first_visit_time = date.getTime();//打开的时间戳
                    FLAG = true;
                    Log.i("开始时间", first_visit_time.toString());
                }
            });

        }
        @JavascriptInterface
        public void askQuestion(String courseId, String BaseOutlineId, String BaseOutlineDetailId, String classId, String studentProblem, String sign) {
            CourseId=courseId;
            // The parameter names hide the static fields, so the class name is needed to assign
            // the fields and not the parameters.
            MyStudyActivity.BaseOutlineId=BaseOutlineId;
            MyStudyActivity.BaseOutLineDetailId=BaseOutlineDetailId;
            ClassId=classId;
            StudentProblem=studentProblem;
            Sign=sign;
            // mContext is normally this activity, but it is whatever openErrorWindow last stored.
            ActivityLauncher.showAskQuestionNewView(mContext,CourseId,MyStudyActivity.BaseOutlineId,MyStudyActivity.BaseOutLineDetailId,ClassId,StudentProblem,Sign,false);
        }
        //<script>sendParams('COURSE')</ script>///传递的标记（ COURSE ，XITI ，DETAIL ，REPORT）
        @JavascriptInterface
        public void sendParams(String value) {
            // Only stores the marker. No message is sent, so the title does not change until
            // another call posts one.
            flag = value;
            if ("XITI".equals(value)) {
                Log.i(TAG + "&&xiti", value);
            } else if ("COURSE".equals(value)) {
            }
        }

        // 回退
        @JavascriptInterface
        public void sendParams(String title, String params) {
            // Used as the page's back signal: it stores the title and asks mHandler to send the
            // study-time report if one is pending.
            flag = title;
            mHandler.sendEmptyMessage(NEIRONG);
        }

        //<script>sendTitle('REPORT')</ script>///传递的标记（ COURSE ，XITI ，DETAIL ，REPORT）
        @JavascriptInterface
        public void sendTitle(String value) {
            flag = value;
            // The REPORT case sets the top title to the value stored here.
            mHandler.sendEmptyMessage(REPORT);
        }

        //<script>sendMovieId('0A8175E7-BA6C-47F6-8CF1-21206D43328E')</ script>

        @JavascriptInterface
        public void sendMovieId(String GoodId) {
            System.err.println(">>>>>>>>>>>>>>>>sendMovieId>>>>>>>>>>>>>>>>>>>");
            goodId = GoodId;
            mHandler.sendEmptyMessage(1111111);
        }

        //<script>getMovieId('0A8175E7-BA6C-47F6-8CF1-21206D43328E')</ script>
        @JavascriptInterface
        public void getMovieId(String GoodId) {
            goodId = GoodId;
            // Uses a different message code from sendMovieId, but mHandler treats both codes the
            // same way.
            mHandler.sendEmptyMessage(GETGOODSBASEINFO);
        }

        // 你还木有购买此课程

        @JavascriptInterface
        public void nothingBuy() {

        }

        @JavascriptInterface
        public void getAnswers(String params) {
            // For example, the value "getAnswers" makes the next Back press step back three pages.
            flag_answer = params;
        }

        @JavascriptInterface
        public void toAnswerSheet(String jsonObject) {
            try {
                JSONObject object = new JSONObject(jsonObject);
                // getString throws if any of these six keys is missing. The catch below then stops
                // the method, and no screen is opened.
                String commitQuesState = object.getString("commitQuesState");
                String outLineId = object.getString("outLineId");
                String baseOutLineDetailId = object.getString("baseOutLineDetailId");
                String courseId = object.getString("courseId");
                String hrefStr = object.getString("hrefStr");
                String isNeedPicture = object.getString("isNeedPicture");

                // Routing by the two string values: commitQuesState "false" with isNeedPicture "1"
                // opens PicturesSubject with the ids. "false" with any other isNeedPicture opens
                // AnswerSheet as not yet submitted. Any other state opens AnswerSheet as already
                // submitted.
                if (commitQuesState.equals("false")) {
                    // 此题未提交

                    if (isNeedPicture.equals("1")) {//需要上传图片
                        Intent intent = new Intent(MyStudyActivity.this,PicturesSubject.class);
                        intent.putExtra("outLineId", outLineId);
                        intent.putExtra("baseOutLineDetailId", baseOutLineDetailId);
                        intent.putExtra("courseId", courseId);
                        intent.putExtra("isCommitQues", false);
                        intent.putExtra("hrefStr", hrefStr);
                        intent.putExtra("isMyclass", "MyStudyActivity");
                        startActivity(intent);
                    } else {//无需上传图片
                        Intent intent = new Intent(MyStudyActivity.this,AnswerSheet.class);
                        intent.putExtra("hrefStr", hrefStr);
                        intent.putExtra("isCommitQues", false);
                        intent.putExtra("isMyclass", "MyStudyActivity");
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(MyStudyActivity.this,AnswerSheet.class);
                    intent.putExtra("hrefStr", hrefStr);
                    intent.putExtra("isCommitQues", true);
                    intent.putExtra("isMyclass", "MyStudyActivity");
                    startActivity(intent);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            System.err.println(jsonObject);
        }



    }



    // 点击错误布局内按钮重新发送请求
    public void openErrorWindow(Context htmlcontext, String reurl, String data, boolean dialogFlg, JsCallback callback) {
        // Stores everything the retry button needs and swaps the WebView for the error layout.
        // mContext is replaced by the given context, which askQuestion and later connections then
        // use.
        mContext = htmlcontext;
        this.reurl = reurl;
        this.data = data;
        this.dialogFlg = dialogFlg;
        this.callback = callback;
        mWebView.setVisibility(View.GONE);
        mErrorLayout.setVisibility(View.VISIBLE);
    }

    // 请求接口接收到的数据成功之后，显示加载数据页面
    public void closeErrorWindow() {
        // Undoes openErrorWindow by showing the WebView again.
        mErrorLayout.setVisibility(View.GONE);
        mWebView.setVisibility(View.VISIBLE);
    }

    private class myStudyCallBack extends OkNoDialogConnectImpl {
        public myStudyCallBack(Context context) {
            super(context);
        }

        @Override
        public void start(Object... args) {
            super.start(args);
        }

        @Override
        public void success(Object... args) {
            super.success(args);
            // Replies are told apart by the request URL constant in args[0]. For the goods-info
            // replies, args[1] holds the parsed GoodsInfo.
            if (UrlConstans.GET_MY_PREPARE.equals(args[0])) {
            } else if (UrlConstans.GET_MYCOURSE_LEARNING_INFO_SERVICE.equals(args[0])) {
                // Clearing FLAG means a second back signal does not report the same visit again. A
                // new start from sendParams is needed first.
                FLAG = false;
            } else if (UrlConstans.GOODS_BASE_INFO.equals(args[0])) {
                goodsInfo = (GoodsInfo) args[1];
                OkHttpConnect.resolveBaseInfo(mContext, goodsInfo, false, null);
            } else if (UrlConstans.GOODS_NEW_BASE_INFO.equals(args[0])) {
                goodsInfo = (GoodsInfo) args[1];
                OkHttpConnect.resolveNewBaseInfo(mContext, goodsInfo, false, null);
            }
        }

        @Override
        public void failure(Object... args) {
        }

        @Override
        public void finish(Object... args) {
            super.finish(args);
        }
    }



    /**
     * Sends the start and end of the visit as millisecond strings together with the stored ids.
     * For example, a start of 1000 and an end of 61000 report a 60-second visit.
     */
    public void goBackWebView() {
        date1 = new Date();
        last_visit_time = date1.getTime();//关闭的时间戳
        Log.i("结束时间", last_visit_time.toString());
        mConnect.getMyCourseLearningInfoService(first_visit_time.toString(), last_visit_time.toString(), CourseId, BaseOutlineId, BaseOutLineDetailId);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Log.d("PersonInfoActivity", "createDialog-->" + id);
        Dialog dialog = null;
        switch (id) {
            case DETAIL:
                AlertDialog.Builder builder3 = new AlertDialog.Builder(this);
                builder3.setTitle("温馨提示");
                builder3.setMessage("加载失败！是否重新加载？");
                // The negative button, labelled as confirm, reloads shareUrl. The positive one,
                // labelled as cancel, only closes the dialog.
                builder3.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mWebView.loadUrl(shareUrl);
                        dialog.dismiss();
                    }
                });
                builder3.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                dialog = builder3.create();
                break;
            default:
                break;
        }
        // Returns null for any id other than DETAIL.
        return dialog;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebView.canGoBack()) {
                // Back-key handling while the WebView has history. "DAAN" loads the course list
                // and arms "DAAN_FLASE", so the next Back press closes the screen. "getAnswers"
                // steps back three pages at once. Anything else sets the cache mode to cache-first
                // and steps back one page.
                if ("DAAN".equals(flag_answer)) {
                    mWebView.loadUrl("file:///android_asset/myCourse/MyCourses.html");
                    flag_answer = "DAAN_FLASE";
                    Log.i("DAAN", "DAAN");
                    return true;
                }
                else if ("getAnswers".equals(flag_answer)) {
                    mWebView.goBack();
                    mWebView.goBack();
                    mWebView.goBack();
                    return true;
                }
                else if ("DAAN_FLASE".equals(flag_answer)) {
                    flag_answer = null;
                    finish();
                    Log.i("DAAN_FLASE", "DAAN_FLASE");
                    return true;
                }


                else {
                    mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);//优先使用缓存
                    mWebView.goBack(); // goBack()表示返回WebView的上一页面

                    Log.i("goback", "goback");
                    return true;
                }
            } else if ("COURSE".equals(flag)) {
                Log.i("goback", "finish");
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    //html上传照片或拍照功能重新写方法
    private ValueCallback<Uri> mUploadMsg;
    /**
     * The intent used to start the picker or camera. retrievePath needs it to find the chosen or
     * captured file.
     */
    private Intent mSourceIntent;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are not handled here. The callback stays pending with uri
        // null, so onResume then delivers null.
        if (resultCode == Activity.RESULT_OK) {
            String sourcePath;
            switch (requestCode) {
                case REQUEST_CODE_PICK_IMAGE:
                    try {
                        if (mUploadMsg != null) {
                            sourcePath = ImageUtil.retrievePath(this, mSourceIntent, data);
                            if (TextUtils.isEmpty(sourcePath) || !(new File(sourcePath).exists())) {
                                Log.w(TAG, "sourcePath empty or not exists.");
                                // This break leaves the switch without delivering anything. uri
                                // stays null, so onResume releases the callback with null.
                                break;
                            }
                            uri = Uri.fromFile(new File(sourcePath));
                            // Once uri is set, onResume and the cancel listener see it is not
                            // empty and do not send null a second time.
                            mUploadMsg.onReceiveValue(uri);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case REQUEST_CODE_IMAGE_CAPTURE:
                    try {
                        if (mUploadMsg != null) {
                            sourcePath = ImageUtil.retrievePath(this, mSourceIntent, data);
                            if (TextUtils.isEmpty(sourcePath) || !(new File(sourcePath).exists())) {
                                Log.w(TAG, "sourcePath empty or not exists.");
                                break;
                            }
                            uri = Uri.fromFile(new File(sourcePath));
                            mUploadMsg.onReceiveValue(uri);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType) {
        mUploadMsg = uploadMsg;
        // Clearing uri stops a file from an earlier pick from blocking the null that is sent when
        // this request is abandoned.
        uri = null;
        showOptions();
    }

    public void showOptions() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(MyStudyActivity.this);
        alertDialog.setOnCancelListener(new ReOnCancelListener());
        alertDialog.setTitle(R.string.options);
        alertDialog.setItems(R.array.options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Item 0 opens the picture chooser. Every other item opens the camera.
                if (which == 0) {
                    mSourceIntent = ImageUtil.choosePicture();
                    startActivityForResult(mSourceIntent, MyStudyActivity.REQUEST_CODE_PICK_IMAGE);
                } else {
                    mSourceIntent = ImageUtil.takeBigPicture();
                    startActivityForResult(mSourceIntent, MyStudyActivity.REQUEST_CODE_IMAGE_CAPTURE);
                }
            }
        });
        alertDialog.show();
    }

    /**
     * Runs when the options dialog is dismissed with no choice. If nothing was picked, the page's
     * callback gets null and is dropped.
     */
    private class ReOnCancelListener implements DialogInterface.OnCancelListener {
        @Override
        public void onCancel(DialogInterface dialogInterface) {
            if (mUploadMsg != null && StringUtils.isEmpty(uri)) {
                mUploadMsg.onReceiveValue(null);
                mUploadMsg = null;
            }
        }
    }
    @Override
    protected void onPause() {
        try {
            // Mirrors onResume: WebView.onPause is called through reflection before the activity
            // pauses, and failures only print a trace.
            mWebView.getClass().getMethod("onPause").invoke(mWebView, (Object[]) null);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        super.onPause();
    }
    @Override
    protected void onDestroy() {
        try {
            // Loads a blank page, detaches child views and destroys the WebView. Any exception is
            // swallowed, so super.onDestroy always runs.
            mWebView.loadUrl("about:blank");
            mWebView.removeAllViews();
            mWebView.destroy();
        }catch (Exception e){

        }
        super.onDestroy();
    }


}
