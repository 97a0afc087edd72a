/*
 * Runs the QR scanning screen. A camera preview feeds the decode handler, and each decoded text is
 * stored in strResult and handed through mHandler to handleMessage. Text can also come from a
 * gallery image. handleMessage sorts the text by URL pattern in judgeCode and starts one network
 * request. Every response arrives at the single CaptureConnect listener, which opens course,
 * content, exercise or purchase screens, shows dialogs, or restarts scanning. Scanning is
 * restarted through handler2, which quits the decode handler and reruns onResume. Course-hour
 * values pass between responses in static fields and in the listener's fields.
 */
package com.telravan.rollclass.activities.scanCode;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.telravan.rollclass.ApplicationContext;
import com.telravan.rollclass.R;
import com.telravan.rollclass.activities.PicturesSubject;
import com.telravan.rollclass.activities.user.AnswerSheet;
import com.telravan.rollclass.activities.user.ErrorsSubjectDdetailsActivity;
import com.telravan.rollclass.base.BaseActivity;
import com.telravan.rollclass.bean.BookListInfo;
import com.telravan.rollclass.bean.ChooseHomeWorkInfo;
import com.telravan.rollclass.bean.CourseHourContentCodeInfo;
import com.telravan.rollclass.bean.CourseHourContentCodeNewServiceInfo;
import com.telravan.rollclass.bean.CourseHourQuesCodeInfo;
import com.telravan.rollclass.bean.CourseInfo;
import com.telravan.rollclass.bean.GoodsInfo;
import com.telravan.rollclass.bean.QuestionInfo;
import com.telravan.rollclass.bean.RepositoryBundleInfo;
import com.telravan.rollclass.constants.AppConfig;
import com.telravan.rollclass.download.TaskManager;
import com.telravan.rollclass.http.JsonHashMap;
import com.telravan.rollclass.http.OkHttpConnect;
import com.telravan.rollclass.http.UrlConstans;
import com.telravan.rollclass.impl.OkConnectImpl;
import com.telravan.rollclass.utils.ActivityLauncher;
import com.telravan.rollclass.utils.CustomShowDialogUtils;
import com.telravan.rollclass.utils.ImageUtils;
import com.telravan.rollclass.utils.JsonUtils;
import com.telravan.rollclass.utils.SQLiteUtils;
import com.telravan.rollclass.utils.ShowDialogUtils;
import com.telravan.rollclass.utils.StringUtils;
import com.telravan.rollclass.utils.ToastUtils;
import com.zxing.camera.CameraManager;
import com.zxing.decoding.CaptureActivityHandler;
import com.zxing.decoding.InactivityTimer;
import com.zxing.view.ViewfinderView;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

/**
 * Implements SurfaceHolder.Callback so the camera opens once the preview surface exists.
 * Handler.Callback lets mHandler run the scan dispatch on the UI thread. View.OnClickListener
 * serves the title-bar buttons, the book popup buttons and the gallery button.
 */
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback, Handler.Callback, View.OnClickListener {

    public String TAG = getClass().getSimpleName();

    /**
     * Decode handler built over the open camera. It is set to null after quitSynchronously in
     * onPause and in handler2's restart. Several paths create a new one when it is null before
     * they use it, because the GOODS_RES branch and the null-code branches send messages to it.
     */
    private CaptureActivityHandler handler;
    private ViewfinderView viewfinderView;
    /**
     * True while the preview surface exists. onResume opens the camera at once only when it is
     * true; otherwise it waits for surfaceCreated. surfaceDestroyed clears it again.
     */
    private boolean hasSurface;
    /**
     * decodeFormats and characterSet are only ever assigned null in this class and are passed
     * unchanged to each new CaptureActivityHandler.
     */
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;
    /**
     * Told of each camera decode in handleDecode and shut down in onDestroy.
     */
    private InactivityTimer inactivityTimer;
    private MediaPlayer mediaPlayer;
    /**
     * Recomputed on every resume: playBeep is true only when the ringer mode is normal, so silent
     * and vibrate modes get no beep. vibrate is set to true on every resume.
     */
    private boolean playBeep;
    private boolean vibrate;
    private TextView mTvTopTitle;
    private ImageView mIvTopLeft, mIvTopRight, mIvOpenPic;
    /**
     * Add-book popup shown after a book list response. While it is visible onResume returns early,
     * so the camera stays closed. It reopens once the yes or no button or the back key hides the
     * popup and queues a restart.
     */
    private LinearLayout pop_div;
    private ImageButton yes;
    private ImageButton no;
    private Context context;
    /**
     * Goods info from the last base-info response. After a successful login, onActivityResult
     * reads its codeNumber to repeat the request, so it must already be set on that path.
     */
    public GoodsInfo goodsInfo;
    /**
     * Created on the first dispatch in handleMessage with one CaptureConnect, and then reused.
     * That same listener receives every later response, so values stored in its fields carry over
     * from one response to the next.
     */
    private OkHttpConnect connect;
    private ImageView back;
    private ImageView light;
    /**
     * Passed to ActivityLauncher.showLogin from the purchased-course dialog. judgeCode declares
     * its own local flag, which leaves this field alone.
     */
    private int flag = 4;

    /**
     * Camera used by the torch toggle. It is cached from CameraManager.camera on the first toggle
     * and cleared in onPause, because closeDriver releases the driver and a later toggle must
     * fetch the camera again.
     */
    Camera m_Camera;

    /**
     * Bound to the looper of the thread that builds the activity, with this activity as its
     * callback, so any posted message runs handleMessage there. The message number is never read,
     * so messages 1, 2 and 3 all lead to the same dispatch.
     */
    Handler mHandler = new Handler(this);

    /**
     * Torch state shown by the top-right icon. It is reset to off on each resume, together with
     * the camera reopening.
     */
    boolean isLight = false;
    boolean isUpdata = true;

    /**
     * Latest decoded text, written by handleDecode for camera frames and by identifyPic for
     * gallery images. handleMessage classifies this field, not the message it receives.
     */
    private String strResult;
    /**
     * Text after the first question mark, written only by parse.
     */
    private String strurl;
    /**
     * Book list from the GET_BOOK_GOOD_LIST response. The yes button saves it and queues a
     * download of bInfo.bookId, so it must be set before the popup is confirmed.
     */
    private BookListInfo bInfo = null;
    /**
     * Exercise page code from a type-3 scan. It is saved and restored with the instance state and
     * passed to the photo submission and practice display screens.
     */
    private String practiceCode = "";

    /**
     * Exercise-code state. is_answered turns true when any returned question is answered,
     * question_id collects the question ids, and beseline_detail_id comes from the first question.
     * All three are saved in onSaveInstanceState for recreation.
     */
    private Boolean is_answered = false;
    private String question_id;
    private String beseline_detail_id;
    private List<QuestionInfo> mQuestionList;
    private boolean isOpenCarema = false;

    /**
     * Request code checked in onActivityResult; on a logged-in return it repeats the goods info
     * request.
     */
    public static final int LOGIN_REQUEST = 1;
    public static final int PURCHASE_REQUEST = 2;
    public final int BOOK_NOT_PULISH = 3;

    /**
     * Message number on handler2 that tears down the decode handler and reruns onResume. Callers
     * that use the delayed send wait RESTART_CARERA_DELAY_TIME, 1000 ms, before the restart.
     */
    public final int RESTART_CARERA = 5;
    public final int RESTART_CARERA_DELAY_TIME = 1000;

    //目标code的内容
    void parse() {
        // Sends 3 to mHandler when strResult has a non-empty part after its first question mark,
        // and 2 otherwise. For example "x.htm?a=1" stores strurl "a=1" and sends 3, while "x.htm?"
        // or text with no question mark sends 2. handleMessage does not read the number, so both
        // reach the same judgeCode dispatch.
        if (strResult != null && !strResult.equals("") && strResult.indexOf("?") != -1) {
            if (strResult.indexOf("?") < strResult.length() - 1) {
                strurl = strResult.substring(strResult.indexOf("?") + 1, strResult.length());
                if (strurl == null || strurl.equals("")) {
                    mHandler.sendEmptyMessage(2);
                } else {
                    mHandler.sendEmptyMessage(3);
                }
            } else {
                mHandler.sendEmptyMessage(2);
            }
        } else {
            mHandler.sendEmptyMessage(2);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_scan);
        context = this;
        // The top of the visible frame gives the status bar height. cameraHeight is the display
        // height minus it; for example 1920 - 72 = 1848.
        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        int contentViewHeight = display.getHeight() - statusBarHeight;
        cameraHeight = contentViewHeight;
        //初始化 CameraManager
        CameraManager.init(getApplication());
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
        pop_div = (LinearLayout) findViewById(R.id.pop);
        yes = (ImageButton) findViewById(R.id.yes);
        no = (ImageButton) findViewById(R.id.no);
        mIvOpenPic = (ImageView) findViewById(R.id.openPic);
        mTvTopTitle = (TextView) findViewById(R.id.tv_top_title);
        mTvTopTitle.setText(R.string.app_name);
        mIvTopLeft = (ImageView) findViewById(R.id.iv_top_left);
        mIvTopRight = (ImageView) findViewById(R.id.iv_top_right);
        // The top-right icon is the torch toggle; it starts with the off drawable to match isLight
        // being false.
        mIvTopRight.setVisibility(View.VISIBLE);
        mIvTopRight.setImageDrawable(getResources().getDrawable(R.drawable.flash_no));
        mIvTopLeft.setOnClickListener(this);
        mIvTopRight.setOnClickListener(this);
        yes.setOnClickListener(this);
        no.setOnClickListener(this);
        mIvOpenPic.setOnClickListener(this);
        // On recreation the exercise state is read back from the bundle. When ImageUtils.urlString
        // is set, the dialog asking whether to use the taken photo is shown again.
        if (null != savedInstanceState) {
            practiceCode = savedInstanceState.getString("practiceCode");
            question_id = savedInstanceState.getString("question_id");
            beseline_detail_id = savedInstanceState.getString("beseline_detail_id");
            is_answered = savedInstanceState.getBoolean("is_answered");
            // picUrl is computed before the null check and captured by the yes button. Yes sends
            // picUrl and the exercise state to SubmitPhotosActivity and finishes; no calls
            // ImageUtils.openCameraImage again for another shot. The dialog cannot be cancelled,
            // so one of the two buttons must be chosen.
            final String picUrl = ImageUtils.getImage(ImageUtils.urlString);
            Log.d("保存的图片地址", ApplicationContext.photographPicUrl);
            if (null != ImageUtils.urlString) {
                new AlertDialog.Builder(context)
                        .setMessage(R.string.whether_to_adopt_this_photo_toast)
                        .setNegativeButton(R.string.dialog_common_no, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ImageUtils.openCameraImage((Activity) context);
                            }
                        }).setPositiveButton(R.string.dialog_common_yes, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(context, SubmitPhotosActivity.class);
                        intent.putExtra("question_page_code", practiceCode);
                        intent.putExtra("is_answered", is_answered);
                        intent.putExtra("question_id", question_id);
                        intent.putExtra("beseline_detail_id", beseline_detail_id);
                        intent.putExtra("picUrl", picUrl);
                        context.startActivity(intent);
                        finish();
                    }
                }).setCancelable(false).show();
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // While the book popup is visible nothing is reopened. Hiding the popup through yes, no or
        // back queues a RESTART_CARERA message, which runs this method again.
        if (pop_div.getVisibility() != View.GONE) {
            return;
        }

        // isFinish is cleared after handleDecode set it to true, and isLight is reset to off for
        // the reopened camera.
        ViewfinderView.isFinish = false;
        isLight = false;
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        // If a surface already exists the camera opens now. On first show the holder callback is
        // registered instead, and surfaceCreated opens the camera later. SURFACE_TYPE_PUSH_BUFFERS
        // is the surface type the old camera preview needs on early Android versions.
        if (hasSurface) {
            isOpenCarema = initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        decodeFormats = null;
        characterSet = null;

        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        // initBeepSound builds the player only once, and only when beeping is allowed at this
        // resume.
        initBeepSound();
        vibrate = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The decode handler is quit and dropped before the driver closes. m_Camera is cleared
        // because the instance it cached belongs to the closed driver.
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        CameraManager.get().closeDriver();
        m_Camera = null;
    }

    @Override
    protected void onDestroy() {
        inactivityTimer.shutdown();
        Log.e("--------》", "关闭了");
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // All keys are written inside one try. If ImageUtils.imageUriFromCamera is null, the first
        // put throws and the catch only logs. practiceCode, is_answered, question_id and
        // beseline_detail_id are then not written, so onCreate reads back null and false for them.
        try {
            outState.putString("output", ImageUtils.imageUriFromCamera.toString());
            outState.putInt("orientation", 0);
            outState.putString("practiceCode", practiceCode);
            outState.putBoolean("is_answered", is_answered);
            outState.putString("question_id", question_id);
            outState.putString("beseline_detail_id", beseline_detail_id);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    /**
     * Receives each decoded camera frame. The inactivity timer is reset and isFinish is set, which
     * onResume clears again. Empty text shows an error toast and restarts scanning at once through
     * handler2. Any other text beeps, vibrates and posts message 1 to mHandler, which classifies
     * strResult in handleMessage.
     */
    public void handleDecode(Result result, Bitmap barcode) {
        inactivityTimer.onActivity();
        strResult = result.getText();
        ViewfinderView.isFinish = true;
        Log.e(TAG, "" + strResult);
        if (strResult == null || strResult.equals("")) {
            ToastUtils.show(R.string.capture_activity_error_code);
            // A decode handler is created first so that the RESTART_CARERA branch has one to quit;
            // onResume then builds a fresh one.
            if (handler == null) {
                handler = new CaptureActivityHandler(this, decodeFormats, characterSet);
            }
            handler2.sendEmptyMessage(RESTART_CARERA);
        } else {
            playBeepSoundAndVibrate();
            mHandler.sendEmptyMessage(1);
        }
    }

    /**
     * Opens the driver and creates a decode handler only if none exists, making the torch button
     * clickable. If opening fails, a toast asks for the camera and the torch button is made
     * unclickable. The return value is stored in isOpenCarema only on the onResume path, not from
     * surfaceCreated.
     */
    private boolean initCamera(SurfaceHolder surfaceHolder) {
        if (openCarema(surfaceHolder)) {
            if (handler == null) {
                handler = new CaptureActivityHandler(this, decodeFormats, characterSet);
                mIvTopRight.setClickable(true);
            }
            return true;
        } else {
            ToastUtils.show(R.string.please_open_camera);
            mIvTopRight.setClickable(false);
            return false;
        }
    }

    /**
     * Both IOException and RuntimeException from openDriver become false. Failing to open the
     * camera therefore leads to the toast in initCamera, not a crash; the old camera API signals
     * such failures with a RuntimeException.
     */
    private boolean openCarema(SurfaceHolder surfaceHolder) {
        try {
            CameraManager.get().openDriver(surfaceHolder);
            return true;
        } catch (IOException ioe) {
            Log.e(TAG, "异常:8888");
            return false;
        } catch (RuntimeException e) {
            Log.e(TAG, "异常:7777");
            return false;
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The guard opens the camera once per surface, even if the callback repeats.
        // surfaceDestroyed clears the flag so the next surface opens the camera again.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    /**
     * Returns null between a quit in onPause or handler2 and the next initCamera.
     */
    public Handler getHandler() {
        return handler;
    }

    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    /**
     * Tying the music stream to this activity makes the volume keys control the beep's stream. The
     * player is created once and kept across resumes.
     */
    private void initBeepSound() {
        if (playBeep && mediaPlayer == null) {
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepListener);
        }
    }

    /**
     * Vibration length in milliseconds after a successful camera decode.
     */
    private static final long VIBRATE_DURATION = 200L;

    private void playBeepSoundAndVibrate() {
        // The beep plays only if beeping was allowed at the last resume and the player exists.
        // Vibration runs whenever vibrate is true, which onResume always sets.
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

    private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
        public void onCompletion(MediaPlayer mediaPlayer) {
            // Rewinds after each beep so the next start plays from the beginning.
            mediaPlayer.seekTo(0);
        }
    };

    /**
     * Network listener for every request sent through connect. success and failure get the request
     * key in element 0 and the payload or server message in element 1. Its fields carry
     * course-hour values from the GET_COURSEHOURQUESCODE_SERVICE response to the
     * CHOOSE_HOME_WORK_OF_TEACHER response. fail holds one loading-failure dialog that is reused.
     */
    private class CaptureConnect extends OkConnectImpl {

        /**
         * Copied from the course-hour question-code response and read by the homework branch;
         * codeNumber is read by the GOODS_RES branch.
         */
        private String codeNumber;
        private String courseCode;
        private String freeOfcharge;
        private String courseHoursHavenBuy;
        private String commitQuesState;
        private String qus_delete;
        private String errorPracticeId;
        private String isNeedAnswerTakePicture;
        private Dialog fail = null;

        public CaptureConnect(Context context) {
            super(context);
        }

        /**
         * Each block tests element 0 against one request key and casts element 1 to that request's
         * payload type. The first four blocks form one else-if chain; the later ones are separate
         * checks.
         */
        @Override
        public void success(Object... success) {
            super.success(success);
            // A book list response shows the add-book popup, which stops onResume from reopening
            // the camera until the popup is hidden.
            if (UrlConstans.GET_BOOK_GOOD_LIST.equals(success[0])) {
                bInfo = (BookListInfo) success[1];
                pop_div.setVisibility(View.VISIBLE);
            } else if (UrlConstans.GOODS_BASE_INFO.equals(success[0])) {
                // 商品的名称、介绍、图片信息
                goodsInfo = (GoodsInfo) success[1];
                // Displaying the goods is left to OkHttpConnect.resolveBaseInfo. The listener
                // passed to it restarts scanning after RESTART_CARERA_DELAY_TIME when clicked.
                OkHttpConnect.resolveBaseInfo(context, goodsInfo, true, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler2.sendEmptyMessageDelayed(RESTART_CARERA, RESTART_CARERA_DELAY_TIME);
                    }
                });
            } else if (UrlConstans.GOODS_NEW_BASE_INFO.equals(success[0])) {
                // 商品的名称、介绍、图片信息
                goodsInfo = (GoodsInfo) success[1];
                // Same handling as the previous block, but through resolveNewBaseInfo for the new
                // base-info request.
                OkHttpConnect.resolveNewBaseInfo(context, goodsInfo, true, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler2.sendEmptyMessageDelayed(RESTART_CARERA, RESTART_CARERA_DELAY_TIME);
                    }
                });
            } else if (UrlConstans.STUDENT_BIND_CLASS.equals(success[0])) {
                // A class-binding success ends the scan: the server message is toasted and the
                // activity finishes.
                String message = (String) success[1];
                ToastUtils.show(message);
                CaptureActivity.this.finish();
            }

            if (UrlConstans.GET_COURSE.equals(success[0])) {
                CourseInfo courseInfo = (CourseInfo) success[1];
                // courseHavenBuy "0" sets the global payment flags, opens the course list for the
                // course's picCode and finishes. "1" shows a confirm dialog: its first listener
                // just finishes, and its second opens login when logged out or the user's classes
                // when logged in. Any other value does nothing, and scanning stays stopped.
                if (courseInfo.courseHavenBuy.equals("0")) {
                    String courseCode = courseInfo.picCode;
                    ApplicationContext.topay = true;
                    ApplicationContext.Maintopay = false;
                    ApplicationContext.isPayment = "0";
                    // 直购
                    ActivityLauncher.showCourseListActivity(context, courseCode, "", "", "", "");
                    CaptureActivity.this.finish();
                } else if (courseInfo.courseHavenBuy.equals("1")) {
                    ShowDialogUtils.alertConfirm(context, context.getString(R.string.course_code), context.getString(R.string.course_purchased), context.getString(R.string.activity_repository_not_network_permission_negative), context.getString(R.string.dialog_common_sure), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            CaptureActivity.this.finish();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (!ApplicationContext.isLogin) {
                                ActivityLauncher.showLogin(context, flag, 20);
                                CaptureActivity.this.finish();
                            } else {
                                ActivityLauncher.showMyClass(context, "", "", "");
                                CaptureActivity.this.finish();
                            }
                        }
                    }).show();

                }
            }
            // Copies the course-hour values into this listener and into the activity statics, then
            // asks whether a teacher assigned homework for this course hour. The
            // CHOOSE_HOME_WORK_OF_TEACHER branch reads what is stored here, so this response must
            // arrive first.
            if (UrlConstans.GET_COURSEHOURQUESCODE_SERVICE.equals(success[0])) {
                CourseHourQuesCodeInfo coursehourquescodeinfo = (CourseHourQuesCodeInfo) success[1];
                freeOfcharge = coursehourquescodeinfo.freeOfcharge;
                courseCode = coursehourquescodeinfo.courseCode;
                courseHavenBuy = coursehourquescodeinfo.courseHavenBuy;
                baseOutLineId = coursehourquescodeinfo.baseOutLineId;
                commitQuesState = coursehourquescodeinfo.commitQuesState;
                courseHoursHavenBuy = coursehourquescodeinfo.courseHoursHavenBuy;
                baseOutLineDetailId = coursehourquescodeinfo.baseOutLineDetailId;
                quesIds = coursehourquescodeinfo.quesIds;
                courseId = coursehourquescodeinfo.courseId;
                auto_create_class = coursehourquescodeinfo.auto_create_class;
                qus_delete = coursehourquescodeinfo.qus_delete;
                errorPracticeId = coursehourquescodeinfo.errorPracticeId;
                isNeedAnswerTakePicture = coursehourquescodeinfo.isNeedAnswerTakePicture;
                createMode = coursehourquescodeinfo.createMode;

                // The statics just assigned supply the course id and detail id for the homework
                // check.
                connect.getchooseHomeWorkOfTeacher(CaptureActivity.courseId,
                        CaptureActivity.baseOutLineDetailId, "");
            }
            if (UrlConstans.CHOOSE_HOME_WORK_OF_TEACHER
                    .equals(success[0])) {
                final ChooseHomeWorkInfo info = (ChooseHomeWorkInfo) success[1];
                // When bombBoxMark is "true", the user must choose between two buttons. "重做" calls
                // getupdOrDelCourseCommit with "1", and "提交" calls it with "0". Both pass the
                // current detail and course ids and the homework ids from this response.
                if (info.getBombBoxMark().equals("true")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            context);
                    builder.setTitle(R.string.dialog_common_title);
                    builder.setMessage("老师对此课时已布置作业，是否重新答题？");
                    builder.setNegativeButton("重做",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    connect.getupdOrDelCourseCommit("1",
                                            baseOutLineDetailId, courseId, info.getHomeworkStuId(), info.getHomeworkTeacQuesId());

                                }
                            });
                    builder.setPositiveButton("提交",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    connect.getupdOrDelCourseCommit("0",
                                            baseOutLineDetailId, courseId, info.getHomeworkStuId(), info.getHomeworkTeacQuesId());
                                }
                            });
                    // Stored in the static dialog so onKeyDown can dismiss it. Outside touches are
                    // ignored, but back can cancel it, and cancelling restarts scanning at once.
                    dialog = builder.create();
                    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                        @Override
                        public void onCancel(DialogInterface dialog) {

                            handler2.sendEmptyMessage(RESTART_CARERA);
                        }
                    });
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setCancelable(true);
                    dialog.show();
                } else {
                    // createMode "2" leads to the error-practice pages. An unsubmitted answer with
                    // isNeedAnswerTakePicture "1" opens PicturesSubject, and any other unsubmitted
                    // answer opens ErrorsSubjectDdetailsActivity. Any commitQuesState other than
                    // "false" opens the answered view with isCommitQues true. None of these routes
                    // finishes this activity.
                    if (createMode.equals("2")) {

                        if (commitQuesState.equals("false")) {
                            if (isNeedAnswerTakePicture.equals("1")) {
                                // The href carries the user id, session, outline ids, course id,
                                // an empty classId and the error-practice values as query
                                // parameters. For example, baseOutLineId 10 and courseId 3 give
                                // "...&baseOutlineId=10&...&courseId=3&classId=&auto_create_class=...".
                                String hrefStr = "errorAnswerSheet.html?userId="
                                        + ApplicationContext.userInfo.userId
                                        + "&S="
                                        + ApplicationContext.session
                                        + "&baseOutlineId="
                                        + baseOutLineId
                                        + "&baseOutLineDetailId="
                                        + baseOutLineDetailId
                                        + "&courseId="
                                        + courseId
                                        + "&classId="
                                        + "&auto_create_class="
                                        + auto_create_class
                                        + "&errorPracticeId="
                                        + errorPracticeId
                                        + "&qus_delete="
                                        + qus_delete;
                                Intent intent = new Intent(
                                        CaptureActivity.this,
                                        PicturesSubject.class);
                                intent.putExtra("outLineId", baseOutLineId);
                                intent.putExtra("baseOutLineDetailId",
                                        baseOutLineDetailId);
                                intent.putExtra("courseId", courseId);
                                intent.putExtra("isCommitQues", false);
                                intent.putExtra("hrefStr", hrefStr);
                                intent.putExtra("isMyclass",
                                        "ErrorsSubjectListActivity");
                                startActivity(intent);
                            } else {
                                String hrefStr = "errorAnswerSheet.html?userId="
                                        + ApplicationContext.userInfo.userId + "&S="
                                        + ApplicationContext.session + "&baseOutlineId=" + baseOutLineId + "&baseOutLineDetailId=" + baseOutLineDetailId + "&courseId="
                                        + courseId + "&classId=" + "&auto_create_class=" + auto_create_class + "&errorPracticeId=" + errorPracticeId + "&qus_delete=" + qus_delete;
                                Intent intent = new Intent(CaptureActivity.this, ErrorsSubjectDdetailsActivity.class);
                                intent.putExtra("hrefStr", hrefStr);
                                intent.putExtra("isCommitQues", false);
                                intent.putExtra("isMyclass", "ErrorsSubjectListActivity");
                                startActivity(intent);
                            }
                        } else {
                            // The answered view uses short parameter names (u, S, bas, b, c, q)
                            // and adds the question ids held in quesIds.
                            String hrefStr = "answerTo.html?u="
                                    + ApplicationContext.userInfo.userId + "&S="
                                    + ApplicationContext.session + "&bas="
                                    + baseOutLineId + "&b="
                                    + baseOutLineDetailId + "&c="
                                    + courseId
                                    + "&classId=&isShowCourseUi=false&q="
                                    + quesIds + "&auto_create_class="
                                    + auto_create_class + "&errorPracticeId=" + errorPracticeId + "&qus_delete=" + qus_delete;

                            Intent intent = new Intent(CaptureActivity.this,
                                    ErrorsSubjectDdetailsActivity.class);
                            intent.putExtra("hrefStr", hrefStr);
                            intent.putExtra("isCommitQues", true);
                            intent.putExtra("isMyclass",
                                    "ErrorsSubjectListActivity");
                            startActivity(intent);
                        }
                    } else {
                        // With freeOfcharge "1", answering needs the course hour or the whole
                        // course bought; otherwise a purchase dialog opens. Any other freeOfcharge
                        // goes straight to answering. In every answering path "true" shows the
                        // submitted results. "false" opens the sheet, with a photo unless
                        // isNeedAnswerTakePicture is "0". Any other commitQuesState neither
                        // navigates nor finishes.
                        if (freeOfcharge.equals("1")) {
                            if (courseHoursHavenBuy.equals("1")) {
                                if (commitQuesState.equals("true")) {
                                    toAnswer(true, false);
                                    CaptureActivity.this.finish();
                                } else if (commitQuesState.equals("false")) {
                                    if (isNeedAnswerTakePicture.equals("0")) {
                                        toAnswer(false, false);
                                    } else {
                                        toAnswer(false, true);
                                    }
                                    CaptureActivity.this.finish();
                                }
                            } else {
                                if (courseHavenBuy.equals("1")) {
                                    if (commitQuesState.equals("true")) {
                                        toAnswer(true, false);
                                        CaptureActivity.this.finish();
                                    } else if (commitQuesState.equals("false")) {
                                        if (isNeedAnswerTakePicture.equals("0")) {
                                            toAnswer(false, false);
                                        } else {
                                            toAnswer(false, true);
                                        }
                                        CaptureActivity.this.finish();
                                    }
                                } else {
                                    // Both listeners open the course list at this course hour and
                                    // finish. The first sets topay to false; the second sets topay
                                    // to true and Maintopay to false.
                                    ShowDialogUtils.alertConfirm(context, context.getString(R.string.dialog_title), context.getString(R.string.purchase_exercises), context.getString(R.string.activity_repository_not_network_permission_negative), context.getString(R.string.dialog_common_sure),
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    ApplicationContext.topay = false;
                                                    ActivityLauncher.showCourseListActivity(context, courseCode, baseOutLineDetailId, "", "", "");
                                                    CaptureActivity.this.finish();
                                                }
                                            }, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    ApplicationContext.topay = true;
                                                    ApplicationContext.Maintopay = false;
                                                    ActivityLauncher.showCourseListActivity(context, courseCode, baseOutLineDetailId, "", "", "");
                                                    CaptureActivity.this.finish();
                                                }
                                            }).show();
                                }
                            }
                        } else {
                            if (commitQuesState.equals("true")) {
                                toAnswer(true, false);
                                CaptureActivity.this.finish();
                            } else if (commitQuesState.equals("false")) {
                                if (isNeedAnswerTakePicture.equals("0")) {
                                    toAnswer(false, false);
                                } else {
                                    toAnswer(false, true);
                                }
                                CaptureActivity.this.finish();
                            }
                        }
                    }
                }

            }

            // After a redo or submit choice, the course-hour code saved in handleMessage is
            // requested again, so the homework check runs once more.
            if (UrlConstans.UP_COURSE_COMMIT.equals(success[0])) {//重做题
                connect.getCourseHourQuesCodeService(coursehourquescode);
            }

            // Course-hour content codes. The locals here hide the listener's fields and the
            // statics of the same names, so this branch changes no shared state. With freeOfcharge
            // "1" the content opens only if the hour or the course is bought, otherwise a purchase
            // dialog appears; any other value opens the content directly.
            if (UrlConstans.GET_COURSEHOUR_CONTENT_CODESERVICE.equals(success[0])) {
                CourseHourContentCodeInfo courseHourContentCodeInfo = (CourseHourContentCodeInfo) success[1];
                if (courseHourContentCodeInfo != null) {
                    String freeOfcharge = courseHourContentCodeInfo.freeOfcharge;
                    String courseHourContentCode = courseHourContentCodeInfo.courseHourContentCode;
                    String courseCode = courseHourContentCodeInfo.courseCode;
                    String courseId = courseHourContentCodeInfo.courseId;
                    String courseHoursHavenBuy = courseHourContentCodeInfo.courseHoursHavenBuy;
                    String courseHavenBuy = courseHourContentCodeInfo.courseHavenBuy;
                    String baseOutLineDetailId = courseHourContentCodeInfo.baseOutLineDetailId;
                    String baseOutLineId = courseHourContentCodeInfo.baseOutLineId;
                    if (freeOfcharge.equals("1")) {
                        if (courseHoursHavenBuy.equals("1")) {
                            //展示课程内容
                            ActivityLauncher.showUserCodeToContent(context, courseId, baseOutLineDetailId, courseHavenBuy, baseOutLineId);
                            CaptureActivity.this.finish();
                        } else {
                            if (courseHavenBuy.equals("1")) {
                                //展示课程内容
                                ActivityLauncher.showUserCodeToContent(context, courseId, baseOutLineDetailId, courseHavenBuy, baseOutLineId);
                                CaptureActivity.this.finish();
                            } else {
                                ShowDialogUtils.alertConfirm(context, context.getString(R.string.dialog_title), context.getString(R.string.purchase_content), context.getString(R.string.activity_repository_not_network_permission_negative), context.getString(R.string.dialog_common_sure),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                ApplicationContext.topay = false;
                                                ApplicationContext.Maintopay = false;
                                                ActivityLauncher.showCourseListActivity(context, courseCode, baseOutLineDetailId, "", "", "");
                                                CaptureActivity.this.finish();
                                            }
                                        }, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                ApplicationContext.topay = true;
                                                ActivityLauncher.showCourseListActivity(context, courseCode, baseOutLineDetailId, "", "", "");
                                                CaptureActivity.this.finish();
                                            }
                                        }).show();
                            }
                        }

                    } else {
                        //展示课程内容
                        ActivityLauncher.showUserCodeToContent(context, courseId, baseOutLineDetailId, courseHavenBuy, baseOutLineId);
                        CaptureActivity.this.finish();
                    }
                }
            }

            // New-style content codes write baseOutLineDetailId, baseOutLineId, courseHavenBuy and
            // courseId into the statics. The same purchase check as the previous branch follows,
            // but an allowed case fetches goods info for goodsIds instead of opening content.
            if (UrlConstans.GET_COURSEHOURCONTENTCODE_NEWSERVICE.equals(success[0])) {
                CourseHourContentCodeNewServiceInfo codeNewServiceInfo = (CourseHourContentCodeNewServiceInfo) success[1];
                if (codeNewServiceInfo != null) {
                    baseOutLineDetailId = codeNewServiceInfo.baseOutLineDetailId;
                    baseOutLineId = codeNewServiceInfo.baseOutLineId;
                    String courseCode = codeNewServiceInfo.courseCode;
                    courseHavenBuy = codeNewServiceInfo.courseHavenBuy;
                    String courseHourContentCode = codeNewServiceInfo.courseHourContentCode;
                    String courseHoursHavenBuy = codeNewServiceInfo.courseHoursHavenBuy;
                    courseId = codeNewServiceInfo.courseId;
                    String freeOfcharge = codeNewServiceInfo.freeOfcharge;
                    String goodsIds = codeNewServiceInfo.goodsIds;
                    if (freeOfcharge.equals("1")) {
                        if (courseHoursHavenBuy.equals("1")) {
                            connect.getGoodsBaseInfo(null, goodsIds);
                        } else {
                            if (courseHavenBuy.equals("1")) {
                                connect.getGoodsBaseInfo(null, goodsIds);
                            } else {
                                ShowDialogUtils.alertConfirm(context, context.getString(R.string.dialog_title), context.getString(R.string.purchase_content), context.getString(R.string.activity_repository_not_network_permission_negative), context.getString(R.string.dialog_common_sure),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                ApplicationContext.topay = false;
                                                ApplicationContext.Maintopay = false;
                                                ActivityLauncher.showCourseListActivity(context, courseCode, baseOutLineDetailId, "", "", "");
                                                CaptureActivity.this.finish();
                                            }
                                        }, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                ApplicationContext.topay = true;
                                                ApplicationContext.Maintopay = false;
                                                ActivityLauncher.showCourseListActivity(context, courseCode, baseOutLineDetailId, "", "", "");
                                                CaptureActivity.this.finish();
                                            }
                                        }).show();
                            }
                        }

                    } else {
                        connect.getGoodsBaseInfo(null, goodsIds);
                    }
                }
            }

            // 扫描习题码成功
            if (UrlConstans.STUDENT_GET_QUESTION.equals(success[0])) {

                // The page code is stored globally. The response must hold at least one question,
                // because the detail id is read from the first entry.
                mQuestionList = (List<QuestionInfo>) success[1];
                Log.d("题目数量", "" + mQuestionList.size());
                ApplicationContext.quesPageCode = practiceCode;
                question_id = "";
                beseline_detail_id = mQuestionList.get(0).getClass_outline_detail_id();
                // question_id is built by appending each id and a comma; for example ids 7, 8 and
                // 9 give "7,8,9,". is_answered is only ever set to true here, so an earlier true
                // value stays.
                for (int i = 0; i < mQuestionList.size(); i++) {
                    if (mQuestionList.get(i).getIs_answered().equals("1")) {
                        is_answered = true;
                    }
                    question_id += mQuestionList.get(i).getQuestion_id() + ",";
                    if (i == mQuestionList.size() - 1 && i >= 2) {
                        question_id.substring(0, mQuestionList.size() - 2);
                    }
                }
                // For unanswered exercises the dialog asks for a photo of the work. Yes opens the
                // camera through ImageUtils.openCameraImage; no restarts scanning after 1000 ms.
                if (!is_answered) {
                    new AlertDialog.Builder(context)
                            .setMessage(R.string.please_pat_photograph_do_exercises).setPositiveButton(R.string.dialog_common_yes,
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ImageUtils.openCameraImage((Activity) context);
                                }
                            }).setNegativeButton(R.string.dialog_common_no,
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    handler2.sendEmptyMessageDelayed(RESTART_CARERA, RESTART_CARERA_DELAY_TIME);
                                }
                            }).setCancelable(false)
                            .show();
                } else {
                    // For answered exercises the dialog offers to view them. Yes opens the
                    // practice display with practiceCode, question_id, the detail id and an empty
                    // id list, then finishes; no just finishes.
                    new AlertDialog.Builder(context).setTitle(R.string.topic_has_replied)
                            .setMessage(R.string.whether_check_submit_replied)
                            .setPositiveButton(
                                    R.string.dialog_common_yes,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            String questionIdString = new String();
                                            for (int i = 0; i < mQuestionList.size(); i++) {
                                                questionIdString += mQuestionList.get(i).getQuestion_id();
                                                if (i >= 0 && i != mQuestionList.size() - 1) {
                                                    questionIdString += ",";
                                                }
                                            }
                                            ActivityLauncher.showPracticeDisplayView(context, practiceCode, is_answered, question_id, beseline_detail_id, new ArrayList<Long>());
                                            ((Activity) context).finish();
                                        }
                                    })
                            .setNegativeButton(R.string.dialog_common_no,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            ((Activity) context).finish();
                                        }
                                    }).setCancelable(false).show();
                }
            }
            // 资源包
            if (UrlConstans.GOODS_RES.equals(success[0])) {
                // The bundle info keeps the raw response string as json; the other ids, the goods
                // name and the version are set to empty strings.
                RepositoryBundleInfo info = new RepositoryBundleInfo();
                info.codeNumber = codeNumber;
                info.goodsId = "";
                info.json = (String) success[1];
                info.repository_id = "";
                info.goodsName = "";
                info.ver = "";
                // 目标操作
                JsonUtils jsonUtils = new JsonUtils();
                JsonHashMap map = jsonUtils.fromJson(info.json.toString());
                // An empty data array ends the scan with a toast. Otherwise the first entry's
                // goodsContent is copied into the bundle info.
                if (((ArrayList<JsonHashMap>) map.get("data")).size() == 0) {
                    ToastUtils.show(R.string.goods_is_empty);
                    Log.i("data", "" + (ArrayList<JsonHashMap>) map.get("data"));
                    CaptureActivity.this.finish();
                } else {
                    JsonHashMap userMap = ((ArrayList<JsonHashMap>) map.get("data")).get(0);
                    String u = (String) userMap.get("goodsContent").toString();
                    info.goodsContent = u;
                    Message msgMessage = Message.obtain();
                    msgMessage.what = 2;
                    msgMessage.obj = info;
                    // The bundle info goes to the decode handler as message 2 after 100 ms, not to
                    // mHandler; a gallery scan has no decode handler yet, so one is made.
                    if (handler == null) {
                        handler = new CaptureActivityHandler(CaptureActivity.this, decodeFormats, characterSet);
                    }
                    handler.sendMessageDelayed(msgMessage, 100);
                }
            }
        }

        /**
         * A failure carries the request key and optionally a server message. A class-binding
         * failure toasts and finishes only when a message is present. Any other failure with a
         * message toasts it and restarts scanning after 1000 ms. Without a message it shows the
         * shared loading-failure dialog, whose button restarts scanning.
         */
        @Override
        public void failure(Object... failure) {
            if (UrlConstans.STUDENT_BIND_CLASS.equals(failure[0])) {
                if (failure.length > 1) {
                    ToastUtils.show((String) failure[1]);
                    CaptureActivity.this.finish();
                }
            } else if (UrlConstans.GOODS_BASE_INFO.equals(failure[0])) {
                if (failure.length > 1) {
                    ToastUtils.show((String) failure[1]);
                    handler2.sendEmptyMessageDelayed(RESTART_CARERA, RESTART_CARERA_DELAY_TIME);
                } else {
                    // Built on the first failure without a message and shown again on later ones,
                    // so one dialog instance serves this listener.
                    if (fail == null) {
                        fail = CustomShowDialogUtils.loadingFail(context, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                handler2.sendEmptyMessageDelayed(RESTART_CARERA, RESTART_CARERA_DELAY_TIME);
                            }
                        });
                    }
                    fail.show();
                }
            } else if (UrlConstans.GOODS_NEW_BASE_INFO.equals(failure[0])) {
                if (failure.length > 1) {
                    ToastUtils.show((String) failure[1]);
                    handler2.sendEmptyMessageDelayed(RESTART_CARERA, RESTART_CARERA_DELAY_TIME);
                } else {
                    if (fail == null) {
                        fail = CustomShowDialogUtils.loadingFail(context, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                handler2.sendEmptyMessageDelayed(RESTART_CARERA, RESTART_CARERA_DELAY_TIME);
                            }
                        });
                    }
                    fail.show();
                }
            } else {
                if (failure.length > 1) {
                    ToastUtils.show((String) failure[1]);
                    handler2.sendEmptyMessageDelayed(RESTART_CARERA, RESTART_CARERA_DELAY_TIME);
                } else {
                    if (fail == null) {
                        fail = CustomShowDialogUtils.loadingFail(context, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                handler2.sendEmptyMessageDelayed(RESTART_CARERA, RESTART_CARERA_DELAY_TIME);
                            }
                        });
                    }
                    fail.show();
                }
            }
        }
    }

    /**
     * On back, a homework dialog that is showing is dismissed first and scanning restarts at once.
     * If the book popup is visible, it is hidden, a restart is queued after 1000 ms and the key is
     * consumed. Otherwise back falls through to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                    ToastUtils.show("144444");
                    handler2.sendEmptyMessage(RESTART_CARERA);
                }
            }
            if (pop_div.getVisibility() == View.VISIBLE) {
                pop_div.setVisibility(View.GONE);
                handler2.sendEmptyMessageDelayed(RESTART_CARERA, RESTART_CARERA_DELAY_TIME);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_top_left://返回
                finish();
                break;
            case R.id.iv_top_right://开关灯
                // The flash is detected by scanning every system feature for FEATURE_CAMERA_FLASH.
                // Without it a toast is shown and the camera is left as it is.
                PackageManager pm = getPackageManager();
                FeatureInfo[] features = pm.getSystemAvailableFeatures();
                boolean hasLight = false;
                for (FeatureInfo info : features) {
                    if (PackageManager.FEATURE_CAMERA_FLASH.equals(info.name)) {
                        hasLight = true;
                    }
                }
                if (hasLight) {
                    // The camera is taken from CameraManager on the first toggle and cached until pause.
                    // isLight is reset to off on every resume.
                    if (m_Camera == null) {
                        m_Camera = CameraManager.camera;
                    }
                    // Turning the torch on sets FLASH_MODE_TORCH, and any exception there finishes
                    // the activity. Turning it off sets FLASH_MODE_OFF. Each direction flips
                    // isLight and swaps the icon.
                    if (!isLight) {
                        try {
                            Camera.Parameters mParameters = m_Camera.getParameters();
                            mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                            m_Camera.setParameters(mParameters);
                            isLight = true;
                            mIvTopRight.setImageDrawable(getResources().getDrawable(R.drawable.flash_ok));
                        } catch (Exception e) {
                            finish();
                        }
                    } else {
                        Camera.Parameters mParameters = m_Camera.getParameters();
                        mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                        m_Camera.setParameters(mParameters);
                        isLight = false;
                        mIvTopRight.setImageResource(R.drawable.flash_no);
                    }
                } else {
                    ToastUtils.show(R.string.capture_activity_device_not_support_light);
                }
                break;
            // Confirming the book hides the popup and queues a restart first. Then bInfo is saved
            // and the download records and queue are rearranged.
            case R.id.yes:
                pop_div.setVisibility(View.GONE);
                handler2.sendEmptyMessageDelayed(RESTART_CARERA, RESTART_CARERA_DELAY_TIME);
                ToastUtils.show(R.string.capture_activity_book_add_success);
                SQLiteUtils.getInstance().saveBookInfo(bInfo);
                // The record returned by getStatusGoods(1) (type 0), or else the one from
                // getBookStatusGoods(1) (type 1), is set to status 2 with that type. The new book
                // is then set to status 1 with type 1. type stays -1 when neither exists, and no
                // record moves. For example, getStatusGoods(1) null and getBookStatusGoods(1) "b5"
                // give "b5" status 2, type 1.
                String goodsId = SQLiteUtils.getInstance().getStatusGoods(1);
                int type = -1;
                if (goodsId == null) {
                    goodsId = SQLiteUtils.getInstance().getBookStatusGoods(1);
                    if (goodsId != null) {
                        type = 1;
                    }
                } else {
                    type = 0;
                }

                if (type == 0) {
                    SQLiteUtils.getInstance().updateGoodsDownloadStatus(goodsId, 2, 0);
                } else if (type == 1) {
                    SQLiteUtils.getInstance().updateGoodsDownloadStatus(goodsId, 2, 1);
                }
                SQLiteUtils.getInstance().updateGoodsDownloadStatus(bInfo.bookId, 1, 1);
                // All running tasks are stopped before the book task is added and the queue
                // started.
                TaskManager.getInstance().stopAllTask();
                TaskManager.getInstance().addBookTask(bInfo.bookId);
                TaskManager.getInstance().startTask();
                ToastUtils.show(R.string.dialog_common_download_start);
                break;
            // Declining hides the popup and makes sure a decode handler exists before the delayed
            // restart quits it and builds a new one.
            case R.id.no:
                pop_div.setVisibility(View.GONE);
                if (handler == null) {
                    handler = new CaptureActivityHandler(this, decodeFormats, characterSet);
                }
                handler2.sendEmptyMessageDelayed(RESTART_CARERA, RESTART_CARERA_DELAY_TIME);
                break;
            case R.id.openPic:
                // onActivityResult decodes an image returned under request code 5002 through
                // identifyPic.
                ImageUtils.openLocalImage(this);
                break;
        }
    }

    private String bookNumber;
    /**
     * Preview height computed in onCreate as display height minus status bar height. Being static,
     * it holds the value from the last created instance.
     */
    public static int cameraHeight;

    /**
     * Maps decoded text to a code type by substring tests in a fixed order and returns 0 when
     * nothing matches; the text must not be null. The order matters because the patterns overlap:
     * "j.htm?m=C" is contained in "j.htm?m=C_G" and "j.htm?m=C_PQ", so it is tested last. For
     * example "x/j.htm?m=C_PQ12" returns 3 and "x/j.htm?m=C12" returns 9.
     */
    private int judgeCode(String codeUrl) {
        Log.d("扫描出来的url", codeUrl);
        int flag = 0;
        if (codeUrl.indexOf("j.htm?m=PC") > -1 || codeUrl.indexOf("j.htm?m=C_G") > -1 || codeUrl.indexOf("j.htm?m=B_G") > -1 ||
                codeUrl.indexOf("j.htm?m=S_G") > -1 || codeUrl.indexOf("j.htm?m=SSX_G") > -1) {
            flag = 1;
            Log.d("内容码", codeUrl);
        } else if (codeUrl.indexOf("j.htm?m=SC") > -1) {
            flag = 2;
            Log.d("班级码", codeUrl);
        } else if (codeUrl.contains("j.htm?m=PQ") || codeUrl.contains("j.htm?m=C_PQ") || codeUrl.contains("j.htm?m=B_PQ") ||
                codeUrl.contains("j.htm?m=S_PQ") || codeUrl.contains("j.htm?m=SSX_PQ")) {
            flag = 3;
            Log.d("习题码", codeUrl);
        } else if (codeUrl.contains("j.htm?m=KC")) {
            flag = 4;
            Log.d("课程码", codeUrl);
        } else if (codeUrl.contains("j.htm?m=KSXT")) {
            flag = 5;
            Log.d("课时下的习题码", codeUrl);
        } else if (codeUrl.contains("j.htm?m=KSNR")) {
            flag = 6;
            Log.d("课时下的内容码", codeUrl);
        } else if (codeUrl.contains("j.htm?m=KG")) {
            flag = 7;
            Log.d("新的内容码", codeUrl);
        } else if (codeUrl.contains("j.htm?m=NGP")) {
            flag = 8;
            Log.d("新的内容码", codeUrl);
        } else if (codeUrl.contains("j.htm?m=C")) {
            flag = 9;
            Log.d("扫扫看码", codeUrl);
        }
        return flag;
    }

    /**
     * Course-hour values kept in statics. The course-hour and new content-code responses write
     * them, and toAnswer and the homework dialog read them. Being static, they are shared by every
     * instance and keep their last values after this activity finishes.
     */
    public static String courseId = null;//课程码中带出的课程id
    public static String courseHavenBuy;//课时用到的，用来判断是否购买了整本教材
    public static String auto_create_class = null;//课时用到的，用来区分是否布置过作业
    /**
     * Homework choice dialog built in the CHOOSE_HOME_WORK_OF_TEACHER branch; onKeyDown dismisses
     * it on back when it is showing.
     */
    private static Dialog dialog = null;//课时重做题弹框

    /**
     * Course-hour question code from the last type-5 scan, kept so the UP_COURSE_COMMIT response
     * can request it again.
     */
    String coursehourquescode = "";//全局的课时码，用来在重做题后再次请求
    public static String baseOutLineId;
    public static String baseOutLineDetailId;
    public static String quesIds;
    /**
     * Set from the course-hour code response; "2" selects the error-practice routes in the
     * homework branch.
     */
    String createMode;

    /**
     * Restart channel for scanning, bound to the looper of the thread that builds the activity.
     * Message 777 reposts RESTART_CARERA after the delay. RESTART_CARERA quits and drops the
     * decode handler, then calls onResume directly. onResume reopens the camera and builds a new
     * decode handler unless the book popup is showing.
     */
    Handler handler2 = new Handler() {

        public void handleMessage(android.os.Message msg) {

            switch (msg.what) {
                case 777:
                    this.sendEmptyMessageDelayed(RESTART_CARERA, RESTART_CARERA_DELAY_TIME);
                    break;
                case RESTART_CARERA:
                    if (handler != null) {
                        handler.quitSynchronously();
                        handler = null;
                    }
                    onResume();
                    break;

            }

        }

        ;
    };

    /**
     * Dispatch for every decoded text, from the camera or a gallery image. The connection and its
     * single listener are created on first use. judgeCode picks the branch, and each branch
     * extracts its code with StringUtils.getNumber and starts one request. A null code instead
     * sends message 0 to the decode handler. Returning false lets Handler run its own
     * handleMessage, which mHandler does not override.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (null == connect) {
            connect = new OkHttpConnect(context, new CaptureConnect(context));
        }
        switch (judgeCode(strResult)) {
            // 无法识别的码，当作普通链接打开
            case 0:
                // For unrecognized text, only http and https links open in a browser, after which
                // this activity finishes. Any other scheme, such as "tel:123", a missing scheme,
                // or an exception while parsing or launching shows the raw text in a dialog. The
                // break inside the try leaves the switch.
                try {
                    Log.d(TAG, "无效--->" + strResult);
                    Uri u = Uri.parse(strResult);
                    String scheme = u.getScheme();
                    if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
                        showCodeContent();
                        break;
                    }
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setData(u);
                    startActivity(intent);
                    finish();
                } catch (Exception e) {
                    showCodeContent();
                }
                break;
            case 1:// 内容码
            {
                // Types 1 and 8 both use the generic "j.htm?m=" prefix and request goods base info
                // by code number. The code also goes to ApplicationContext.contentPageCode, with
                // fromCollection set to false.
                String codeNumber = StringUtils.getNumber(strResult, "j.htm?m=");

                ApplicationContext.fromCollection = false;
                ApplicationContext.contentPageCode = codeNumber;
                Log.d(TAG, "内容二维码内容--->" + codeNumber);
                if (codeNumber == null) {
                    handler.sendEmptyMessage(0);
                } else {
                    connect.getGoodsBaseInfo(codeNumber, null);
                }

                break;
            }
            case 2:// 班级码
            {
                // Class binding needs a login. Logged-in users call bindClass; others go to login
                // with 5 and 20. AppConfig.loginFlg is set in both cases.
                String classCode = StringUtils.getNumber(strResult, "j.htm?m=");
                AppConfig.loginFlg = true;
                if (ApplicationContext.isLogin) {
                    Log.d("绑定班级码请求", "");
                    connect.bindClass(classCode);
                } else {
                    ActivityLauncher.showLogin(context, 5, 20);
                }
            }
            break;
            case 3:// 习题码
            {
                // The page code is kept in practiceCode for the photo flow, and the global answer
                // maps are replaced with empty ones before the questions are requested.
                practiceCode = StringUtils.getNumber(strResult, "j.htm?m=");
                Log.d("扫习题码成功", practiceCode);
                AppConfig.keyMap = new HashMap<>();
                AppConfig.map = new HashMap<>();
                connect.getQuestion(practiceCode);
            }
            break;
            case 4:// 课程码
            {
                // Course codes pass the longer "j.htm?m=KC" prefix to StringUtils.getNumber,
                // unlike the generic cases.
                String courseNumber = StringUtils.getNumber(strResult, "j.htm?m=KC");
                Log.d(TAG, "课程内容--->" + courseNumber);
                System.out.println("BundleConstants.BANJINPANDUAN++++++++++++++++++++++" + ApplicationContext.BANJINPANDUAN);
                if (courseNumber == null) {
                    handler.sendEmptyMessage(0);
                } else {
                    connect.getCourse(courseNumber);
                }
            }
            break;
            case 5:// 课时习题码
            {
                // Stored in the field coursehourquescode, not a local, because the
                // UP_COURSE_COMMIT branch requests it again.
                coursehourquescode = StringUtils.getNumber(strResult, "j.htm?m=KSXT");
                Log.d(TAG, "课时下的习题码--->" + coursehourquescode);
                if (coursehourquescode == null) {
                    handler.sendEmptyMessage(0);
                } else {
                    connect.getCourseHourQuesCodeService(coursehourquescode);
                }
            }
            break;
            case 6:// 课时内容码
            {
                String courseHourContentCode = StringUtils.getNumber(strResult, "j.htm?m=KSNR");
                Log.d(TAG, "课时下的内容码--->" + courseHourContentCode);
                if (courseHourContentCode == null) {
                    handler.sendEmptyMessage(0);
                } else {
                    connect.getCourseHourContentCodeService(courseHourContentCode);
                }
            }
            break;
            case 7://"内容码以j.htm?m=KG开头"
            {
                String contentCode = StringUtils.getNumber(strResult, "j.htm?m=KG");
                Log.d(TAG, "新的内容码--->" + contentCode);
                if (contentCode == null) {
                    handler.sendEmptyMessage(0);
                } else {
                    connect.getCourseHourContentCodeNewService(contentCode);
                }
                break;
            }
            case 8: //"以j.htm?m=NGP开头的码"
            {
                String codeNumber = StringUtils.getNumber(strResult, "j.htm?m=");
                ApplicationContext.fromCollection = false;
                ApplicationContext.contentPageCode = codeNumber;
                Log.d(TAG, "内容二维码内容--->" + codeNumber);
                if (codeNumber == null) {
                    handler.sendEmptyMessage(0);
                } else {
                    connect.getGoodsBaseInfo(codeNumber, null);
                }
                break;
            }
            case 9: //扫扫看码，"j.htm?m=C"开头
            {
                String codeNumber = StringUtils.getNumber(strResult, "j.htm?m=C");
                ApplicationContext.fromCollection = false;
                ApplicationContext.contentPageCode = codeNumber;
                Log.d(TAG, "内容二维码内容--->" + codeNumber);
                if (codeNumber == null) {
                    handler.sendEmptyMessage(0);
                } else {
                    connect.goodsRes(codeNumber);
                }
                break;
            }
        }

        return false;
    }

    private void showCodeContent() {
        // Shows the raw decoded text in an info dialog; its button restarts scanning after 1000
        // ms.
        ShowDialogUtils.alertInfo(context, getString(R.string.capture_activity_code_content), strResult, getString(R.string.dialog_common_btn_positive_know), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                handler2.sendEmptyMessageDelayed(RESTART_CARERA, RESTART_CARERA_DELAY_TIME);
            }
        }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        Log.d(TAG, "成功返回到该界面");
        // Three request codes are checked independently. A logged-in return repeats the goods info
        // request, 5001 handles the answer photo, and 5002 with data decodes a chosen gallery
        // image.
        if (requestCode == LOGIN_REQUEST) {

            if (ApplicationContext.isLogin) {

                Log.d(TAG, "登录成功!");
                // goodsInfo must already hold a base-info response and connect must exist, since
                // both are used here.
                connect.getGoodsBaseInfo(goodsInfo.codeNumber, null);
            } else {
                Log.d(TAG, "未登录!");
            }

        }

        if (requestCode == 5001) {

            // A result code of 0, Activity.RESULT_CANCELED, restarts scanning. Any other code
            // offers the saved photo with the same dialog as onCreate, but only when
            // ImageUtils.urlString is set.
            if (resultCode == 0) {

                handler2.sendEmptyMessage(RESTART_CARERA);

            } else {
                final String picUrl = ImageUtils.getImage(ImageUtils.urlString);
                Log.d("保存的图片地址", ApplicationContext.photographPicUrl);
                if (null != ImageUtils.urlString) {
                    new AlertDialog.Builder(context)
                            .setMessage(R.string.whether_to_adopt_this_photo_toast)
                            .setNegativeButton(R.string.dialog_common_no, new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ImageUtils.openCameraImage((Activity) context);
                                }
                            }).setPositiveButton(R.string.dialog_common_yes, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(context, SubmitPhotosActivity.class);
                            intent.putExtra("question_page_code", practiceCode);
                            intent.putExtra("is_answered", is_answered);
                            intent.putExtra("question_id", question_id);
                            intent.putExtra("beseline_detail_id", beseline_detail_id);
                            intent.putExtra("picUrl", picUrl);
                            context.startActivity(intent);
                            finish();
                        }
                    }).setCancelable(false).show();
                }
            }

        }

        if (requestCode == 5002 && data != null) {
            // The picked image's path comes from ImageUtils.getPath and passes through
            // ImageUtils.getImage before decoding. A missing Uri is ignored, and the scanner stays
            // as it is.
            Uri uri = data.getData();
            if (uri != null) {
                String picImg = ImageUtils.getImage(ImageUtils.getPath(this, uri));
                Log.e(TAG, "picImg=" + picImg);

                identifyPic(picImg);
            }
        }
    }

    private void identifyPic(final String picPath) {
        // Decoding runs on a new thread. With no result, the worker prepares its own Looper, which
        // Toast needs, and runs Looper.loop to deliver the toast. With a result, the text is
        // recoded and written to strResult, and message 1 is posted. handleMessage then runs on
        // the UI thread as for a camera scan, but without the beep and vibration from
        // handleDecode.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Result rawResult = scanningImage(picPath);
                if (rawResult == null) {
                    Looper.prepare();
                    Toast.makeText(getApplicationContext(), R.string.dialog_common_unable_identify_code, Toast.LENGTH_SHORT).show();
                    Looper.loop();
                } else {
                    String result = recode(rawResult.toString());
                    Log.i(TAG, "识别结果：" + result);
                    strResult = result;
                    mHandler.sendEmptyMessage(1);
                }
            }
        }).start();
    }

    /**
     * 答题界面
     *
     * @param isCommitQues 是否答题详情
     * @param isPicSubject 是否拍照
     */
    private void toAnswer(boolean isCommitQues, boolean isPicSubject) {
        System.err.println(">>baseOutLineDetailId>>>>>>" + baseOutLineDetailId + ">>>baseOutLineId>>>" + baseOutLineId + ">>>>>courseId>>>>>>>>>>>>>quesIds>>>>" + quesIds);
        // Submitted answers open the statistical results page in AnswerSheet with isCommitQues
        // true. The href reads the course-hour statics, so a course-hour code response must have
        // set them. ApplicationContext.userInfo must be non-null here.
        if (isCommitQues) {
            String hrefStr = "statistical_results.html?u="
                    + ApplicationContext.userInfo.userId + "&S="
                    + ApplicationContext.session + "&bas="
                    + baseOutLineId + "&b="
                    + baseOutLineDetailId + "&c="
                    + courseId
                    + "&classId=&isShowCourseUi=false&q="
                    + quesIds + "&auto_create_class="
                    + auto_create_class;
            Intent intent = new Intent(CaptureActivity.this, AnswerSheet.class);
            intent.putExtra("hrefStr", hrefStr);
            intent.putExtra("isCommitQues", true);
            intent.putExtra("isMyclass",
                    "CaptureActivity");//告诉 AnswerSheet 是从 CaptureActivity 进入的
            startActivity(intent);
        } else {
            // Unsubmitted answers open the answer sheet. With isPicSubject the same href goes to
            // PicturesSubject together with the outline and course ids; otherwise it goes to
            // AnswerSheet.
            String hrefStr = "answerSheet.html?userId="
                    + ApplicationContext.userInfo.userId + "&S="
                    + ApplicationContext.session + "&baseOutlineId="
                    + baseOutLineId + "&baseOutLineDetailId="
                    + baseOutLineDetailId + "&courseId="
                    + courseId + "&classId=" + "&auto_create_class=" + auto_create_class;
            if (isPicSubject) {
                Intent intent = new Intent(CaptureActivity.this,
                        PicturesSubject.class);
                intent.putExtra("outLineId", baseOutLineId);
                intent.putExtra("baseOutLineDetailId",
                        baseOutLineDetailId);
                intent.putExtra("courseId", courseId);
                intent.putExtra("hrefStr", hrefStr);
                intent.putExtra("isCommitQues", false);
                intent.putExtra("isMyclass",
                        "CaptureActivity");
                startActivity(intent);
            } else {
                Intent intent = new Intent(CaptureActivity.this, AnswerSheet.class);
                intent.putExtra("hrefStr", hrefStr);
                intent.putExtra("isMyclass",
                        "CaptureActivity");
                intent.putExtra("isCommitQues", false);
                startActivity(intent);
            }
        }
    }

    /**
     * 扫描二维码图片的方法
     *
     * @param path 图片路径
     * @return 识别结果，失败时为 null
     */
    protected Result scanningImage(String path) {
        // An empty or null path gives null at once, which identifyPic reports as an unreadable
        // code.
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        Result result = null;
        // DecodeHintType 和EncodeHintType
        Hashtable<DecodeHintType, String> hints = new Hashtable<DecodeHintType, String>();
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8"); // 设置二维码内容的编码

        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode reads only the bounds, then the sample size aims for a height near 200
        // pixels. A height of 1000 gives 1000 / 200 = 5, which BitmapFactory rounds down to 4,
        // giving 250 rows. A 150-pixel image gives 0, which is raised to 1.
        options.inJustDecodeBounds = true; // 先获取原大小
        Bitmap scanBitmap = BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false; // 获取新的大小
        int sampleSize = (int) (options.outHeight / (float) 200);
        if (sampleSize <= 0) {
            sampleSize = 1;
        }
        options.inSampleSize = sampleSize;
        scanBitmap = BitmapFactory.decodeFile(path, options);
        // The bitmap is binarized with HybridBinarizer and read only as a QR code, with a UTF-8
        // character set hint. Not-found, checksum and format errors are swallowed, and the result
        // stays null.
        RGBLuminanceSource source = new RGBLuminanceSource(scanBitmap);
        BinaryBitmap bitmap1 = new BinaryBitmap(new HybridBinarizer(source));
        QRCodeReader reader = new QRCodeReader();
        try {
            result = reader.decode(bitmap1, hints);
        } catch (NotFoundException e) {
        } catch (ChecksumException e) {
        } catch (FormatException e) {
        }
        return result;
    }

    /**
     * 处理二维码扫描结果
     *
     * @param str 识别出的原始文本
     * @return 转码后的文本
     */
    private String recode(String str) {
        String formart = "";
        try {
            boolean ISO = Charset.forName("ISO-8859-1").newEncoder().canEncode(str);
            if (ISO) {
                formart = new String(str.getBytes("ISO-8859-1"), "GB2312");
                Log.i("ISO8859-1", formart);
            } else {
                formart = str;
                Log.i("stringExtra", str);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return formart;
    }
}
