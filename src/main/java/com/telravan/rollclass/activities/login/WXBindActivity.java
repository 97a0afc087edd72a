/*
 * Binds an existing account to a WeChat unionid passed in the launching intent. The user enters a
 * username and password; checkBind rejects empty fields and sends the bind request, whose reply
 * arrives in WXBindCallBack. A successful bind clears the stored unionid, opens the main screen
 * and fetches student info and the school address. The address reply then opens the address screen
 * when the list is empty, otherwise the main screen, and finishes this activity.
 */
package com.telravan.rollclass.activities.login;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telravan.rollclass.R;
import com.telravan.rollclass.base.BaseActivity;
import com.telravan.rollclass.bean.StudentSchoolAddressInfo;
import com.telravan.rollclass.http.OkHttpConnect;
import com.telravan.rollclass.http.UrlConstans;
import com.telravan.rollclass.impl.OkConnectImpl;
import com.telravan.rollclass.utils.ActivityLauncher;
import com.telravan.rollclass.utils.SharedPreferencesUtils;
import com.telravan.rollclass.utils.StringUtils;
import com.telravan.rollclass.utils.ToastUtils;

import java.util.List;

public class WXBindActivity extends BaseActivity implements View.OnClickListener{
    private EditText etUsername;
    /**
     * Read from the intent extra "unionid" in init and sent unchanged with the bind request.
     */
    private String unionid;
    private EditText etPassword;
    private ImageView mIvEyes1;
    /**
     * True while the password is shown in plain text; each tap of the eye icon flips it.
     */
    private Boolean eyes1 = false;
    private Context context;
    private OkHttpConnect connect;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx_bind);
        init();
        setListener();
        initValue();
    }
    private void init() {
        // Set here because initValue, which runs after init, builds the network client with this
        // context.
        context=this;
        TextView tvTitle = (TextView) findViewById(R.id.tv_top_title);
        tvTitle.setText("绑定账号");
        etUsername = (EditText) findViewById(R.id.et_login_wx_username);
        etPassword = (EditText) findViewById(R.id.et_login_wx_password);
        mIvEyes1 = (ImageView) findViewById(R.id.iv_login_wx_eyes);
        unionid=getIntent().getStringExtra("unionid");
        //去掉密码框文字的间距
        etPassword.setTypeface(Typeface.DEFAULT);
        //转换成*号
        etPassword.setTransformationMethod(new PasswordTransformationMethod());
    }
    private void initValue() {
        connect = new OkHttpConnect(context, new WXBindCallBack(context));
    }
    private void setListener() {
        findViewById(R.id.btn_login_wx_bind).setOnClickListener(this);
        findViewById(R.id.iv_top_left).setOnClickListener(this);
        mIvEyes1.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 返回
            case R.id.iv_top_left:
                finish();
                break;
            //密码可见与不可见
            case R.id.iv_login_wx_eyes:
                if (!eyes1) {
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    eyes1 = true;
                    // Keeps the cursor at the end after the transformation change.
                    etPassword.setSelection(etPassword.length());
                    mIvEyes1.setImageDrawable(getResources().getDrawable(R.drawable.eyes));
                } else {
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    eyes1 = false;
                    etPassword.setSelection(etPassword.length());
                    mIvEyes1.setImageDrawable(getResources().getDrawable(R.drawable.eyes_close));
                }
                break;
            //去绑定
            case R.id.btn_login_wx_bind:
                checkBind(etUsername.getText().toString(), etPassword.getText().toString());
                break;
        }
    }

    private void checkBind(String userName,String pass){
        //用户名密码校验
        if (StringUtils.isEmpty(userName)) {
            ToastUtils.show(R.string.activity_login_username_or_pass_is_null);
            // 判断密码是否为空
        } else if (StringUtils.isEmpty(pass)) {
            ToastUtils.show(R.string.activity_modify_pay_pass_input_new_pass_not_null);
        } else {
            // The reply arrives in WXBindCallBack under BIND_USER_ACCOUNT_BY_UNIONID.
            connect.bindUserAccountByUnionId(userName,pass,unionid);
        }
    }
    class WXBindCallBack extends OkConnectImpl {
        public WXBindCallBack(Context context) {
            super(context);
        }

        @Override
        public void success(Object... objects) {
            if (objects[0].toString().equals(UrlConstans.BIND_USER_ACCOUNT_BY_UNIONID)) {
                // Clearing the stored unionid keeps PhoneActivity from binding it again after a
                // later registration.
                SharedPreferencesUtils.setStringPreferences("local_config","unionid","");
                // The main screen opens at once, and the address reply below may then open the
                // address screen or the main screen again.
                ActivityLauncher.showMain(context);
                connect.getStudenInfoService();
                connect.getStudenSchoolAddR();
            }
            else if (UrlConstans.GET_STUDENT_SCHOOL_ADDRESS.equals(objects[0])) {

                 // The reply for this URL is treated as a list of StudentSchoolAddressInfo, and
                 // only its size is used.
                 List<StudentSchoolAddressInfo> studentSchoolAddressInfos=(List<StudentSchoolAddressInfo>) objects[1];
                // 不存在
                if (studentSchoolAddressInfos.size() == 0) {
                    ActivityLauncher.showAddressActivity(context, etUsername.getText().toString(), 4, 0);
                    ((Activity) context).finish();
                } else {
                    ActivityLauncher.showMain(context);
                    ((Activity) context).finish();
                }
            }
        }

        @Override
        public void failure(Object... objects) {
            // Shows a toast only when the failure carries a second element, using its text as the
            // message.
            if (objects.length>1) {
                ToastUtils.show(objects[1].toString());
            }
        }
    }
}
