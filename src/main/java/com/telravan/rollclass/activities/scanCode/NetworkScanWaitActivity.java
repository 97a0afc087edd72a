/*
 * Shows a waiting animation while one goods resource is fetched for the item passed in through the
 * intent, then opens the video screen with the result. onCreate reads the intent, starts the
 * request with an inner callback, and queues message 1 for one second later. The callback builds a
 * RepositoryBundleInfo from a successful reply and posts it as message 2 to the shared handler,
 * which launches the next screen and finishes. The callback and the handler share two flags:
 * isCancel silences callbacks after Back, and isPass shortens the final delay once the first
 * second has passed.
 */
package com.telravan.rollclass.activities.scanCode;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;

import com.ant.liao.GifView;
import com.telravan.rollclass.R;
import com.telravan.rollclass.base.BaseActivity;
import com.telravan.rollclass.bean.RepositoryBundleInfo;
import com.telravan.rollclass.http.HttpUtils;
import com.telravan.rollclass.http.JsonHashMap;
import com.telravan.rollclass.http.OkHttpConnect;
import com.telravan.rollclass.http.UrlConstans;
import com.telravan.rollclass.impl.OkConnectCallBack;
import com.telravan.rollclass.utils.ActivityLauncher;
import com.telravan.rollclass.utils.CustomShowDialogUtils;
import com.telravan.rollclass.utils.JsonUtils;
import com.telravan.rollclass.utils.ToastUtils;

import java.util.ArrayList;

public class NetworkScanWaitActivity extends BaseActivity {

    private GifView mGif;

    private Context context;
    /**
     * Set only on Back; once true, success and failure return at once, so a late reply neither
     * navigates nor toasts.
     */
    private boolean isCancel = false;
    /**
     * Turns true when message 1 arrives, one second after onCreate; success reads it to choose
     * between a 100 ms and a 1000 ms delay.
     */
    private boolean isPass = false;

    private OkHttpConnect connect;

    private String codeNumber;
    private String goodsId;
    private String goodsName;
    private String ver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searching_scan);
        init();
        initValue();
        handler.sendEmptyMessageDelayed(1, 1000);
    }

    private void init() {
        mGif = (GifView) findViewById(R.id.network_scan_wait_gif_gif);
    }

    private void initValue() {
        context = this;
        mGif.setGifImage(R.drawable.gif);

        // The intent must carry a bundle under "repository" holding a serialized
        // RepositoryBundleInfo under "repository_info"; if either is missing this line throws and
        // the screen cannot start.
        RepositoryBundleInfo tmpInfo = (RepositoryBundleInfo) getIntent().getBundleExtra("repository").getSerializable("repository_info");
        codeNumber = tmpInfo.codeNumber;
        goodsId = tmpInfo.goodsId;
        goodsName = tmpInfo.goodsName;
        ver = tmpInfo.ver;

        Log.d("NetworkScanWaitActivity", "当前获取的CodeNumber----》" + codeNumber);
        Log.d("NetworkScanWaitActivity", "当前获取的GoodsName----》" + goodsName);

        // The request starts here, so the callback may fire at any time after onCreate; its
        // results reach the screen only through the handler.
        connect = new OkHttpConnect(context, new NetworkCallback());
        connect.goodsRes(goodsId);
    }


    private class NetworkCallback implements OkConnectCallBack {

        public Dialog failDialog;

        @Override
        public void start(Object... objects) {

        }

        @Override
        public void success(Object... objects) {
            if (isCancel)
                return;
            // objects[0] is the request key and objects[1] the raw JSON text; the key decides
            // which branch builds the result.
            if (UrlConstans.GOODS_RES.equals(objects[0])) {
                RepositoryBundleInfo tmpInfo = new RepositoryBundleInfo();
                tmpInfo.codeNumber = codeNumber;
                tmpInfo.goodsId = goodsId;
                tmpInfo.json = (String) objects[1];
                tmpInfo.repository_id = "";
                tmpInfo.goodsName = goodsName;
                tmpInfo.ver = ver;
                JsonUtils jsonUtils = new JsonUtils();
                JsonHashMap json = jsonUtils.fromJson(tmpInfo.json.toString());

                // The "data" entry must be a list; an empty list means there is nothing to play,
                // so the user gets a toast and the screen closes without navigating.
                if (((ArrayList) (json.get("data"))).size() == 0) {
                    ToastUtils.show(R.string.goods_is_empty);
                    Log.i("data", "" + (ArrayList) json.get("data"));
                    NetworkScanWaitActivity.this.finish();
                } else {
                    // Only the first element's goodsContent is used; any further entries are
                    // ignored.
                    String goodsContent = ((JsonHashMap) ((ArrayList) json.get("data")).get(0)).get("goodsContent").toString();
                    tmpInfo.goodsContent = goodsContent;
                    Message msg = Message.obtain();
                    msg.what = 2;
                    msg.obj = tmpInfo;
                    // Example: a reply at 300 ms finds isPass false and opens the next screen at
                    // 1300 ms; a reply at 2500 ms finds it true and opens it at 2600 ms, so the
                    // wait screen stays up for at least one second.
                    handler.sendMessageDelayed(msg, isPass ? 100 : 1000);
                }
            }
            // Same steps for the other request key, but element 0 is read without an empty-list
            // check, so this branch relies on "data" holding at least one entry.
            if (UrlConstans.GOODS_NEW_RES.equals(objects[0])) {
                RepositoryBundleInfo tmpInfo = new RepositoryBundleInfo();
                tmpInfo.codeNumber = codeNumber;
                tmpInfo.goodsId = goodsId;
                tmpInfo.json = (String) objects[1];
                tmpInfo.repository_id = "";
                tmpInfo.goodsName = goodsName;
                tmpInfo.ver = ver;
                JsonUtils jsonUtils = new JsonUtils();
                JsonHashMap json = jsonUtils.fromJson(tmpInfo.json.toString());

                String goodsContent = ((JsonHashMap) ((ArrayList) json.get("data")).get(0)).get("goodsContent").toString();
                tmpInfo.goodsContent = goodsContent;
                Message msg = Message.obtain();
                msg.what = 2;
                msg.obj = tmpInfo;
                handler.sendMessageDelayed(msg, isPass ? 100 : 1000);
            }
        }

        @Override
        public void failure(Object... objects) {
            if (isCancel)
                return;
            // A second argument is taken as a message from the server: it is toasted and the
            // screen closes. Otherwise a generic failure dialog is shown.
            if (objects.length > 1) {
                ToastUtils.show((String) objects[1]);
                NetworkScanWaitActivity.this.finish();
            } else {
                // The dialog is built once and then reused, so repeated failures show the same
                // dialog instead of stacking new ones.
                if (failDialog == null) {
                    failDialog = CustomShowDialogUtils.loadingFail(context, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            ((Activity) context).finish();
                        }
                    });
                }
                failDialog.show();
            }
        }

        @Override
        public void finish(Object... objects) {

        }

    }

    /**
     * Created on the main thread with the activity, so screens are launched from the UI thread.
     * Message 1 ends the minimum wait, while 2 and 0 each carry a RepositoryBundleInfo to the
     * video or repository screen.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    isPass = true;
                    break;
                case 0:
                    Log.e("-----", "showRepository");
                    ActivityLauncher.showRepository(context, (RepositoryBundleInfo) msg.obj);
                    finish();
                    break;
                case 2:
                    ActivityLauncher.showRealVideo(context, (RepositoryBundleInfo) msg.obj);
                    finish();
                    break;
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK){
            // Queued navigation messages 0 and 2 are removed.
            handler.removeMessages(0);
            handler.removeMessages(2);
            // Pending requests for this context are cancelled, and isCancel catches any callback
            // that still arrives.
            HttpUtils.getClient().cancelRequests(context,true);
            isCancel = true;
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
