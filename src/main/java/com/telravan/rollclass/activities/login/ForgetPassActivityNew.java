/*
 * Runs the forgot-password screen: the user enters a phone number, requests a verification code,
 * then submits the code with a new password. Taps on the send button, the eye icon and the finish
 * button meet in onClick, which checks the input and makes requests through connect. Results come
 * back to ForgetPassConnect, keyed by the URL constant in the first argument. The code-send
 * success stores uuid, locks the phone field and starts a 60-second CountDown, and the later reset
 * request sends that uuid back with the typed code.
 */
package com.telravan.rollclass.activities.login;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telravan.rollclass.R;
import com.telravan.rollclass.base.BaseActivity;
import com.telravan.rollclass.bean.UserInfo;
import com.telravan.rollclass.http.OkHttpConnect;
import com.telravan.rollclass.http.UrlConstans;
import com.telravan.rollclass.impl.OkConnectImpl;
import com.telravan.rollclass.utils.NetworkMonitor;
import com.telravan.rollclass.utils.StringUtils;
import com.telravan.rollclass.utils.ToastUtils;

/**
 * 忘记密码
 */
public class ForgetPassActivityNew extends BaseActivity implements View.OnClickListener {

    /** 验证码 */
    private String random = "";

    /** 是否是第一次进入 */
    private boolean isFirst = true;

    /** 发送验证码按钮 */
    private LinearLayout ibtnSend;

    /**
     * Built with no Looper argument while the activity is created, so it posts to the main thread;
     * CountDown reschedules itself through it once per second.
     */
    private Handler handler = new Handler();
    private ImageView mIvEyes1;

    /** 手机号输入框 */
    private EditText etPhone;

    private ImageView ivBack;

    /** 用户的手机号 */
    private String phone = "";

    /** 验证码请求得到的返回值 */
    private String uuid = "";

    private int mUsernameTempEnd;

    /**
     * Cursor end after each phone edit, used to colour the send label.
     */
    private int mUsernameSelectionEnd;

    /** 顶部标题 */
    private TextView tvTitle;

    /** 顶部返回键 */
    private ImageView ibtnBack;

    /** 完成按钮 */
    private Button ibtnFinish;

    /** 新密码输入框 */
    private EditText etNewPass;

    /** 输入验证码 */
    private EditText etCode;

    /** 验证码倒计时 */
    private TextView tvCountDown;

    /** 最右侧按钮 */
    private ImageView ibtnRight;

    private Context context;

    private OkHttpConnect connect;

    /**
     * False while the new password is masked, matching the mask set in init; the eye icon flips
     * it.
     */
    private Boolean eyes1 = false;
    private CharSequence tempText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init must run before setListener because the listeners are attached to the views it
        // looks up; initValue then builds connect, which every request in onClick uses.
        setContentView(R.layout.activity_forget_password_new);
        init();
        setListener();
        initValue();
    }

    /**
     * 函数功能描述:初始化View
     */
    private void init() {
        mIvEyes1 = (ImageView) findViewById(R.id.iv_forget_passeord_eyes);
        etPhone = (EditText) findViewById(R.id.et_ft_telphone);
        etCode = (EditText) findViewById(R.id.et_ft_codes);
        etNewPass = (EditText) findViewById(R.id.et_ft_new_password);
        etNewPass.setTypeface(Typeface.DEFAULT);
        // The password field starts masked, in line with eyes1 starting false.
        etNewPass.setTransformationMethod(new PasswordTransformationMethod());
        tvTitle = (TextView) findViewById(R.id.tv_top_title);
        ibtnBack = (ImageView) findViewById(R.id.iv_top_left);
        ibtnFinish = (Button) findViewById(R.id.btn_forget_finish);
        ibtnSend = (LinearLayout) findViewById(R.id.ly_send_code);
        tvCountDown = (TextView) findViewById(R.id.tv_send_code);
        ibtnRight = (ImageView) findViewById(R.id.iv_top_right);
    }

    /**
     * 函数功能描述:设置监听器
     */
    private void setListener() {
        ibtnBack.setOnClickListener(this);
        ibtnFinish.setOnClickListener(this);
        ibtnSend.setOnClickListener(this);
        mIvEyes1.setOnClickListener(this);
        etPhone.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tempText = s;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                mUsernameTempEnd = etPhone.getSelectionEnd();// 获取光标结束位置
            }

            @Override
            public void afterTextChanged(Editable s) {
                mUsernameSelectionEnd = etPhone.getSelectionEnd();// 获取光标结束位置
                System.err.println(">>>>光标结束位置>>>>>" + mUsernameSelectionEnd);
                // Goes by cursor position, not text length: typing the 11th digit leaves the
                // cursor at 11 and gives phone_code, while deleting back to 10 gives
                // phone_text_code.
                if (mUsernameSelectionEnd == 11) {
                    tvCountDown.setTextColor(getResources().getColor(R.color.phone_code));
                } else {
                    tvCountDown.setTextColor(getResources().getColor(R.color.phone_text_code));
                }
            }
        });
    }

    /**
     * 函数功能描述:初始化赋值
     */
    @SuppressWarnings("deprecation")
    private void initValue() {
        context = this;
        tvTitle.setText(R.string.activity_forget_pass_title_new);
        ibtnRight.setVisibility(ImageView.INVISIBLE);
        // Replies to requests made through connect arrive in ForgetPassConnect, which updates this
        // activity's fields and views.
        connect = new OkHttpConnect(context, new ForgetPassConnect(context));
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.iv_top_left:
            finish();
            break;
        case R.id.ly_send_code:
            random = "";
            phone = etPhone.getText().toString();
            // Connectivity is checked first, so with no network the network error shows even when
            // the phone field is empty.
            boolean netconnect = NetworkMonitor.checkNetworkInfo();
            if (netconnect) {
                if (StringUtils.isEmpty(phone)) {
                    ToastUtils.show(R.string.activity_phone_password_null);
                } else if (StringUtils.isPhoneNumber(phone)) {
                    // The send area stays clickable until a code-send success disables it.
                    connect.submitVerificationCode(phone);
                } else {
                    ToastUtils.show(R.string.please_input_correct_phone_number);
                }
            } else {
                ToastUtils.show(R.string.activity_net_error);
            }
            break;

        case R.id.iv_forget_passeord_eyes:
            if (eyes1 == false) {
                etNewPass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                eyes1 = true;
                // Moves the cursor to the end of the text after the display mode changes, in both
                // branches.
                etNewPass.setSelection(etNewPass.length());
                mIvEyes1.setImageDrawable(getResources().getDrawable(R.drawable.eyes));
            } else {
                etNewPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                eyes1 = false;
                etNewPass.setSelection(etNewPass.length());
                mIvEyes1.setImageDrawable(getResources().getDrawable(R.drawable.eyes_close));
            }
            break;

        case R.id.btn_forget_finish:
            String pass = etNewPass.getText().toString();
            // This local shadows the field phone; it reads the field as it is now, which during
            // the countdown is locked to the number the code was sent to.
            String phone = etPhone.getText().toString();
            random = etCode.getText().toString();
            UserInfo userInfo = new UserInfo();
            userInfo.phoneNum = etPhone.getText().toString();
            userInfo.pass = etNewPass.getText().toString();
            userInfo.address = "01";

            // Checks run in order (empty phone, empty code, empty password, phone format), and
            // only the first that fails shows a toast.
            if (StringUtils.isEmpty(phone)) {
                ToastUtils.show(R.string.activity_phone_password_null);
            } else if (random.equals("")) {
                ToastUtils.show(R.string.activity_vcode_input_null);
            } else if (pass.equals("")) {
                ToastUtils.show(R.string.activity_login_user_password);
            } else if (!StringUtils.isPhoneNumber(phone)) {
                ToastUtils.show(R.string.please_input_correct_phone_number);
            } else {
                // uuid comes from the code-send success; if no code was sent in this session it is
                // still the initial empty string.
                connect.resetPassword(random, uuid, phone, pass);
            }
            break;
        }
    }

    /**
     * 函数功能描述:点击软键盘之外区域隐藏软键盘
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // onTouchEvent only gets touches that no child view consumed, so the keyboard hides on a
        // press in blank space.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (event.getAction() == MotionEvent.ACTION_DOWN && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Each run shows time and then lowers it by one, starting at 60. It reposts itself every 1000
     * ms while time is above -1, so it shows 60 down to 0 (61 ticks). After 0 it restores the
     * resend label and unlocks the send button and phone field.
     */
    class CountDown implements Runnable {

        int time = 60;

        @Override
        public void run() {
            tvCountDown.setText(time + "");
            // Greys the label on every tick, overriding the colour the phone watcher set.
            tvCountDown.setTextColor(getResources().getColor(R.color.phone_text_code));
            time--;
            if (time > -1) {
                handler.postDelayed(this, 1000);
            } else {
                tvCountDown.setTextColor(getResources().getColor(R.color.phone_code));
                tvCountDown.setText("重新发送");
                handler.removeCallbacks(this);
                ibtnSend.setClickable(true);
                etPhone.setEnabled(true);
            }
        }
    }

    /**
     * Handles replies for the requests sent through connect; the first argument is the URL
     * constant that names the request.
     */
    private class ForgetPassConnect extends OkConnectImpl {

        public ForgetPassConnect(Context context) {
            super(context);
        }

        @Override
        public void success(Object... success) {
            super.success(success);
            if (UrlConstans.DYNAMICCODE_URL.equals(success[0])) {
                // For a code-send reply the second argument is the uuid string, which the reset
                // request needs later.
                uuid = (String) success[1];
                ToastUtils.show(R.string.activity_vcode_input_code_send_success);
                tvCountDown.setText("");
                // Locks the send button and phone field so the number cannot change while the code
                // is pending; the CountDown's final tick unlocks them.
                ibtnSend.setClickable(false);
                etPhone.setEnabled(false);
                // A new CountDown starting at 60 is posted for each successful send.
                handler.post(new CountDown());
                etCode.requestFocus();
            } else if (UrlConstans.FORGET_PASS_URL.equals(success[0])) {
                String s = (String) success[1];
                ToastUtils.show(R.string.update_success);
                // A reset success closes the screen after the toast.
                ForgetPassActivityNew.this.finish();
            } else if (UrlConstans.CHECK_VCODE.equals(success[0])) {
                // 校验验证码成功时无需处理
            }
        }

        @Override
        public void failure(Object... failure) {
            // Code-send failures and one-element failures go to the base handling; any other
            // failure shows its second argument as a toast.
            if (UrlConstans.DYNAMICCODE_URL.equals(failure[0])) {
                super.failure(failure);
            } else if (failure.length > 1) {
                ToastUtils.show((String) failure[1]);
            } else {
                super.failure(failure);
            }
        }

    }
}
