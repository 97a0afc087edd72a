/*
 * Hosts the course screen as a WebView. It loads the intent's "url" extra when the "fag" extra is
 * "home", and otherwise loads the bundled MyCourses.html asset. Page scripts call into Java
 * through the "android" object (JavaScriptinterface) and through prompt() calls that
 * MyWebChomeClient routes to JsCallJava. Bridge methods mostly store values in fields and post a
 * message to mHandler, which then changes the title, steps back through WebView history or starts
 * an OkHttpConnect request whose results arrive in userPrepareCallBack. A page file input is
 * served by openFileChooserCallBack, showOptions and onActivityResult, which answer the pending
 * ValueCallback with a file Uri or with null.
 */
package com.telravan.rollclass.activities.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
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
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telravan.rollclass.ApplicationContext;
import com.telravan.rollclass.R;
import com.telravan.rollclass.activities.PicturesSubject;
import com.telravan.rollclass.adapter.UserPrepareAdapter;
import com.telravan.rollclass.base.BaseActivity;
import com.telravan.rollclass.bean.GoodsInfo;
import com.telravan.rollclass.bean.UserPrepareInfo;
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
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的课程页面（WebView）
 */
public class UserPrepareActivity extends BaseActivity implements View.OnClickListener,
        ReWebChomeClient.OpenFileChooserCallBack {

    /**
     * Request codes passed to startActivityForResult by showOptions and matched again in
     * onActivityResult.
     */
    private static final int REQUEST_CODE_PICK_IMAGE = 0;
    private static final int REQUEST_CODE_IMAGE_CAPTURE = 1;
    private final static String TAG = "UserPrepareActivity";
    /**
     * Message codes for mHandler. GETGOODSBASEINFO and COURSE share the numbers 0 and 1 with the
     * request codes above, but they are only used as Handler "what" values.
     */
    public final static int RETURNTOHOME = 6;
    private static final int GETGOODSBASEINFO = 0;
    private static final int COURSE = 1;
    private static final int XITI = 2;
    private static final int DETAIL = 3;
    private static final int DAAN = 4;
    private static final int NEIRONG = 5;
    private static final int REPORT = 7;

    /**
     * Built in initData and built again on every onResume, each time with a fresh
     * userPrepareCallBack.
     */
    private OkHttpConnect mConnect;
    /**
     * Latest title or marker string sent by the page through sendParams or sendTitle. Because it
     * is static, its value is shared by every instance of this activity and is kept after one
     * finishes.
     */
    public static String flag = null;
    private Context mContext;
    private UserPrepareAdapter mAdapter;
    private ImageView mTopRight;
    private ImageView mTopLeft;
    private TextView mTopTitle;
    private List<UserPrepareInfo> mList;
    private LinearLayout mLinearPratice;
    private LinearLayout mLinearCourse;
    private LinearLayout mLinearPrepare;
    private LinearLayout ly_mycourse;
    private LinearLayout ly_mycourse_no_data;
    private TextView mTvPratice;
    private TextView mTvCourse;
    private ImageView mIvPratice;
    private ImageView mIvCourse;
    private ListView mListView;
    /**
     * date holds the time a visit started (set from sendParams with four arguments), and date1
     * holds the time the learning report is sent in goBackWebView.
     */
    private Date date, date1;
    public ProgressBar mpb_course;

    private WebView mWebView;
    /**
     * True from a four-argument sendParams call until the learning-info request succeeds. While it
     * is true, a NEIRONG message sends the report.
     */
    private static Boolean FLAG = false;
    public static String CourseId = null;
    public static String BaseOutlineId = null;
    public static String BaseOutLineDetailId = null;
    public static String BaseOutline = null;
    public String ClassId;
    public String StudentProblem;
    /**
     * Milliseconds since the epoch. They are sent as decimal strings by goBackWebView.
     */
    private Long first_visit_time = 0l;
    private Long last_visit_time = 0l;
    private String Sign;
    public static String flag_answer = null;
    public GoodsInfo goodsInfo;
    private String goodId;
    public Bundle bundle;
    /**
     * Static. init sets it to false. When it is true at onResume, the WebView reloads once and the
     * flag is cleared.
     */
    public static boolean isRefresh;
    public int flag_prepare = 0;
    private String shareUrl;
    private Button mUploadAnew;
    private LinearLayout mErrorLayout;
    /**
     * Saved by openErrorWindow so that the retry button can repeat the failed request through
     * HostJsScope.requestPost.
     */
    private String reurl;
    private String data;
    private boolean dialogFlg;
    private JsCallback callback;
    private String fag;//来源标识，为home时加载传入的url
    public static String mreturn;
    private LoadingDialog progressDialog;


    /**
     * The pending file-chooser callback, plus the Uri chosen for it. uri is cleared each time a
     * chooser opens, so the cancel and resume checks can tell whether a file was actually
     * delivered.
     */
    private ValueCallback<Uri> mUploadMsg;
    private Intent mSourceIntent;
    private Uri uri;
    private boolean Return = false;

    /**
     * Created with the activity on the main thread, so this Handler runs on the main looper. It
     * carries out the view and WebView work requested by the bridge methods, which run on the
     * WebView's bridge thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                // DETAIL and REPORT both show the string last stored in flag as the title.
                case DETAIL:
                    mTopTitle.setText(flag);
                    break;
                case COURSE:
                    mTopTitle.setText(R.string.activity_user_course);
                    break;
                case XITI:
                    mTopTitle.setText(R.string.activity_exercises);
                    Log.i("FLAG", String.valueOf(FLAG));
                    break;
                // Sends the learning-time report only after a four-argument sendParams call has
                // marked a visit as started. Otherwise the message is ignored.
                case NEIRONG:
                    if (FLAG) {
                        goBackWebView();
                    }
                    break;
                case REPORT:
                    mTopTitle.setText(flag);
                    break;
                // Sets the cache mode to LOAD_CACHE_ELSE_NETWORK, so earlier pages come from cache
                // when they can, then steps two entries back in history.
                case RETURNTOHOME:
                    mWebView.getSettings().setCacheMode(android.webkit.WebSettings.LOAD_CACHE_ELSE_NETWORK);
                    mWebView.goBack();
                    mWebView.goBack();
                    break;
                // Both codes request goods info for goodId. The bridge stores goodId before it
                // posts the message: getMovieId uses 0 and sendMovieId uses 1111111.
                case GETGOODSBASEINFO:
                case 1111111:
                    mConnect.getGoodsBaseInfo(null, goodId);
                    break;
                // Posted by nothingBuy. It hides the course layout and shows the empty-state
                // layout instead.
                case 66666:
                    ly_mycourse.setVisibility(View.GONE);
                    ly_mycourse_no_data.setVisibility(View.VISIBLE);

                    break;
                default:
                    break;

            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // init must run first, because setListener and initData both use the views it looks up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_prepare);
        init();
        setListener();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Replaces the connection on each resume. The first one was already built in initData.
        mConnect = new OkHttpConnect(mContext, new userPrepareCallBack(mContext));
        if (isRefresh) {
            mWebView.reload();
            isRefresh = false;
        }

        // onActivityResult runs before onResume, so a picked file has already set uri by this
        // point. When a chooser is still pending and uri is empty (the picker was left without a
        // result, or the file was not found), the callback gets null and is dropped.
        if (mUploadMsg != null && StringUtils.isEmpty(uri)) {
            mUploadMsg.onReceiveValue(null);
            mUploadMsg = null;
        }

        // Calls WebView.onResume by reflection. Any of the four reflective exceptions is only
        // printed.
        try {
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

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    private void init() {
        // isRefresh is static, so each new screen starts without a pending reload.
        isRefresh = false;
        mTopRight = (ImageView) findViewById(R.id.iv_top_right);
        mTopLeft = (ImageView) findViewById(R.id.iv_top_left);
        mTopTitle = (TextView) findViewById(R.id.tv_top_title);
        mListView = (ListView) findViewById(R.id.lv_user_prepare_listview);
        mLinearPratice = (LinearLayout) findViewById(R.id.linear_practice);
        mLinearCourse = (LinearLayout) findViewById(R.id.linear_course);
        mLinearPrepare = (LinearLayout) findViewById(R.id.linear_prepare);

        ly_mycourse = (LinearLayout) findViewById(R.id.ly_mycourse);
        ly_mycourse = (LinearLayout) findViewById(R.id.ly_mycourse);
        ly_mycourse_no_data = (LinearLayout) findViewById(R.id.ly_prepare_no_data);

        mTvPratice = (TextView) findViewById(R.id.tv_practice);
        mTvCourse = (TextView) findViewById(R.id.tv_course);
        mIvPratice = (ImageView) findViewById(R.id.iv_practice);
        mIvCourse = (ImageView) findViewById(R.id.iv_course);
        mWebView = (WebView) findViewById(R.id.wv_user_course_webview);
        mUploadAnew = (Button) findViewById(R.id.b_anew_upload);
        mErrorLayout = (LinearLayout) findViewById(R.id.layout_error);
    }


    private void setListener() {
        mTopLeft.setOnClickListener(this);
        mLinearPratice.setOnClickListener(this);
        mLinearCourse.setOnClickListener(this);
        findViewById(R.id.tv_go_course_center).setOnClickListener(this);

        mUploadAnew.setOnClickListener(this);

    }

    private void initData() {

        mContext = this;
        // The launching intent's flag bits are kept here and only logged.
        flag_prepare = getIntent().getFlags();
        Log.i("flag_prepare", flag_prepare + "");
        mTopRight.setVisibility(View.GONE);
        mTopTitle.setText(R.string.activity_user_course);
        // mContext must be assigned before this line, because OkHttpConnect and the callback
        // receive it.
        mConnect = new OkHttpConnect(mContext, new userPrepareCallBack(mContext));
        mWebView.setVisibility(View.VISIBLE);
        mListView.setVisibility(View.GONE);
        mLinearPrepare.setVisibility(View.GONE);
        ly_mycourse.setVisibility(View.VISIBLE);
        ly_mycourse_no_data.setVisibility(View.GONE);
        // Starts empty. A successful GET_MY_PREPARE response replaces it, and the list view stays
        // hidden.
        mList = new ArrayList<>();
        //用工具类进行初始化
        WebViewUtils.init(mWebView);
        // The page sees JavaScriptinterface as the global object "android". The bridge chooses
        // among the sendParams overloads by argument count: one, two or four.
        mWebView.addJavascriptInterface(new JavaScriptinterface(this), "android");
        // Prompt calls are resolved by a JsCallJava built from the name "Activity" and
        // HostJsScope. This activity acts as the file-chooser callback.
        mWebView.setWebChromeClient(new MyWebChomeClient("Activity", HostJsScope.class, this));
        mWebView.setWebViewClient(new MyWebViewClient());

        fag = getIntent().getStringExtra("fag");
        // The constant is compared first, so a missing "fag" extra is handled as the asset case.
        if ("home".equals(fag)) {
            mWebView.loadUrl(getIntent().getStringExtra("url"));
            mTopTitle.setText(getIntent().getStringExtra("title"));
            System.err.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>" + getIntent().getStringExtra("url"));
        } else {
            System.err.println(">>>>>>>>>>>file:///android_asset/myCourse/MyCourses.html>>>>>>>>>>>>>>>>>>>>>>>");
            mWebView.loadUrl("file:///android_asset/myCourse/MyCourses.html");
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_top_left://返回按钮
                // How far back to go depends on the page marker. "DAAN" steps back one entry,
                // "xiti" two and "getAnswers" three (so a page three levels deep returns to where
                // it started). "DAAN_FLASE" and an mreturn of "FANHUI" clear the marker and close
                // the screen. Any other marker steps back one entry. With no history, the screen
                // closes.
                if (mWebView.canGoBack()) {
                    if ("DAAN".equals(flag_answer)) {
                        mWebView.goBack();
                        Log.i("DAAN", "DAAN");
                    } else if ("getAnswers".equals(flag_answer)) {
                        mWebView.goBack();
                        mWebView.goBack();
                        mWebView.goBack();
                    } else if ("DAAN_FLASE".equals(flag_answer)) {
                        flag_answer = null;
                        finish();
                        Log.i("DAAN_FLASE", "DAAN_FLASE");
                    } else if ("FANHUI".equals(mreturn)) {
                        mreturn = null;
                        finish();
                    } else if ("xiti".equals(flag_answer)) {
                        mWebView.goBack();
                        mWebView.goBack();
                    } else {
                        mWebView.goBack();
                        Log.i("goback", "goback");
                    }
                } else if ("COURSE".equals(flag)) {
                    Log.i("goback", "finish");
                    finish();
                } else {
                    finish();
                }
                setResult(RESULT_CANCELED);
                break;
            case R.id.b_anew_upload: {
                // 重新发送失败的请求
                HostJsScope.requestPost(mContext, reurl, data, dialogFlg, callback);
            }
            break;
            case R.id.tv_go_course_center:
                // Opens the course center and then closes this screen.
                ActivityLauncher.showCourseCenter(mContext);
                finish();

                break;
        }
    }

    /**
     * 访问网络失败的时候调用
     */
    public void openErrorWindow(Context htmlcontext, final String reurl, final String data, final boolean dialogFlg,
                                final JsCallback callback) {
        // The caller's context replaces mContext, and the retry button and later launcher calls
        // use it from then on.
        mContext = htmlcontext;
        this.reurl = reurl;
        this.data = data;
        this.dialogFlg = dialogFlg;
        this.callback = callback;
        // The WebView and the error layout swap visibility. closeErrorWindow reverses this.
        mWebView.setVisibility(View.GONE);
        mErrorLayout.setVisibility(View.VISIBLE);
    }

    public void closeErrorWindow() {
        // Only the layouts are switched back. The saved request fields are kept.
        mErrorLayout.setVisibility(View.GONE);
        mWebView.setVisibility(View.VISIBLE);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Only id 3 builds a dialog. Any other id returns null. In that dialog the confirm button
        // reloads shareUrl and the cancel button only dismisses it.
        Log.d("PersonInfoActivity", "createDialog-->" + id);
        Dialog dialog = null;
        switch (id) {
            case 3: {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("温馨提示");
                builder.setMessage("加载失败！是否重新加载？");
                builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mWebView.loadUrl(shareUrl);
                        dialog.dismiss();
                    }
                });
                builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                dialog = builder.create();
            }
            break;
        }
        return dialog;
    }

    public void goBackWebView() {

        // The end time comes from the clock when the report is sent. With a start of 1000 and an
        // end of 61000, the server receives "1000" and "61000" together with the ids stored by the
        // last four-argument sendParams call.
        date1 = new Date();
        last_visit_time = date1.getTime();
        Log.i("结束时间", last_visit_time.toString());

        mConnect.getMyCourseLearningInfoService(first_visit_time.toString(), last_visit_time.toString(), CourseId,
                BaseOutlineId, BaseOutLineDetailId);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Each handled case returns true so the key is consumed. Unlike the on-screen button,
        // "DAAN" reloads the course list asset and sets the marker to "DAAN_FLASE", so the next
        // back press closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//设置返回
            if (mWebView.canGoBack()) {
                if ("DAAN".equals(flag_answer)) {
                    mWebView.loadUrl("file:///android_asset/myCourse/MyCourses.html");
                    flag_answer = "DAAN_FLASE";
                    Log.i("DAAN", "DAAN");
                    return true;
                } else if ("getAnswers".equals(flag_answer)) {
                    mWebView.goBack();
                    mWebView.goBack();
                    mWebView.goBack();
                    return true;
                } else if ("DAAN_FLASE".equals(flag_answer)) {
                    flag_answer = null;
                    finish();
                    Log.i("DAAN_FLASE", "DAAN_FLASE");
                    return true;
                } else {
                    // Sets the cache mode so that the page stepped back to is served from cache
                    // where possible.
                    mWebView.getSettings().setCacheMode(android.webkit.WebSettings.LOAD_CACHE_ELSE_NETWORK);
                    mWebView.goBack();
                    Log.i("goback", "goback");
                    return true;
                }
            } else if ("COURSE".equals(flag)) {
                Log.i("goback", "finish");
            }
        }
        // Reached when the back key has no history to go through and for every other key. The
        // default handling then runs.
        setResult(RESULT_CANCELED);
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Cancelled results are ignored. uri then stays null, so onResume answers the pending
        // chooser with null.
        if (resultCode == RESULT_OK) {
            try {
                switch (requestCode) {
                    case REQUEST_CODE_PICK_IMAGE:
                        if (null != mUploadMsg) {
                            // Both request codes resolve the file the same way, from the intent
                            // kept in mSourceIntent plus the returned data. A missing file only
                            // logs a warning, and onResume later sends null.
                            String filePath = ImageUtil.retrievePath(UserPrepareActivity.this, mSourceIntent, data);
                            if (!TextUtils.isEmpty(filePath) && new File(filePath).exists()) {
                                uri = Uri.fromFile(new File(filePath));
                                mUploadMsg.onReceiveValue(uri);
                            } else {
                                Log.w(TAG, "sourcePath empty or not exists.");
                            }
                        }
                        break;

                    case REQUEST_CODE_IMAGE_CAPTURE:
                        if (null != mUploadMsg) {
                            String filePath = ImageUtil.retrievePath(UserPrepareActivity.this, mSourceIntent, data);

                            if (!TextUtils.isEmpty(filePath) && new File(filePath).exists()) {
                                uri = Uri.fromFile(new File(filePath));
                                mUploadMsg.onReceiveValue(uri);
                            } else {
                                Log.w(TAG, "sourcePath empty or not exists.");
                            }
                        }

                        break;

                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType) {
        // Keeps the callback and clears any earlier Uri before the source dialog is shown.
        mUploadMsg = uploadMsg;
        uri = null;
        showOptions();

    }


    /**
     * Item 0 picks an existing picture. Any other item takes a new one. mSourceIntent is kept
     * because onActivityResult reads it to locate the file.
     */
    public void showOptions() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(UserPrepareActivity.this);
        alertDialog.setOnCancelListener(new ReOnCancelListener());

        alertDialog.setTitle(R.string.options);
        alertDialog.setItems(R.array.options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    mSourceIntent = ImageUtil.choosePicture();
                    UserPrepareActivity.this.startActivityForResult(mSourceIntent, REQUEST_CODE_PICK_IMAGE);
                } else {
                    mSourceIntent = ImageUtil.takeBigPicture();
                    UserPrepareActivity.this.startActivityForResult(mSourceIntent, REQUEST_CODE_IMAGE_CAPTURE);
                }
            }
        });
        alertDialog.show();
    }

    /**
     * Runs when the dialog is cancelled (back key or a touch outside it), not when an item is
     * chosen. A pending chooser that has no Uri is answered with null and dropped.
     */
    private class ReOnCancelListener implements DialogInterface.OnCancelListener {
        @Override
        public void onCancel(DialogInterface dialogInterface) {
            if (mUploadMsg != null && StringUtils.isEmpty(uri)) {
                mUploadMsg.onReceiveValue(null);
                mUploadMsg = null;
                return;
            }

        }
    }


    //============JS和JAVA交互================

    /**
     * 处理页面的alert、prompt及文件选择
     */
    class MyWebChomeClient extends WebChromeClient {
        //是否注入基本JS
        private boolean mIsInjectedJS;
        /**
         * Bridge for prompt-based calls, and the receiver of file-chooser requests.
         */
        private JsCallJava mJsCallJava;
        private ReWebChomeClient.OpenFileChooserCallBack mOpenFileChooserCallBack;

        /**
         * One constructor builds the JsCallJava from a name and a class. The other takes a
         * ready-made instance.
         */
        public MyWebChomeClient(String injectedName, Class injectedCls, ReWebChomeClient.OpenFileChooserCallBack openFileChooserCallBack) {
            mJsCallJava = new JsCallJava(injectedName, injectedCls);
            mOpenFileChooserCallBack = openFileChooserCallBack;
        }

        public MyWebChomeClient(JsCallJava jsCallJava, ReWebChomeClient.OpenFileChooserCallBack openFileChooserCallBack) {
            mJsCallJava = jsCallJava;
            mOpenFileChooserCallBack = openFileChooserCallBack;
        }

        /**
         * Confirming right away means alert() returns without any dialog being shown.
         */
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            //拦截alert，直接确认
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
                view.loadUrl(mJsCallJava.getPreloadInterfaceJS());
                mIsInjectedJS = true;
            }
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            // JS通过prompt调用Java，返回值作为prompt结果
            result.confirm(mJsCallJava.call(view, message));
            // Returning true means the WebView shows no prompt dialog of its own.
            return true;
        }

        /**
         * 将文件选择交给回调处理
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            // Every overload ends up here. A missing accept type becomes an empty string, and the
            // capture argument is ignored.
            mOpenFileChooserCallBack.openFileChooserCallBack(uploadMsg, acceptType);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            openFileChooser(uploadMsg, "");
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            openFileChooser(uploadMsg, acceptType);
        }
    }

    private class MyWebViewClient extends WebViewClient {
        /**
         * Accepts bundled asset URLs. When the screen was opened from home, it also accepts URLs
         * whose host matches the launch url's host ignoring case and whose scheme matches exactly.
         * Null, relative launch urls and anything else return false. For example, the same host
         * written in other letters passes, but the same host over another scheme does not.
         */
        private boolean isTrustedUrl(String url) {
            if (url == null) {
                return false;
            }
            if (url.startsWith("file:///android_asset/")) {
                return true;
            }
            String homeUrl = "home".equals(fag) ? getIntent().getStringExtra("url") : null;
            if (homeUrl == null) {
                return false;
            }
            Uri home = Uri.parse(homeUrl);
            Uri target = Uri.parse(url);
            return home.getHost() != null && home.getHost().equalsIgnoreCase(target.getHost())
                    && TextUtils.equals(home.getScheme(), target.getScheme());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Matching URLs stay in this WebView. Others go to an ACTION_VIEW intent, and a
            // failure there (for example, no app to handle it) is only printed. The method returns
            // true either way because it has handled the load itself.
            if (isTrustedUrl(url)) {
                view.loadUrl(url); //在当前的webview中跳转到新的url
            } else {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            // Non-matching pages get nothing. Matching pages have their getUseInfo function called
            // with the user id and the session joined by '&' inside one quoted string. This step
            // expects ApplicationContext.userInfo to be set.
            if (!isTrustedUrl(url)) {
                return;
            }
            mWebView.loadUrl("javascript:getUseInfo('" + ApplicationContext.userInfo.userId
                    + "&" + ApplicationContext.session + "')");
            Log.i(UserPrepareActivity.class.getSimpleName(), String.valueOf(ApplicationContext.userInfo.userId));
        }
    }

    /**
     * 这里分别实现Js中自己的接口。
     *
     */
    public class JavaScriptinterface {
        /**
         * Its methods run on the WebView's bridge thread. That is why the ones that change views
         * post to mHandler instead of touching views directly.
         */
        Activity mActivity;

        public JavaScriptinterface(Activity mActivity) {
            this.mActivity = mActivity;
        }

        @JavascriptInterface
        public void sendParams(String stringCourseId, String stringBaseOutlineId, String stringBaseOutlineDetailId,
                               String baseOutline) {
            // The ids go into static fields that goBackWebView reads later. The start time and
            // FLAG are set on the main thread, where the NEIRONG handling reads them.
            CourseId = stringCourseId;
            BaseOutlineId = stringBaseOutlineId;
            BaseOutLineDetailId = stringBaseOutlineDetailId;
            BaseOutline = baseOutline;
            Log.i("UserPrepareActivity&&sendParams1", CourseId + "&" + BaseOutlineId + "&" + BaseOutLineDetailId + "&"
                    + baseOutline);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    date = new Date();
                    first_visit_time = date.getTime();// 开始时间
                    FLAG = true;
                    Log.i("开始时间", first_visit_time.toString());
                }
            });
        }

        @JavascriptInterface
        public void askQuestion(String stringCourseId, String stringBaseOutlineId, String stringBaseOutlineDetailId,
                                String classId, String studentProblem, String sign) {
            // Stores the question details and opens the ask-question screen with them, passing
            // false as the last argument.
            CourseId = stringCourseId;
            BaseOutlineId = stringBaseOutlineId;
            BaseOutLineDetailId = stringBaseOutlineDetailId;
            ClassId = classId;
            StudentProblem = studentProblem;
            Sign = sign;
            ActivityLauncher.showAskQuestionNewView(mContext, CourseId, BaseOutlineId, BaseOutLineDetailId, ClassId,
                    StudentProblem, Sign, false);
        }


        @JavascriptInterface
        public void sendParams(String params) {
            // Only records the marker. No message is posted.
            flag = params;
            if ("XITI".equals(params)) {
                Log.i("UserPrepareActivity&&xiti", params);
            }
        }

        @JavascriptInterface
        public void sendParams(String params, String returnString) {
            // returnString is not used. Posting NEIRONG sends the learning report if a visit has
            // been started.
            flag = params;
            mHandler.sendEmptyMessage(NEIRONG);
        }

        @JavascriptInterface
        public void sendTitle(String stringReport) {
            // The string becomes the title through the REPORT message.
            flag = stringReport;
            mHandler.sendEmptyMessage(REPORT);
        }

        /**
         * 获取商品id，并请求商品信息
         */
        @JavascriptInterface
        public void sendMovieId(String stringMovieId) {
            System.err.println(">>>>>>>>>>>>>>>>sendMovieId>>>>>>>>>>>>>>>>>>>");
            // Uses message code 1111111, which the handler treats the same as GETGOODSBASEINFO.
            goodId = stringMovieId;
            mHandler.sendEmptyMessage(1111111);
        }

        /**
         * 返回首页
         */
        @JavascriptInterface
        public void returnToHome(String Return) {
            // The argument is only printed. The handler does the actual navigation.
            String rreturn = Return;
            System.out.println("+++++++++++++++++++++++++++-----------rreturn" + rreturn);
            mHandler.sendEmptyMessage(RETURNTOHOME);
        }

        @JavascriptInterface
        public void getMovieId(String movieid) {

            goodId = movieid;
            mHandler.sendEmptyMessage(GETGOODSBASEINFO);
        }

        @JavascriptInterface
        public void getAnswers(String params) {
            // Stores the marker ("DAAN", "getAnswers", "xiti" and so on) that both back handlers
            // read to decide how far to go back.
            flag_answer = params;
        }

        @JavascriptInterface
        public void toAnswerSheet(String params) {
            try {
                // All six keys are required. If any is missing, getString throws a JSONException,
                // which is printed, and no screen opens. A JSON boolean false is read as the
                // string "false".
                JSONObject jsonObject = new JSONObject(params);
                String commitQuesState = jsonObject.getString("commitQuesState");
                String outLineId = jsonObject.getString("outLineId");
                String baseOutLineDetailId = jsonObject.getString("baseOutLineDetailId");
                String courseId = jsonObject.getString("courseId");
                String hrefStr = jsonObject.getString("hrefStr");
                String isNeedPicture = jsonObject.getString("isNeedPicture");
                // A state of "false" with isNeedPicture "1" opens PicturesSubject with the ids. A
                // state of "false" with any other isNeedPicture opens an uncommitted AnswerSheet.
                // Any other state opens AnswerSheet marked as committed.
                if (commitQuesState.equals("false")){
                    if (isNeedPicture.equals("1")) {
                        Intent intent = new Intent(UserPrepareActivity.this, PicturesSubject.class);
                        intent.putExtra("outLineId", outLineId);
                        intent.putExtra("baseOutLineDetailId", baseOutLineDetailId);
                        intent.putExtra("courseId", courseId);
                        intent.putExtra("isCommitQues", false);
                        intent.putExtra("hrefStr", hrefStr);
                        intent.putExtra("isMyclass", "UserPrepareActivity");
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(UserPrepareActivity.this, AnswerSheet.class);
                        intent.putExtra("hrefStr", hrefStr);
                        intent.putExtra("isCommitQues", false);
                        intent.putExtra("isMyclass", "UserPrepareActivity");
                        startActivity(intent);
                    }
                }else {
                    Intent intent = new Intent(UserPrepareActivity.this, AnswerSheet.class);
                    intent.putExtra("hrefStr", hrefStr);
                    intent.putExtra("isCommitQues", true);
                    intent.putExtra("isMyclass", "UserPrepareActivity");
                    startActivity(intent);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            System.err.println(params);
        }

        @JavascriptInterface
        public void nothingBuy(){
            System.err.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>");
            // Posts 66666 so the main thread can switch to the empty-state layout.
            mHandler.sendEmptyMessage(66666);
        }
    }

    /**
     * 实现请求返回接口。
     *
     */
    private class userPrepareCallBack extends OkNoDialogConnectImpl {
        public userPrepareCallBack(Context mContext) {
            super(mContext);
        }

        @Override
        public void start(Object... values) {
            super.start(values);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void success(Object... values) {
            super.success(values);
            // values[0] is the request key and values[1] is its parsed result. A key that matches
            // none of these branches is ignored.
            if (UrlConstans.GET_MY_PREPARE.equals(values[0])) {
                mList = (List<UserPrepareInfo>) values[1];
                mAdapter = new UserPrepareAdapter(mContext, mList);
                mListView.setAdapter(mAdapter);
            } else if (UrlConstans.GET_MYCOURSE_LEARNING_INFO_SERVICE.equals(values[0])) {
                // Clearing FLAG stops later NEIRONG messages from resending until a new visit
                // begins. Because failure does nothing, FLAG stays true after a failed report, and
                // the next NEIRONG sends it again with the same start time.
                FLAG = false;
            } else if (UrlConstans.GOODS_BASE_INFO.equals(values[0])) {
                goodsInfo = (GoodsInfo) values[1];
                // The goods info is handed on to OkHttpConnect for handling, with false and null
                // as the remaining arguments.
                OkHttpConnect.resolveBaseInfo(mContext, goodsInfo, false, null);
            } else if (UrlConstans.GOODS_NEW_BASE_INFO.equals(values[0])) {
                goodsInfo = (GoodsInfo) values[1];
                OkHttpConnect.resolveNewBaseInfo(mContext, goodsInfo, false, null);
            }
        }

        @Override
        public void failure(Object... values) {
        }

        @Override
        public void finish(Object... values) {
            super.finish(values);
        }
    }

    @Override
    protected void onPause() {
        try {
            // Pauses the WebView by reflection before super.onPause. Reflective exceptions are
            // only printed.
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
            // Loads a blank page, removes child views and destroys the WebView. Any exception
            // along the way is swallowed, so super.onDestroy still runs.
            mWebView.loadUrl("about:blank");
            mWebView.removeAllViews();
            mWebView.destroy();
        } catch (Exception e) {

        }
        super.onDestroy();
    }


}
