/*
 * Android login screen that signs a user in with an account and password, or with a WeChat
 * authorization code, through OkHttpConnect. Requests start from click handlers, the re-login
 * dialog and a broadcast receiver. Every reply comes back to the inner LoginCallBack, which
 * branches on the URL constant in its first argument and starts follow-up requests. The
 * school-address reply decides how the screen closes: an empty list opens the address screen, and
 * otherwise the user goes to the main screen and/or the caller gets result code 20. The flag field
 * comes from the launching intent, and the WeChat paths overwrite it with 4.
 */
package com.telravan.rollclass.activities.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telravan.rollclass.ApplicationContext;
import com.telravan.rollclass.R;
import com.telravan.rollclass.base.BaseActivity;
import com.telravan.rollclass.bean.BindAccountInfo;
import com.telravan.rollclass.bean.StudentSchoolAddressInfo;
import com.telravan.rollclass.bean.UserInfo;
import com.telravan.rollclass.constants.AppConfig;
import com.telravan.rollclass.http.OkHttpConnect;
import com.telravan.rollclass.http.UrlConstans;
import com.telravan.rollclass.impl.OkConnectImpl;
import com.telravan.rollclass.utils.ActivityLauncher;
import com.telravan.rollclass.utils.SharedPreferencesUtils;
import com.telravan.rollclass.utils.StringUtils;
import com.telravan.rollclass.utils.ToastUtils;
import com.lzy.okgo.OkGo;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.List;

public class LoginActivityNew extends BaseActivity implements View.OnClickListener, Animation.AnimationListener {

    private final String TAG = this.getClass().getSimpleName();
    /**
     * Assigned only in initValue, so it is still null while init and setListener run; neither of
     * them touches it.
     */
    private Context context;

    // 定义控件
    private ImageView ibtnBack;// 返回
    private TextView ibtnRight;// 注册
    private EditText etUsername;// 用户名
    private EditText etPassword;// 密码
    private TextView tvForgetPass;// 忘记密码
    private Button ibtnLogin;// 登录
    private TextView tvTitle;

    private OkHttpConnect connect;
    /**
     * Message text for dialog 0, read from the launch bundle only when isLogin is 1.
     */
    private String EXTRA_ALERT;
    private RelativeLayout rltLoginTip;
    private ImageView mIvEyes1;
    private UserInfo userinfo;
    /**
     * Read from "login_flag" in the launch bundle, with 0 when absent. After the address check, 2
     * and 4 open the main screen; the value is also passed on to registration.
     */
    private int flag;
    /**
     * Set once the WeChat receiver has been registered, so onDestroy unregisters only a receiver
     * that really was registered.
     */
    public boolean isRegisterReceiver = false;
    /**
     * Phone number from the most recent password submit, which LoginCallBack passes to
     * getLoginService after a successful login.
     */
    private String uname = null;

    private boolean isExit = false;
    private View mDialogView;

    private Handler handler = new Handler();
    /**
     * True while the password is shown as plain text.
     */
    private Boolean eyes1 = false;
    /**
     * A value of 1 means the screen was opened with an alert, which is shown through dialog 0.
     */
    int isLogin = 0;
    private Dialog dialog = null;

    String unionid;
    /**
     * Built when the activity is constructed and used only by checkWXPAY for the support check;
     * the WeChat click handler makes its own instance to register and send the request.
     */
    final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_new);
        // Listeners can attach only after init has found the views, and initValue comes last
        // because it sets context, reads the intent and creates connect.
        init();
        setListener();
        initValue();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recreated on every resume, replacing the instance from initValue, so each reply from
        // then on reaches a LoginCallBack built in this call.
        connect = new OkHttpConnect(context, new LoginCallBack(context));
        // Saved credentials refill both fields on every resume, overwriting whatever was typed
        // before the screen was paused.
        etUsername.setText(SharedPreferencesUtils.getStringPreferences("user_info", "username"));
        etPassword.setText(SharedPreferencesUtils.getStringPreferences("user_info", "password"));
    }

    private void init() {
        ibtnBack = (ImageView) findViewById(R.id.iv_top_left);
        etUsername = (EditText) findViewById(R.id.et_login_username);
        etPassword = (EditText) findViewById(R.id.et_login_password);
        mIvEyes1 = (ImageView) findViewById(R.id.iv_login_eyes);
        etPassword.setTypeface(Typeface.DEFAULT);
        etPassword.setTransformationMethod(new PasswordTransformationMethod());
        tvForgetPass = (TextView) findViewById(R.id.tv_login_forget_password);
        ibtnLogin = (Button) findViewById(R.id.btn_login);
        tvTitle = (TextView) findViewById(R.id.tv_top_title);
        ibtnRight = (TextView) findViewById(R.id.tv_top_right);
    }

    private void setListener() {
        ibtnBack.setOnClickListener(this);
        ibtnLogin.setOnClickListener(this);
        ibtnRight.setOnClickListener(this);
        tvForgetPass.setOnClickListener(this);
        mIvEyes1.setOnClickListener(this);
        findViewById(R.id.ly_login_wx).setOnClickListener(this);
    }

    private void initValue() {
        context = LoginActivityNew.this;
        tvTitle.setText(R.string.activity_login_user_title);
        ibtnBack.setImageResource(R.drawable.icon_back_white);
        ibtnBack.setVisibility(View.VISIBLE);
        ibtnRight.setVisibility(View.VISIBLE);
        ibtnRight.setText(" "+context.getResources().getString(R.string.activity_regist_title));
        ibtnRight.setTextSize(16);

        // The launching intent must carry a "login_bundle" extra; without it getBundleExtra
        // returns null and these reads throw.
        isLogin = getIntent().getBundleExtra("login_bundle").getInt("isLogin", 0);
        flag = getIntent().getBundleExtra("login_bundle").getInt("login_flag");
        if (isLogin == 1) {
            EXTRA_ALERT = getIntent().getBundleExtra("login_bundle").getString("EXTRA_ALERT");
            // Activity routes this to onCreateDialog(0) the first time; later calls reuse the
            // managed dialog it keeps.
            showDialog(0);
        }
        System.err.println(">>>>>>>>>>>>>>>>>>>Flag>>>>>>>>>>>"+flag);
        userinfo = new UserInfo();
        connect = new OkHttpConnect(context, new LoginCallBack(context));
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Log.d("LoginActivityNew", "createDialog-->" + id);
        switch (id) {
            case 0:
                // 初始化此Dialog视图
                mDialogView = getLayoutInflater().inflate(R.layout.dialog_login, null);
                TextView tvMessage = (TextView) mDialogView.findViewById(R.id.tv_message);
                tvMessage.setText(EXTRA_ALERT);
                dialog = new Dialog(context, R.style.MyDialog);
                dialog.setContentView(mDialogView);
                mDialogView.findViewById(R.id.ll__dialog_log_back_in).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 判断是否要自动登录
                        if (SharedPreferencesUtils.getBooleanPreferences("user_info", "auto_login")) {
                            Log.d("自动登录", "auto_login");
                            UserInfo userinfo = new UserInfo();
                            userinfo.phoneNum =
                                    SharedPreferencesUtils.getStringPreferences("user_info", "username");
                            userinfo.pass = SharedPreferencesUtils.getStringPreferences("user_info",
                                            "password");
                            // Stored so that LoginCallBack can pass the number to getLoginService
                            // once the login succeeds.
                            uname = userinfo.phoneNum;
                            connect.submitLogin(userinfo, true);
                            dialog.dismiss();
                        }
                    }
                });
                mDialogView.findViewById(R.id.ll_dialog_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                break;
        }
        return dialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_top_left:
                finish();
                break;
            case R.id.tv_top_right:
                UserInfo registerInfo = new UserInfo();
                // Registration starts with picNum 1, mobileSex 0 and the flag this screen was
                // launched with.
                registerInfo.picNum = 1;
                registerInfo.mobileSex = 0;
                ActivityLauncher.showRegist(context, registerInfo, flag, false, false);
                break;
            case R.id.iv_login_eyes:
                // Toggles between plain and masked text and swaps the eye icon to match the new
                // state.
                if (!eyes1) {
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    eyes1 = true;
                    // Changing the transformation method disturbs the cursor, so it is put back at
                    // the end of the text.
                    etPassword.setSelection(etPassword.length());
                    mIvEyes1.setImageDrawable(getResources().getDrawable(R.drawable.eyes));
                } else {
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    eyes1 = false;
                    etPassword.setSelection(etPassword.length());
                    mIvEyes1.setImageDrawable(getResources().getDrawable(R.drawable.eyes_close));
                }
                break;
            case R.id.btn_login:
                checkLogin(etUsername.getText().toString(), etPassword.getText().toString());
                break;
            case R.id.tv_login_forget_password:
                ActivityLauncher.showForgetPass(context);
                break;
            case R.id.ly_login_wx:
                // A SendAuth request with scope snsapi_userinfo is sent only when checkWXPAY
                // passes. The receiver then waits for the authorization code on the action
                // "sample.broadcast.login.action".
                if (checkWXPAY()) {
                    final IWXAPI msgApi = WXAPIFactory.createWXAPI(context, null);
                    msgApi.registerApp("YOUR_WECHAT_APP_ID");
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "wechat_sdk_demo_test";
                    msgApi.sendReq(req);
                    IntentFilter intentFilter = new IntentFilter("sample.broadcast.login.action");
                    // From API 33 the NOT_EXPORTED flag is passed, so only broadcasts sent from
                    // inside this app reach the receiver.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        registerReceiver(broadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
                    } else {
                        registerReceiver(broadcastReceiver, intentFilter);
                    }
                    isRegisterReceiver = true;
                }
                break;
        }
    }

    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            if (bundle == null) {
                return;
            }
            final String code = bundle.getString("code");
            connect.submitOauth2Login(code,"");
        }
    };
    /**
     * Returns whether the installed WeChat app reports a supported API level. When it does not, an
     * alert is shown and false is returned, so the caller sends no request.
     */
    private boolean checkWXPAY() {
        // 570425345: minimum WeChat API level that supports this login
        boolean isPaySupported = msgApi.getWXAppSupportAPI() >= 570425345;
        if (!isPaySupported) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(R.string.activity_pay_does_not_login_WeChat_title);
            builder.setTitle(R.string.dialog_common_title);
            builder.setPositiveButton(R.string.dialog_common_btn_positive_sure, new  DialogInterface.OnClickListener(){
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();
        }
        return isPaySupported;
    }

    /**
     * The username is checked first, so when both fields are empty only the username toast
     * appears. Valid input is sent through connect, with uname recorded for the later
     * getLoginService call.
     */
    private void checkLogin(String userName, String pass) {
        if (StringUtils.isEmpty(userName)) {
            ToastUtils.show(R.string.activity_login_username_or_pass_is_null);
            Log.d(TAG, "提示账号密码不能为空");
            return;
        } else if ((StringUtils.isEmpty(pass))) {
            ToastUtils.show(R.string.activity_modify_pay_pass_input_new_pass_not_null);
            return;
        } else {
            UserInfo loginInfo = new UserInfo();
            loginInfo.phoneNum = userName;
            loginInfo.pass = pass;
            uname = loginInfo.phoneNum;
            Log.d("用户名和密码", userName);
            connect.submitLogin(loginInfo, true);
        }
    }

    class LoginCallBack extends OkConnectImpl {
        public LoginCallBack(Context context) {
            super(context);
        }
        @Override
        public void success(Object... success) {
            if (success[0].toString().equals(UrlConstans.LOGIN_URL)) {
                ApplicationContext.isLogin = true;
                ApplicationContext.isRefresh = true;
                ApplicationContext.isRefreshAdvertising = true;
                AppConfig.loginFlg = false;
                // Kept so it can be returned to the caller in the result intent once the address
                // check passes.
                userinfo = (UserInfo) success[1];
                // Three follow-up requests are started here; the screen waits for the
                // school-address reply before it leaves.
                connect.getLoginService(uname);
                connect.getStudenInfoService();
                connect.getStudenSchoolAddR();
            }else if (success[0].toString().equals(UrlConstans.LOGIN_WX_URL)) {
                BindAccountInfo bindAccountInfo = (BindAccountInfo) success[1];
                unionid = bindAccountInfo.unionid;
                // When userId equals originUserId, the payment status is checked first. Otherwise
                // the account is handled as a WeChat login (flag 4) and student data is fetched
                // straight away.
                if (bindAccountInfo.userId.equals(bindAccountInfo.originUserId)){
                    connect.getWechatIsPayOrNot();
                }else {
                    flag = 4;
                    connect.getStudenInfoService();
                    connect.getStudenSchoolAddR();
                }
            }else if (success[0].toString().equals(UrlConstans.WECHAT_IS_PAY_OR_NOT)) {
                // True continues like a bound account. False opens WXLoginActivity with the
                // unionid from the previous reply, and this screen is not finished.
                boolean isWX = (boolean) success[1];
                if (isWX){
                    flag = 4;
                    connect.getStudenInfoService();
                    connect.getStudenSchoolAddR();
                }else {
                    Intent intent = new Intent(context,WXLoginActivity.class);
                    intent.putExtra("unionid",unionid);
                    startActivity(intent);
                }
            } else if (success[0].toString().equals(UrlConstans.GET_USEROAUTH_INFOS_BY_USERID)) {
            } else if (UrlConstans.GET_STUDENT_SCHOOL_ADDRESS.equals(success[0])) {
                System.err.println(">>>>>>>>>>>>flag>>>>>>>>>>>"+flag);
                List<StudentSchoolAddressInfo> listSSAI = (List<StudentSchoolAddressInfo>) success[1];
                // An empty list opens the address screen for the typed username with arguments 4
                // and 0, then finishes this screen.
                if (listSSAI.size() == 0) {
                    ActivityLauncher.showAddressActivity(context, etUsername.getText().toString(), 4, 0);
                    ((Activity) context).finish();
                } else {
                    // Only flags 2 and 4 open the main screen; with any other flag the screen just
                    // returns its result to the caller.
                    if (flag == 2) {
                        ActivityLauncher.showMain(context);
                    }else if(flag == 4){
                        ActivityLauncher.showMain(context);
                    }
                    Intent intent = new Intent();
                    intent.putExtra("user_info", userinfo);
                    // The caller receives result code 20, with the UserInfo from the login reply
                    // under "user_info". On the WeChat paths this is the empty UserInfo made in
                    // initValue.
                    LoginActivityNew.this.setResult(20, intent);
                    ((Activity) context).finish();
                }
            }
        }
        @Override
        public void failure(Object... failure) {
            // For a login failure, a server message in failure[1] is shown as a toast. Without
            // one, handling falls back to OkConnectImpl. Failures of other requests, apart from
            // the address lookup, get no handling here.
            if (failure[0].toString().equals(UrlConstans.LOGIN_URL) || UrlConstans.LOGIN_WX_URL.equals(failure[0])) {
                if (failure.length > 1) {
                    ToastUtils.show(failure[1].toString());
                } else {
                    super.failure(failure);
                }
            } else if (UrlConstans.GET_STUDENT_SCHOOL_ADDRESS.equals(failure[0])) {
                // A failed address lookup is treated the same as an empty address list.
                ActivityLauncher.showAddressActivity(context, etUsername.getText().toString(), 4, 0);
                ((Activity) context).finish();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(LoginActivityNew.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d("guestLogin", "LoginActivity--onPause()-AppConfig.loginFlg = false;");
        System.out.println("LoginActivity--onPause()-AppConfig.loginFlg = false;");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any OkGo requests still pending under this activity's context tag.
        OkGo.getInstance().cancelTag(context);
        // Unregistering a receiver that was never registered throws IllegalArgumentException, so
        // the flag guards this call.
        if(isRegisterReceiver ){
            unregisterReceiver( broadcastReceiver);
        }
    }
}
