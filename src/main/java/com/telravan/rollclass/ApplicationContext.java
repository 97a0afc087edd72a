/*
 * Sets up process-wide services when the app starts, and holds static fields that other classes
 * read and write as shared state. onCreate first stores the application context in mContext,
 * because setImageLoad needs it for the ImageLoader configuration. It then configures the OkGo
 * HTTP client, the image loader with its disk cache folder, the screen size and an image quality
 * flag based on free memory. Next it starts JPush with a custom notification layout, the X5 web
 * kernel with logging callbacks, and Bugly crash reporting. The static fields last for the whole
 * process, so a value written by one screen is seen by the others.
 */
package com.telravan.rollclass;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.CustomPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.telravan.rollclass.bean.UserInfo;
import com.telravan.rollclass.utils.FileUtils;
import com.telravan.rollclass.utils.StorageUtils;
import com.telravan.rollclass.utils.WindowUtils;
import com.lzy.okgo.OkGo;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsListener;

import java.io.File;

public class ApplicationContext extends Application {

    public static boolean isRefreshAdvertising = false;// 重新刷新下广告
    public static UserInfo userInfo;
    public static Context mContext;
    public static boolean isUserOut = false;
    public static String session = "";
    public static String mobileUseRName;
    public static boolean downloading = false;
    public static int resH = 0;
    public static int resW = 0;
    public static String resVType = "N";//图片类型：H 大，N 无
    public static String quesPageCode = "";// 试题收藏
    public static String contentPageCode = "";
    public static String photographPicUrl = "";
    public static int BANJINPANDUAN = 0;
    public static String tanchuxiaoxi = "";
    public static String popup_text = "";
    public static String guestUserID = "";// 游客登录后返回的id
    public static String guestSession = "";// 游客登录后返回的session
    public static int buyInfosNum = 0;//当前期刊已被购买份数
    public static boolean addressUpdated = false;//判断收货地址是否发生改变
    public static boolean fromPerson = true;//从个人信息过来
    public static boolean fromCollection = false;//从个人信息订阅的页面到进入学案
    public static boolean payEnroll = false;//是否需要报名
    public static boolean topay = true;//是否需要现在付款
    public static String isPayment = "0";//是否需要在详情页显示立即支付按钮
    public static boolean Maintopay = false;//在首页页面需要立即支付
    public static boolean default_address = false;//判断默认地址
    public static DisplayImageOptions options;
    public static boolean isLogin;
    public static boolean isRefresh;
    public static String picImg;
    public static int notifactionId;
    private String finalizedMagaziId;


    @Override
    public void onCreate() {
        super.onCreate();
        // Must be set before setImageLoad, which hands mContext to the ImageLoaderConfiguration
        // builder; other classes read this static field as the process-wide context.
        mContext = getApplicationContext();
        userInfo = new UserInfo();

        // A retry count of 0 means a failed request is reported at once instead of being resent;
        // each timeout is 20 * 1000 = 20000 ms, that is 20 seconds.
        OkGo.getInstance().debug("OkGo")//是否打开调试
                .setRetryCount(0)  //网络请求失败重试次数
                .setConnectTimeout(20 * 1000)  //全局的连接超时时间
                .setReadTimeOut(20 * 1000)     //全局的读取超时时间
                .setWriteTimeOut(20 * 1000);
        setImageLoad();
        session = "";
        resW = WindowUtils.getWidth();
        resH = WindowUtils.getHeight();

        // availMem is in bytes, so the threshold is 256 * 1024 * 1024 = 268435456 bytes. A device
        // reporting 200 MB free gets "N" and one reporting 512 MB free gets "H". The value is
        // measured once per process start and is not updated later.
        if (getAvailMemory() < (256 * 1024 * 1024)) {
            resVType = "N";
        } else {
            resVType = "H";
        }


        // 初始化极光推送
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        // Binds the custom layout and the icon, title and text view ids inside it. Registering it
        // under builder id 2 means only pushes that name builder id 2 are drawn with this layout.
        CustomPushNotificationBuilder builder = new CustomPushNotificationBuilder(mContext,
                R.layout.customer_notitfication_layout, R.id.icon, R.id.title, R.id.text);
        builder.layoutIconDrawable = R.drawable.launch_logo;
        builder.developerArg0 = "developerArg2";
        JPushInterface.setPushNotificationBuilder(2, builder);

        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean arg0) {
                // 是否使用X5内核
                Log.e("apptbs", " onViewInitFinished is " + arg0);
            }

            @Override
            public void onCoreInitFinished() {
            }
        };
        //x5内核下载安装监听
        QbSdk.setTbsListener(new TbsListener() {
            @Override
            public void onDownloadFinish(int i) {
                Log.d("apptbs", "onDownloadFinish");
            }

            @Override
            public void onInstallFinish(int i) {
                //安装完成之后回调
                Log.d("apptbs", "onInstallFinish");
            }

            @Override
            public void onDownloadProgress(int i) {
                //下载进度监听
                Log.d("apptbs", "onDownloadProgress:" + i);
            }
        });
        // x5内核初始化接口，参数为上下文context和预初始化回调接口
        QbSdk.initX5Environment(getApplicationContext(), cb);
        // The third argument, true, is passed as Bugly's debug flag.
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
    }

    public void setImageLoad() {
        File cacheDir = new File(StorageUtils.getStorageFile(), "SaoSaoXue/cache");
        if (!cacheDir.exists()) {
            FileUtils.createFolder(cacheDir);
        }

        // Create global configuration and initialize ImageLoader with this
        // configuration
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.img_default_small)
                .showImageOnFail(R.drawable.img_default_small)
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .considerExifParams(true)
                .build();

        // Loads up to three images in parallel. The memory cache is an LRU of 2 * 1024 * 1024 =
        // 2097152 bytes, and downloaded files go to the unlimited disk cache in cacheDir. Display
        // calls without their own options fall back to the placeholder and caching options built
        // above.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                mContext).threadPoolSize(3)
                .memoryCache(new LruMemoryCache(2 * 1024 * 1024))
                .memoryCacheSize(2 * 1024 * 1024)
                .memoryCacheSizePercentage(13)
                .diskCache(new UnlimitedDiscCache(cacheDir))
                .diskCacheSize(50 * 1024 * 1024)
                .defaultDisplayImageOptions(options).build();
        // Configures the singleton ImageLoader; this must run before any screen asks ImageLoader
        // to display an image.
        ImageLoader.getInstance().init(config);
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true).build();
    }

    /**
     * 获取系统可用内存
     */
    private long getAvailMemory() {
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        Log.d("ApplicationContext", "当前系统可用内存--->" + memoryInfo.availMem);
        return memoryInfo.availMem;
    }


}
