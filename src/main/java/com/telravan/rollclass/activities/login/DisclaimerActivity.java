/*
 * Shows the privacy terms page bundled in assets in an X5WebView under a fixed title; the top-left
 * button, the only click handled, closes the screen.
 */
package com.telravan.rollclass.activities.login;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telravan.rollclass.R;
import com.telravan.rollclass.base.BaseActivity;
import com.telravan.rollclass.utils.X5WebView;

/**
 * 隐私条款：显示应用自带的条款页面
 */
public class DisclaimerActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disclaimer);
        ((TextView) findViewById(R.id.tv_top_title)).setText(R.string.disclaimer_title);
        findViewById(R.id.iv_top_left).setOnClickListener(this);
        // 页面在应用的 assets 里，不需要网络
        ((X5WebView) findViewById(R.id.wv_disclaimer)).loadUrl("file:///android_asset/myCourse/disclaimer.html");
    }

    @Override
    public void onClick(View v) {
        // Only the top-left view registers this listener, so any other id is ignored.
        if (v.getId() == R.id.iv_top_left) {
            finish();
        }
    }
}
