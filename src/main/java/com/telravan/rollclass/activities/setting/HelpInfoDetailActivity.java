/*
 * Shows one help question's title and fetches its answer from the server, rendering the answer as
 * HTML. The HelpInfo passed in the launching intent supplies both the title and the id sent with
 * the request, and the inner HelpInfoConnect receives the reply.
 */
package com.telravan.rollclass.activities.setting;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.telravan.rollclass.R;
import com.telravan.rollclass.base.BaseActivity;
import com.telravan.rollclass.bean.HelpInfo;
import com.telravan.rollclass.http.OkHttpConnect;
import com.telravan.rollclass.http.UrlConstans;
import com.telravan.rollclass.impl.OkConnectImpl;
import com.telravan.rollclass.utils.ToastUtils;

import java.util.ArrayList;

public class HelpInfoDetailActivity extends BaseActivity implements View.OnClickListener {
    private HelpInfo helpInfo;
    private TextView help_info;
    private String qaTitle;
    private OkHttpConnect connect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_info_details);
        Bundle bundle = getIntent().getExtras();
        // The answer view is found before the request starts because the success callback writes
        // into it.
        help_info = (TextView) findViewById(R.id.help_info);
        qaTitle = bundle.getString("qaTitle");
        // The intent must carry a HelpInfo under this key; initValue dereferences it without a
        // null check.
        helpInfo = getIntent().getParcelableExtra("helpInfo");
        initValue();
    }


    /**
     * 获取数据
     */
    private void initValue() {
        ((TextView) findViewById(R.id.tv_top_title)).setText(R.string.activity_setting_send_help);
        ((TextView) findViewById(R.id.help_title)).setText(helpInfo.getQaTitle());
        findViewById(R.id.iv_top_right).setVisibility(View.INVISIBLE);
        findViewById(R.id.iv_top_left).setOnClickListener(this);

        connect = new OkHttpConnect(this, new HelpInfoConnect(this));
        connect.getQAInfo(helpInfo.getQaId());

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_top_left:
                finish();
                break;
        }

    }

    /**
     * 获取帮助信息
     */
    private class HelpInfoConnect extends OkConnectImpl {
        public HelpInfoConnect(Context context) {
            super(context);
        }

        @Override
        public void failure(Object... failure) {
            // On failure only a toast is shown: the server message from failure[1] when more than
            // one value arrives, otherwise the generic string. The answer view keeps whatever text
            // it had.
            super.failure(failure);
            // 错误信息
            if (failure.length > 1) {
                // 优先显示返回中的错误信息
                ToastUtils.show(failure[1].toString());
            } else {
                ToastUtils.show(R.string.dialog_fail_message);
            }
        }

        @Override
        public void success(Object... success) {
            if (UrlConstans.GET_QA_INFO.equals(success[0])) {
                ArrayList<HelpInfo> helps = (ArrayList<HelpInfo>) success[1];
                // Only the first element's answer is used; an empty list leaves the answer text
                // unchanged.
                if (helps.size() > 0) {
                    // Html.fromHtml turns the answer's markup into styled text for the TextView.
                    help_info.setText(Html.fromHtml(helps.get(0).getQaAnswer()));
                }
            }
        }
    }


}
