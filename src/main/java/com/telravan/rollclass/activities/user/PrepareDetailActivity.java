/*
 * Shows the detail list for the item named by the "baseline_detail_id" intent extra. onCreate
 * binds views, then initData sends the detail request through OkHttpConnect, whose callback fills
 * the ListView with PrepareDetailInfo rows. mHandler is handed to the adapter. Messages reaching
 * it carry a slot code (1 to 3) in what and an audio URL in obj, and the handler plays that URL on
 * the one shared MediaPlayer while updating the matching static flag and row. Tapping a row with a
 * non-empty id opens the answer detail screen, and onDestroy drops pending messages and releases
 * the player.
 */
package com.telravan.rollclass.activities.user;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telravan.rollclass.R;
import com.telravan.rollclass.adapter.PrepareDetailListAdapter;
import com.telravan.rollclass.base.BaseActivity;
import com.telravan.rollclass.bean.PrepareDetailInfo;
import com.telravan.rollclass.http.OkHttpConnect;
import com.telravan.rollclass.http.UrlConstans;
import com.telravan.rollclass.impl.OkConnectImpl;
import com.telravan.rollclass.utils.ActivityLauncher;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 问题详情界面
 */
public class PrepareDetailActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ImageView mTopLeft;
    private TextView mTopTitle;
    private Context mContext;
    private Intent mIntent;
    private String baseline_detail_id;
    private OkHttpConnect mConnect;
    private List<PrepareDetailInfo> mList;
    private ListView mListView;
    private PrepareDetailListAdapter mAdapter;
    /**
     * One player serves all three voice slots. Each new request resets it first, so only one clip
     * sounds at a time.
     */
    private MediaPlayer mPlayer = null;
    /**
     * Each flag is set true when its slot starts playback and false in that slot's completion
     * callback. They are public static, so other classes can read them without a reference to this
     * activity.
     */
    public static boolean oneplay = false;
    public static boolean twoplay = false;
    public static boolean threeplay = false;
    /**
     * These are the message what codes, and each equals the slot index passed to
     * updateItemProgress.
     */
    public static final int btVoiOne = 1;
    public static final int btVoiTwo = 2;
    public static final int btVoiThree = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prepare_detail);

        // The order matters: init must run first because initData uses mTopTitle and setListener
        // uses mListView and mTopLeft.
        init();
        initData();
        setListener();
    }

    @Override
    protected void onDestroy() {
        // Drops queued messages so the handler cannot reach the player after it is released below.
        mHandler.removeCallbacksAndMessages(null);
        if (mPlayer != null) {
            mPlayer.release();
            // Nulled after release so the null check above prevents a second release.
            mPlayer = null;
        }
        super.onDestroy();
    }

    private void init() {
        mListView = (ListView) findViewById(R.id.lv_prepare_detail_list);
        mTopLeft = (ImageView) findViewById(R.id.iv_top_left);
        mTopTitle = (TextView) findViewById(R.id.tv_top_title);
    }

    private void initData() {
        mContext = this;
        findViewById(R.id.iv_top_right).setVisibility(View.GONE);
        mTopTitle.setText(R.string.activity_user_questions);
        // The callback is an inner class so success can reach mListView, mHandler and mAdapter.
        mConnect = new OkHttpConnect(mContext, new prepareDetailCallBack(mContext));
        mIntent = getIntent();
        // The caller must supply this extra, and the id is passed unchanged to getPrepareDetail.
        baseline_detail_id = mIntent.getExtras().getString("baseline_detail_id");
        mConnect.getPrepareDetail(baseline_detail_id);
        mList = new ArrayList<>();
        mPlayer = new MediaPlayer();
        // Playback starts only here, once prepareAsync in the handler has finished preparing.
        mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mediaPlayer.start();
            }
        });
    }

    private void setListener() {
        mTopLeft.setOnClickListener(this);
        mListView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_top_left:
                finish();
                break;
        }
    }

    private class prepareDetailCallBack extends OkConnectImpl {

        public prepareDetailCallBack(Context context) {
            super(context);
        }

        @Override
        public void start(Object... start) {
            super.start(start);
        }

        @Override
        public void success(Object... success) {
            super.success(success);
            // success[0] names the request and success[1] holds the parsed list, so any other
            // response is ignored.
            if (UrlConstans.GET_MY_PREPARE_DETAILS.equals(success[0])) {
                mList = (List<PrepareDetailInfo>) success[1];

                // An empty list shows a dialog whose OK closes the screen. The adapter is still
                // set below with the empty list.
                if (mList.size() == 0) {
                    new AlertDialog.Builder(PrepareDetailActivity.this).setTitle("提示").setMessage("没有内容").setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            PrepareDetailActivity.this.finish();
                        }
                    }).show();
                }
                // The adapter receives mHandler so its rows can post playback messages back to
                // this activity.
                mAdapter = new PrepareDetailListAdapter(mContext, mList, mHandler);
                mListView.setAdapter(mAdapter);
            }
        }

        @Override
        public void failure(Object... failure) {
            super.failure(failure);
        }

        @Override
        public void finish(Object... finish) {
            super.finish(finish);
        }
    }

    /**
     * The no-argument Handler binds to the Looper of the thread running this field initializer,
     * the one that constructs the activity.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case btVoiOne:
                    //语音文件的路径
                    final String voiUrl1 = (String) msg.obj;
                    Log.i("打印url", voiUrl1);
                    try {
                        //让voi按钮变为stop按钮
                        mAdapter.updateItemProgress(1, mListView, true, voiUrl1);
                        mPlayer.reset();
                        mPlayer.setDataSource(voiUrl1);
                        // prepareAsync returns at once, so the flag is set before any sound
                        // starts.
                        mPlayer.prepareAsync();
                        oneplay = true;

                        // The listener is replaced on every message, so completion restores only
                        // the slot that started last.
                        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mediaPlayer) {
                                oneplay = false;
                                mAdapter.updateItemProgress(1, mListView, false, voiUrl1);
                            }
                        });
                    } catch (IOException e) {
                        Log.e("TeacherPushActivity", "播放失败");
                    }
                    break;

                // Slot 2 follows the same reset, prepare and listener sequence as slot 1.
                case btVoiTwo:
                    //语音文件的路径
                    final String voiUrl2 = (String) msg.obj;
                    Log.i("打印url", voiUrl2);
                    try {

                        //让voi按钮变为stop按钮
                        mAdapter.updateItemProgress(2, mListView, true, voiUrl2);
                        mPlayer.reset();
                        mPlayer.setDataSource(voiUrl2);
                        mPlayer.prepareAsync();
                        twoplay = true;

                        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mediaPlayer) {
                                twoplay = false;
                                mAdapter.updateItemProgress(2, mListView, false, voiUrl2);
                            }
                        });
                    } catch (IOException e) {
                        Log.e("TeacherPushActivity", "播放失败");
                    }
                    break;

                // Slot 3 follows the same sequence, with threeplay as its flag.
                case btVoiThree:
                    //语音文件的路径
                    final String voiUrl3 = (String) msg.obj;
                    Log.i("打印url", voiUrl3);
                    try {

                        //让voi按钮变为stop按钮
                        mAdapter.updateItemProgress(3, mListView, true, voiUrl3);
                        mPlayer.reset();
                        mPlayer.setDataSource(voiUrl3);
                        mPlayer.prepareAsync();
                        threeplay = true;

                        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mediaPlayer) {
                                threeplay = false;
                                mAdapter.updateItemProgress(3, mListView, false, voiUrl3);
                            }
                        });
                    } catch (IOException e) {
                        Log.e("TeacherPushActivity", "播放失败");
                    }
                    break;
            }
        }
    };

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The position is used directly as an index into mList. Rows whose id is null or empty do
        // nothing when tapped.
        if (mList.get(i).getId() == null || mList.get(i).getId().equals("")) {
            return;
        } else {
            ActivityLauncher.showPrepareAnswerDetail(mContext, mList.get(i).getId());
        }
    }

}
