/*
 * Shows the list of help questions and opens a detail screen when one is tapped. When the network
 * is up it requests the list through OkHttpConnect, and the reply reaches the inner
 * HelpInfoConnect callbacks. Offline, after a failed fetch, or after a successful question-list
 * fetch, the code reads the SQLite question table and builds a fresh HelpAdadpter from it. A
 * successful fetch is written into that table first, so the screen shows the stored rows rather
 * than the raw response.
 */
package com.telravan.rollclass.activities.setting;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telravan.rollclass.R;
import com.telravan.rollclass.adapter.HelpAdadpter;
import com.telravan.rollclass.base.BaseActivity;
import com.telravan.rollclass.bean.HelpInfo;
import com.telravan.rollclass.http.OkHttpConnect;
import com.telravan.rollclass.http.UrlConstans;
import com.telravan.rollclass.impl.OkConnectImpl;
import com.telravan.rollclass.utils.ActivityLauncher;
import com.telravan.rollclass.utils.NetworkMonitor;
import com.telravan.rollclass.utils.SQLiteUtils;
import com.telravan.rollclass.utils.ToastUtils;

import java.util.ArrayList;

public class HelpActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private Context context;
    private ImageView ivBack;
    private ListView lvHelpList;
    private HelpAdadpter helpsAdapter;
    /**
     * Keeps the list from the last successful fetch; the adapter gets a separate list read back
     * from the database.
     */
    public ArrayList<HelpInfo> userhelps;
    private OkHttpConnect connect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        // init must run first, because it sets context and finds the views that setListener and
        // initValue use.
        init();
        setListener();
        initValue();
    }

    /**
     * 获取数据
     */
    private void initValue() {
        // 判断是否有网络,如果有网络就请求全部的数据,如果没有网络就从缓存中找
        boolean isConnected = NetworkMonitor.checkNetworkInfo();
        // Offline, the cached rows are shown at once and no request is made.
        if (isConnected) {
            connect = new OkHttpConnect(context, new HelpInfoConnect(context));
            connect.getQAListByMbl("2");
        } else {
            ArrayList<HelpInfo> helpInfos = SQLiteUtils.getAllQaList();
            helpsAdapter = new HelpAdadpter(context, helpInfos);
            lvHelpList.setAdapter(helpsAdapter);
        }
    }

    private void init() {
        context = this;
        findViewById(R.id.iv_top_right).setVisibility(View.INVISIBLE);
        String title = context.getResources().getString(R.string.activity_setting_send_help);
        ((TextView) findViewById(R.id.tv_top_title)).setText(title);
        ivBack = (ImageView) findViewById(R.id.iv_top_left);
        lvHelpList = (ListView) findViewById(R.id.lv_help_list);
    }

    private void setListener() {
        ivBack.setOnClickListener(this);
        lvHelpList.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_top_left:
                finish();

                break;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads the item from whatever adapter the list holds when it is tapped, so it matches the
        // rows currently shown.
        HelpInfo helpInfo = (HelpInfo) parent.getAdapter().getItem(position);
        ActivityLauncher.showHelpInfoDetail(context, helpInfo.getsUrl(), helpInfo);

    }

    /**
     * 获取帮助列表
     */
    private class HelpInfoConnect extends OkConnectImpl {
        public HelpInfoConnect(Context context) {
            super(context);
        }

        @Override
        public void failure(Object... failure) {
            // The base handling runs first, then a toast: the server's message in failure[1] when
            // more than one value is passed, otherwise the generic failure string.
            super.failure(failure);
            // 错误信息
            if (failure.length > 1) {
                // 优先显示返回中的错误信息
                ToastUtils.show(failure[1].toString());
            } else {
                ToastUtils.show(R.string.dialog_fail_message);
            }
            // Falls back to the cached questions so a failed request still leaves a list on
            // screen.
            ArrayList<HelpInfo> helpInfos = SQLiteUtils.getAllQaList();
            helpsAdapter = new HelpAdadpter(context, helpInfos);
            lvHelpList.setAdapter(helpsAdapter);
        }

        @Override
        public void success(Object... success) {
            // Only the question-list request is handled; results tagged with any other URL
            // constant are ignored.
            if (UrlConstans.GET_QA_LIST.equals(success[0])) {
                // success[1] is cast unchecked, so the GET_QA_LIST request must deliver a list of
                // HelpInfo.
                ArrayList<HelpInfo> helps = (ArrayList<HelpInfo>) success[1];
                // 成功
                userhelps = helps;
                // 更新数据库里的数据.
                SQLiteUtils.insertHelpInfo(helps);
                // 从数据库里面找数据,显示在页面上
                ArrayList<HelpInfo> helpInfos = SQLiteUtils.getAllQaList();
                helpsAdapter = new HelpAdadpter(context, helpInfos);
                lvHelpList.setAdapter(helpsAdapter);
            }
        }
    }
}
