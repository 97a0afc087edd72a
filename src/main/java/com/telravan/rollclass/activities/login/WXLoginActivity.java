/*
 * Shows the WeChat login choice screen for a `unionid` passed in the launching Intent. From there
 * the user can skip to the main screen, bind an existing account, or start registration. Skipping
 * and registering both save the `unionid` under `local_config` first; binding passes it on through
 * the Intent instead.
 */
package com.telravan.rollclass.activities.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telravan.rollclass.R;
import com.telravan.rollclass.base.BaseActivity;
import com.telravan.rollclass.bean.UserInfo;
import com.telravan.rollclass.utils.ActivityLauncher;
import com.telravan.rollclass.utils.SharedPreferencesUtils;

/**
 * wx登入选择页
 */
public class WXLoginActivity extends BaseActivity implements View.OnClickListener {

    private String unionid;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_wx);
        // `init` must run first because it sets `context`, which every click branch passes on;
        // `initValue` runs last so it hides the top-left view after its listener has been
        // attached.
        init();
        setListener();
        initValue();
    }

    private void init () {
        context = this;
        ((TextView)findViewById(R.id.tv_top_title)).setText("登录");
    }

    private void initValue () {
        // Stays null if the launcher gave no `unionid` extra, and that null is what the click
        // branches store or forward.
        unionid = getIntent().getStringExtra("unionid");
        findViewById(R.id.iv_top_left).setVisibility(View.GONE);
    }

    private void setListener () {
        findViewById(R.id.tv_tg).setOnClickListener(this);
        findViewById(R.id.iv_top_left).setOnClickListener(this);
        findViewById(R.id.btn_login_bind).setOnClickListener(this);
        findViewById(R.id.btn_login_regist).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_top_left:
                finish();
                break;
            // Skip path: the `unionid` is persisted before this screen closes so the main screen
            // can read it from `local_config`.
            case R.id.tv_tg:
                SharedPreferencesUtils.setStringPreferences("local_config", "unionid", unionid);
                finish();
                ActivityLauncher.showMain(context);
                break;
            case R.id.btn_login_bind:
                Intent intent = new Intent(context, WXBindActivity.class);
                intent.putExtra("unionid", unionid);
                startActivity(intent);
                break;
            // Registration starts from a fresh UserInfo with preset defaults, and the `unionid` is
            // stored beforehand because only the profile object is passed to `showRegist`.
            case R.id.btn_login_regist:
                UserInfo info = new UserInfo();
                info.picNum = 1;
                info.mobileSex = 0;
                SharedPreferencesUtils.setStringPreferences("local_config", "unionid", unionid);
                ActivityLauncher.showRegist(context, info, 4, false, true);
                break;
        }
    }
}
