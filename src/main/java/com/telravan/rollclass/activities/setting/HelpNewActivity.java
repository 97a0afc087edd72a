/*
 * Intro help screen with a back arrow and a single text link that opens HelpNewInfoDetailActivity,
 * the web-based help page.
 */
package com.telravan.rollclass.activities.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telravan.rollclass.R;
import com.telravan.rollclass.base.BaseActivity;

public class HelpNewActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTvHelpNew;
    private ImageView mIvTopLeft;
    private TextView mTvTopTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_new);
        // Views are found in init before setListener attaches this activity as their click
        // handler.
        init();
        setListener();
        initValue();
    }

    private void init() {
        mTvHelpNew = (TextView) findViewById(R.id.tv_help_new);
        mIvTopLeft = (ImageView) findViewById(R.id.iv_top_left);
        mTvTopTitle = (TextView) findViewById(R.id.tv_top_title);
    }

    private void setListener() {
        mTvHelpNew.setOnClickListener(this);
        mIvTopLeft.setOnClickListener(this);
    }

    private void initValue() {
        mTvTopTitle.setText(R.string.activity_setting_send_help);
    }

    @Override
    public void onClick(View v) {
        // Clicks are routed by view id: the back arrow closes this screen, and the link starts the
        // detail screen on top of it, so pressing back there returns here.
        switch (v.getId()) {
            case R.id.iv_top_left:
                finish();
                break;
            case R.id.tv_help_new:
                Intent intent = new Intent(HelpNewActivity.this, HelpNewInfoDetailActivity.class);
                startActivity(intent);
                break;
        }
    }


}
