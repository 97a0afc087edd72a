/*
 * Shows one menu level of a goods repository parsed from a JSON string, and opens each tapped
 * element as audio, video, pdf, accessory file, nested menu, other goods or a web page. onCreate
 * reads a RepositoryBundleInfo from the intent. An empty repository_id makes it the root screen,
 * which records a history row and decides whether the goods are stored locally, while deeper
 * screens reuse the static goodsId and isLocal. Network results for favourites, goods lookups and
 * learning records come back through the inner RepositoryConnect, which updates the collect icon
 * or finishes the screen. Remote pdfs are downloaded on a DownloadElement thread that reports to
 * mHandler while a progress dialog is shown.
 */
package com.telravan.rollclass.activities.codeDisplay;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telravan.rollclass.ApplicationContext;
import com.telravan.rollclass.R;
import com.telravan.rollclass.activities.scanCode.CaptureActivity;
import com.telravan.rollclass.adapter.DownloadElement;
import com.telravan.rollclass.adapter.RepositoryMenuAdapter;
import com.telravan.rollclass.bean.AccessoryInfo;
import com.telravan.rollclass.bean.AudioInfo;
import com.telravan.rollclass.bean.Element;
import com.telravan.rollclass.bean.GoodsInfo;
import com.telravan.rollclass.bean.HistoryGoods;
import com.telravan.rollclass.bean.ImageInfo;
import com.telravan.rollclass.bean.ImageSetInfo;
import com.telravan.rollclass.bean.PdfInfo;
import com.telravan.rollclass.bean.RepositoryBundleInfo;
import com.telravan.rollclass.bean.RepositoryInfo;
import com.telravan.rollclass.bean.TextSetInfo;
import com.telravan.rollclass.bean.VideoInfo;
import com.telravan.rollclass.http.OkHttpConnect;
import com.telravan.rollclass.http.UrlConstans;
import com.telravan.rollclass.impl.JumpListener;
import com.telravan.rollclass.impl.OkConnectImpl;
import com.telravan.rollclass.utils.ActivityLauncher;
import com.telravan.rollclass.utils.FileUtils;
import com.telravan.rollclass.utils.MD5Utils;
import com.telravan.rollclass.utils.NetworkMonitor;
import com.telravan.rollclass.utils.RepositoryResolveUtils;
import com.telravan.rollclass.utils.SQLiteUtils;
import com.telravan.rollclass.utils.SharedPreferencesUtils;
import com.telravan.rollclass.utils.ShowDialogUtils;
import com.telravan.rollclass.utils.StorageUtils;
import com.telravan.rollclass.utils.ToastUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import me.imid.swipebacklayout.lib.app.CustomSwipeBackActivity;

public class RepositoryActivity extends CustomSwipeBackActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, JumpListener {
    /**
     * The whole repository JSON; every nested screen receives the same string and picks its own
     * node by repository_id.
     */
    public String json = null;
    private TextView tvTopTitle;
    private ListView lvRepositorys;
    private ImageView ivTopLeft, ivTopRight;
    private RepositoryMenuAdapter adapter = null;
    private Handler handler = null;
    private int statusCode = -1;
    /**
     * goodsId and isLocal are static so nested RepositoryActivity screens opened via codeInJump
     * share the root screen's goods; opening another root overwrites them until an earlier screen
     * resumes and restores its own values.
     */
    public static String goodsId = null;
    public static boolean isLocal = false;
    /**
     * Per-screen copies of the statics taken in initValue, so onResume can put this screen's goods
     * back after a nested or newer screen changed them.
     */
    private String screenGoodsId;
    private boolean screenIsLocal;
    /**
     * Static favourite state: reset to false on each root screen, set true when
     * ApplicationContext.fromCollection is set, and flipped by ACT_FAV_GOODS results.
     */
    private static Boolean isCollection = false;
    private Context context;
    private JumpListener listener;
    private OkHttpConnect connect;
    private GoodsInfo goodsInfo = null;
    /**
     * dialog and progressBar exist only after showDownloadDialog runs, which listItemClick does
     * before starting the download thread that posts to mHandler.
     */
    private Dialog dialog;
    private ProgressBar progressBar;
    private DownloadElement downThread;
    private String courseHavenBuy;
    private String goodsName;
    private String codeNumber;
    private String ver;
    /**
     * first_visit_time is taken in onCreate and last_visit_time in scrollToFinishActivity, both as
     * epoch milliseconds, and both are sent as strings with the learning record.
     */
    private Date dt;
    private Long last_visit_time;
    private Long first_visit_time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("-----------", "oncreate");
        dt = new Date();
        first_visit_time = dt.getTime();
        setContentView(R.layout.activity_codedisplay_repository);
        // init must run before initValue, because initValue writes to the title and icon views
        // that init looks up.
        init();
        initValue();
    }

    private void init() {
        Log.e("-----------", "init");
        tvTopTitle = (TextView) findViewById(R.id.tv_top_title);
        lvRepositorys = (ListView) findViewById(R.id.lv_repositorys);
        ivTopLeft = (ImageView) findViewById(R.id.iv_top_left);
        ivTopRight = (ImageView) findViewById(R.id.iv_top_right);
        ivTopLeft.setOnClickListener(this);
        ivTopRight.setOnClickListener(this);

    }

    private void initValue() {
        Log.e("-----------", "initValue");
        courseHavenBuy = CaptureActivity.courseHavenBuy;
        context = this;
        listener = this;
        connect = new OkHttpConnect(context, new RepositoryConnect(context));
        tvTopTitle.setText(R.string.activity_repository_title);
        ivTopRight.setVisibility(View.VISIBLE);
        ivTopRight.setImageDrawable(getResources().getDrawable(R.drawable.add_collect));
        // The launching intent must carry a "repository" bundle holding a RepositoryBundleInfo
        // under "repository_info"; without either, the following lines fail on null.
        Bundle bundle = getIntent().getExtras().getBundle("repository");
        RepositoryBundleInfo repositoryBundleInfo = (RepositoryBundleInfo) bundle.getSerializable("repository_info");
        System.err.println(">>>>>>>>>>>>RepositoryActivity>>>>>>>>>>>>>>>>>>>>>");
        json = repositoryBundleInfo.json;
        String id = repositoryBundleInfo.repository_id;
        RepositoryInfo info;
        // An empty repository_id marks the root screen opened from a scan: only this path records
        // history, sets goodsId and isLocal, and creates handler. Deeper menu screens keep
        // the static goodsId and isLocal left by the root.
        if (id.equals("")) {
            Log.e("-----------", "id");
            info = RepositoryResolveUtils.getRoot(json, false);
            ver = repositoryBundleInfo.ver;
            goodsId = repositoryBundleInfo.goodsId;
            codeNumber = repositoryBundleInfo.codeNumber;
            goodsName = repositoryBundleInfo.goodsName;
            Date date = new Date();

            // The formatted timestamp is stored with the goods id, name and code number as one
            // history row before the local check runs.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            String time = sdf.format(date);
            HistoryGoods historyGoods = new HistoryGoods();
            historyGoods.goodsId = goodsId;
            historyGoods.time = time;
            historyGoods.goodsName = goodsName;
            historyGoods.codeNumber = codeNumber;
            SQLiteUtils.getInstance().saveGoodsId(historyGoods);
            // isLocal is true when the goods id is found in tb_total_code, and it decides below
            // whether media, pdfs and accessories come from local files or the network.
            isLocal = SQLiteUtils.getInstance().isExistGoods(goodsId, "tb_total_code");
            screenGoodsId = goodsId;
            screenIsLocal = isLocal;
            isCollection = false;

            handler = new Handler();
            Log.e("RepositoryActivity", "codeNumber-->" + codeNumber + "----goodsId=" + goodsId + "----ver=" + ver);
        } else {//点击一二级菜单中的目录
            Log.e("-----------", "else");
            ver = repositoryBundleInfo.ver;
            screenGoodsId = goodsId;
            screenIsLocal = isLocal;
            // getElements picks the node matching repository_id; on null the method stops, leaving
            // an empty list and skipping the collection icon check.
            info = RepositoryResolveUtils.getElements(json, id, false);
            if (info == null) {
                return;
            }
        }
        View headView = LayoutInflater.from(context).inflate(R.layout.part_repository_activity_list_head, null);

        if (info != null) {
            TextView tvHeadTitle = (TextView) headView.findViewById(R.id.tv_repository_head_title);
            tvHeadTitle.setText(info.title);
            // The header is added before setAdapter and is not selectable, which shifts element
            // positions by one in onItemClick.
            lvRepositorys.addHeaderView(headView, null, false);
            adapter = new RepositoryMenuAdapter(context, info.elements, this);
            lvRepositorys.setAdapter(adapter);
            lvRepositorys.setOnItemClickListener(this);
        }
        // When the screen was reached from the collection list, the filled icon is shown and
        // isCollection is set, overriding the reset above.
        if (ApplicationContext.fromCollection) {
            ivTopRight.setImageDrawable(getResources().getDrawable(R.drawable.add_collect_s));
            isCollection = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        context = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.iv_top_left:
            scrollToFinishActivity();
            break;
        case R.id.iv_top_right:
            if (!isCollection) {
                // "01" is sent when not yet collected and "02" when collected; isCollection itself
                // only changes when RepositoryConnect reports the result.
                connect.actFavGoods(goodsId, "01");
            } else {
                connect.actFavGoods(goodsId, "02");
            }
            break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restores the statics from this screen's copies, so that after returning from a screen
        // for other goods, item clicks use this screen's goods id and storage mode again.
        if (screenGoodsId != null) {
            goodsId = screenGoodsId;
            isLocal = screenIsLocal;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // Back goes through the top-left icon so it takes the same path as that button,
            // including the learning record upload; the key is always consumed.
            ivTopLeft.performClick();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.e("-----------", "onItemClick");
        // position counts the header view as 0, so the first element arrives as position 1 and is
        // read at index 0.
        Element element = (Element) adapter.getAllElement().get(position - 1);
        listItemClick(element);
    }

    @Override
    public void scrollToFinishActivity() {
        Log.e("-----------", "scrollToFinishActivity");
        dt = new Date();
        last_visit_time = dt.getTime();
        Log.e("开始时间", first_visit_time.toString());
        Log.e("结束时间", last_visit_time.toString());
        // With a course id set, the screen does not finish here: it sends the visit times with the
        // course and outline ids, and RepositoryConnect calls finish() when a
        // COMMIT_CONTENT_STATUS result, success or failure, arrives. Without a course id it closes
        // through the swipe-back parent.
        if (CaptureActivity.courseId != null) {
            connect.getMyCourseLearningInfoService(first_visit_time.toString(), last_visit_time.toString(), CaptureActivity.courseId, CaptureActivity.baseOutLineId, CaptureActivity.baseOutLineDetailId);
        } else {
            super.scrollToFinishActivity();
        }
    }

    public void listItemClick(Element element) {
        Log.e("-----------", "listItemClick");
        // Dispatches on the element's two-digit type string and casts the element to the matching
        // bean, so the resolver must have built each type with that class.
        if (element.type.equals("01")) {
            TextSetInfo info = (TextSetInfo) element;
        } else if (element.type.equals("02")) {
            ImageSetInfo info = (ImageSetInfo) element;
            // Only an image set with exactly one image acts on a tap. Its links are tried in the
            // order goto_id, goods_id, goods_url, with "-1" marking an unset link, so at most one
            // jump happens.
            if (info.imageInfos.size() == 1) {
                ImageInfo imageInfo = info.imageInfos.get(0);
                if (!imageInfo.goto_id.equals("-1")) {
                    if (listener != null)
                        listener.codeInJump(imageInfo.goto_id);
                } else if (!imageInfo.goods_id.equals("-1")) {
                    if (listener != null)
                        listener.codeOutJump(imageInfo.goods_id);
                } else if (!imageInfo.goods_url.equals("-1")) {
                    if (listener != null)
                        listener.browserJump(imageInfo.goods_url);
                }
            }
        } else if (element.type.equals("03")) {
            // For non-local goods, a network_type preference of 0 (the default) calls
            // NetworkMonitor.wifiConnect; otherwise a toast appears when no usable network is
            // found. In both cases the audio still opens.
            if (!isLocal) {
                int netType = SharedPreferencesUtils.getIntPreferences(
                        "local_config",
                        "network_type", 0);
                if (netType == 0) {
                    NetworkMonitor.wifiConnect();
                } else {
                    boolean isEffectivityConnect = NetworkMonitor
                            .effectivityConnect();
                    Log.d("SettingActivity", "是否有有效的网络存在--->"
                            + isEffectivityConnect);
                    if (!isEffectivityConnect) {
                        ToastUtils.show(R.string.please_connect_network);
                    }
                }
            }
            AudioInfo info = (AudioInfo) element;
            ActivityLauncher.showAudio(context, info);
        } else if (element.type.equals("04")) {
            // Same network check as for audio, repeated before opening the video.
            if (!isLocal) {
                int netType = SharedPreferencesUtils.getIntPreferences(
                        "local_config",
                        "network_type", 0);
                if (netType == 0) {
                    NetworkMonitor.wifiConnect();
                } else {
                    boolean isEffectivityConnect = NetworkMonitor
                            .effectivityConnect();
                    Log.d("SettingActivity", "是否有有效的网络存在--->"
                            + isEffectivityConnect);
                    if (!isEffectivityConnect) {
                        ToastUtils.show(R.string.please_connect_network);
                    }
                }
            }
            VideoInfo info = (VideoInfo) element;
            ActivityLauncher.showVideo(context, info);
        } else if (element.type.equals("05")) {
            // Same network check as for audio, repeated before handling the pdf.
            if (!isLocal) {
                int netType = SharedPreferencesUtils.getIntPreferences(
                        "local_config",
                        "network_type", 0);
                if (netType == 0) {
                    NetworkMonitor.wifiConnect();
                } else {
                    boolean isEffectivityConnect = NetworkMonitor
                            .effectivityConnect();
                    Log.d("SettingActivity", "是否有有效的网络存在--->"
                            + isEffectivityConnect);
                    if (!isEffectivityConnect) {
                        ToastUtils.show(R.string.please_connect_network);
                    }
                }
            }
            PdfInfo info = (PdfInfo) element;
            if (isLocal) {
                // Local pdfs are read from the goods folder with the element's own path and ver.
                File file = FileUtils.getGoodsFilePath(goodsId, info.path, info.ver);
                ActivityLauncher.showPdfView(RepositoryActivity.this, file);
            } else {
                // The download target is named by the MD5 of info.path, and the finished copy
                // looked up in cacheDir is named by the MD5 of that name plus "_finish". An
                // existing finished copy opens directly, an empty one is deleted with an error
                // toast, and a missing one starts a download.
                File cacheDir = new File(StorageUtils.getStorageFile(),
                        "SaoSaoXue/pdfcache");
                File file = new File("SaoSaoXue/pdfcache/"
                        + MD5Utils.getMD5Str(info.path));
                File backgroundFile = new File(cacheDir, MD5Utils.getMD5Str(file
                        .getName() + "_finish"));
                if (backgroundFile.exists()) {
                    if (backgroundFile.length() <= 0) {
                        ToastUtils.show(R.string.activity_audio_file_error);
                        FileUtils.deleteFile(backgroundFile);
                    } else {
                        ActivityLauncher.showPdfView(RepositoryActivity.this, backgroundFile);
                    }
                } else {
                    // The dialog is shown first so that progressBar and dialog exist before the
                    // thread posts progress to mHandler.
                    showDownloadDialog();
                    downThread = new DownloadElement(info.path + "",
                            mHandler, file.getAbsolutePath());
                    downThread.start();
                }
            }
        } else if (element.type.equals("06")) {
        } else if (element.type.equals("07")) {
        } else if (element.type.equals("08")) {
            AccessoryInfo info = (AccessoryInfo) element;
            Uri uri = null;
            // An empty path does nothing. Any exception from building the URI or starting the
            // viewer, such as no app able to open it, becomes a toast asking for suitable
            // software.
            if (!info.path.equals("")) {
                try {
                    if (!isLocal) {
                        uri = Uri.parse(info.path);
                    } else {
                        // Local accessories use the screen's ver field, which codeInJump passes on
                        // to deeper screens, while pdfs use the element's own ver.
                        uri = Uri.fromFile(FileUtils.getGoodsFilePath(goodsId, info.path, ver));
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (Exception e) {
                    ToastUtils.show(R.string.activity_repository_please_download_relative_software);
                }
            }
        }
    }

    /**
     * Runs on the main thread and takes the download thread's messages: what 4 sets the progress
     * bar to arg1, 3 closes the dialog and reports failure, and 5 closes it and opens the File in
     * msg.obj.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 4:
                Log.e("-----------", "DOWNLOAD");
                progressBar.setProgress(msg.arg1);
                break;
            case 3:
                Log.e("-----------", "DOWNLOAD_ERROR");
                dialog.dismiss();
                ToastUtils.show(R.string.activity_repository_goods_pdf_file_download_fail);
                break;
            case 5:
                dialog.dismiss();
                File file = (File) msg.obj;
                Log.d("音频地址为", file.toString());
                // A file that exists but is empty is deleted with an error toast instead of being
                // opened.
                if (file.exists()) {
                    if (file.length() <= 0) {
                        ToastUtils.show(R.string.activity_audio_file_error);
                        FileUtils.deleteFile(file);
                    } else {
                        Log.e("-----------", "showPdfView");
                        ActivityLauncher.showPdfView(RepositoryActivity.this, file);
                    }
                } else {
                    ToastUtils.show(R.string.activity_pdf_file_not_exist);
                }
                break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("-----------", "onActivityResult");
        // For request code 1, a logged-in user re-requests the goods base info by code number;
        // this relies on goodsInfo having been set by an earlier GOODS_BASE_INFO success.
        if (requestCode == 1) {
            if (ApplicationContext.isLogin) {
                connect.getGoodsBaseInfo(goodsInfo.codeNumber, null);
            }
        }
    }

    private void showDownloadDialog() {
        Log.e("-----------", "showDownloadDialog");
        LayoutInflater inflater = LayoutInflater.from(this);
        View m_view = inflater.inflate(R.layout.softupdate_progress, null);
        progressBar = (ProgressBar) m_view.findViewById(R.id.update_progress);
        dialog = ShowDialogUtils.alertInfo(context, m_view);
        // Cancelling the dialog cancels the running download and drops the thread reference.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                downThread.cancel();
                downThread = null;
            }
        });
        dialog.setTitle(R.string.activity_repository_downloading);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public void codeInJump(String goto_id) {
        Log.e("-----------", "codeInJump");
        // Opens a nested screen on the same JSON and ver. The non-empty goto_id sends the new
        // screen down initValue's else branch, where it reads the static goodsId rather than the
        // goodsId set here.
        RepositoryBundleInfo repositoryInfo = new RepositoryBundleInfo();
        repositoryInfo.goodsId = goodsId;
        repositoryInfo.ver = ver;
        repositoryInfo.json = json;
        repositoryInfo.repository_id = goto_id;
        ActivityLauncher.showRepository(context, repositoryInfo);
    }

    @Override
    public void codeOutJump(String goods_id) {
        Log.e("-----------", "codeOutJump");
        if (connect == null) {
            connect = new OkHttpConnect(context,
                    new RepositoryConnect(context));
        }
        // Goods already in the local database open at once from their stored bundle. Otherwise the
        // base info is requested by goods id, and RepositoryConnect hands the resulting GoodsInfo
        // to OkHttpConnect.resolveBaseInfo.
        if (SQLiteUtils.getInstance().isExistGoodsByGoods(goods_id)) {
            RepositoryBundleInfo repositoryBundleInfo = SQLiteUtils.getInstance().getGoodsInfoByGoodsId(goods_id);
            ActivityLauncher.showRepository(context, repositoryBundleInfo);
        } else {
            connect.getGoodsBaseInfo(null, goods_id);
        }
    }

    @Override
    public void browserJump(String goods_url) {
        Log.e("-----------", "browserJump");
        // A malformed URL or no app for ACTION_VIEW is only logged, so the tap does nothing
        // visible.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(goods_url));
            startActivity(intent);
        } catch (Exception e) {
            Log.d("RepositoryActivity", "-----Url错误!");
        }
    }

    /**
     * Receives OkHttpConnect results, where obj[0] is the request's UrlConstans key and obj[1],
     * when present, is its payload or message.
     */
    private class RepositoryConnect extends OkConnectImpl {

        public RepositoryConnect(Context context) {
            super(context);
        }

        @Override
        public void success(Object... obj) {
            super.success(obj);
            if (UrlConstans.GOODS_BASE_INFO.equals(obj[0])) {
                goodsInfo = (GoodsInfo) obj[1];
                OkHttpConnect.resolveBaseInfo(RepositoryActivity.this.context, goodsInfo, false, null);
            } else if (UrlConstans.ACT_FAV_GOODS.equals(obj[0])) {
                // The toast and icon follow the state before the request: a success while not
                // collected means the goods were added, otherwise removed.
                if (!isCollection) {
                    ToastUtils.show(R.string.activity_user_collection_succeed);
                    ivTopRight.setImageDrawable(RepositoryActivity.this.getResources().getDrawable(R.drawable.add_collect_s));
                    isCollection = true;
                } else {
                    ToastUtils.show(R.string.activity_user_cancel_collection_succeed);
                    ivTopRight.setImageDrawable(RepositoryActivity.this.getResources().getDrawable(R.drawable.add_collect));
                    isCollection = false;
                }
            } else if (UrlConstans.COMMIT_CONTENT_STATUS.equals(obj[0])) {
                RepositoryActivity.this.finish();
            }
        }

        @Override
        public void failure(Object... obj) {
            if (UrlConstans.COMMIT_CONTENT_STATUS.equals(obj[0])) {
                RepositoryActivity.this.finish();
            } else if (UrlConstans.ACT_FAV_GOODS.equals(obj[0])) {
                // A favourite failure that carries a message shows it and sets the icon and
                // isCollection to collected; without a message the default failure handling runs.
                if (obj.length > 1) {
                    ToastUtils.show((String) obj[1]);
                    ivTopRight.setImageDrawable(RepositoryActivity.this.getResources().getDrawable(R.drawable.add_collect_s));
                    ToastUtils.show(obj[1].toString());
                    isCollection = true;
                } else {
                    super.failure(obj);
                }
            } else {
                // Other failures get the default handling only when they carry no extra payload.
                if (obj.length <= 1)
                    super.failure(obj);
            }
        }
    }
}
