/*
 * Drives the screen where a student writes a question for a course lesson, attaches up to three
 * images and up to three voice recordings, and submits them. Above the form, a WebView loads a
 * bundled HTML page that receives the user and course ids through a JavaScript call, and it can
 * call back into getMovieId. Clicks, long presses and touch events post messages to mHandler. The
 * handler opens the recording dialog, starts and stops the MP3 recorder and reacts to the submit
 * outcome. Image slots move between states that are stored as string view tags, and the map field
 * holds each slot's file path. Captured images and recordings are saved in the instance state so
 * they survive recreation.
 */
package com.telravan.rollclass.activities.askQuestion;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telravan.rollclass.ApplicationContext;
import com.telravan.rollclass.R;
import com.telravan.rollclass.activities.user.ImageRotateActivity;
import com.telravan.rollclass.base.BaseActivity;
import com.telravan.rollclass.bean.AskQuestionInfo;
import com.telravan.rollclass.bean.GoodsInfo;
import com.telravan.rollclass.constants.AppConfig;
import com.telravan.rollclass.http.HostJsScope;
import com.telravan.rollclass.http.JsCallback;
import com.telravan.rollclass.http.OkHttpConnect;
import com.telravan.rollclass.http.UrlConstans;
import com.telravan.rollclass.impl.OkConnectImpl;
import com.telravan.rollclass.mp3.AudioRecorder2Mp3Util;
import com.telravan.rollclass.utils.ActivityLauncher;
import com.telravan.rollclass.utils.CustomChromeClient;
import com.telravan.rollclass.utils.FileUtils;
import com.telravan.rollclass.utils.ImageLoaderUtil;
import com.telravan.rollclass.utils.ImageUtils;
import com.telravan.rollclass.utils.StringUtils;
import com.telravan.rollclass.utils.ToastUtils;
import com.telravan.rollclass.utils.WebViewJavaScriptFunction;
import com.telravan.rollclass.utils.WebViewUtils;
import com.telravan.rollclass.view.MyEditText;
import com.kubility.demo.MP3Recorder;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 提交问题界面
 *
 */
public class AskQuestionNewActivity extends BaseActivity implements OnClickListener {
	// 用来标识请求组件返回的值
	public static final int RAW = 1;
	public static final int MP3 = 2;


	private WebView mWebView;
	private Dialog dialog;
	public Dialog dialog_record;
	private String TAG = "AskQuestionNewActivity";

	/********** LinearLayout ***********/
	private LinearLayout imageViewLayout;
	public LinearLayout mllPhoto;

	/********** RelativeLayout ***********/
	private RelativeLayout rl_Ask_question;

	/********** 图片 ***********/
	private ImageView mAddImageOne;
	private ImageView mAddImageTwo;
	private ImageView mAddImageThree;
	/**
	 * The slot view that is redrawn once ImageRotateActivity returns with requestCode 0.
	 */
	private ImageView tempRotateImageView;
	private ImageView mIvCha3;
	private ImageView mIvCha2;
	private ImageView mIvCha1;
	private ImageView mIvDelete;
	public ImageView mPhoto;
	private ImageView mTopRight,mTopLeft;
	/**
	 * The slot view that the next camera, gallery or crop result is drawn into. Each slot click
	 * that opens the picture dialog sets it.
	 */
	private ImageView tempImageView;
	public ImageView miv_dialog_dismiss;

	private ImageLoader imageLoader;

	private LinearLayout mErrorLayout;
	private FrameLayout mFrameLayout;
	/********** intent ***********/
	private Intent intent;

	/************* 拍照的返回******************/
	private String picImg;
	private List<String> picList;
	/**
	 * Key is the slot number as a string ("1" to "3") and the value is the local image path. Its
	 * size drives the photo count badge and the empty-form check at submit.
	 */
	private HashMap<String, String> map = new HashMap<String, String>();
	private int imageNum = 2;

	/************* 录音******************/
	private TextView mTvRecordSay;
	private MP3Recorder recorder;
	/**
	 * Paths of recorded MP3 files. The list runs in parallel with timeList (display text) and
	 * timeauList (whole seconds), so every add and remove must touch all three at the same index.
	 */
	public List<String> listVoice;
	private Button mBtRecord;
	public MyAdapter myAdapter;
	private List<String> mVoiceList;
	private List<String> mTimeList;
	/**
	 * Durations in whole seconds as strings. They are joined with commas into the audioLen field
	 * at submit.
	 */
	private List<String> timeauList;
	/**
	 * Durations in "m:ss" form that MyAdapter shows. Each entry has the same index as its path in
	 * listVoice.
	 */
	private List<String> timeList;
	/*************** 获取list<String> ************/
	private List<String> voiList;
	/************ context *************/
	private Context mContext;
	/*************** 对象 ********************/
	private AskQuestionInfo askQuestionInfo;
	public GoodsInfo goodsInfo;

	/**
	 * True while the slots are in delete mode (shaking frames, cross icons visible). The iv_delete
	 * click toggles it.
	 */
	private boolean FlagDelete = false;// 图片删除标志
    public final int DIALOG_RECORD = 5;
    /**
     * Same paths as map, indexed 0 to 2 for slots 1 to 3. It keeps length 3 so it can be saved and
     * restored as a string array.
     */
    private String[] mImgList = new String[3];
	/**
	 * Slot (1 to 3) picked by the last image click. onActivityResult uses it to decide which slot
	 * receives the returned image.
	 */
	private int mImgPosition = -1;
	/**
	 * Blocks a second submit while a request is running. Submit sets it false, and handler cases
	 * 20 and 21 set it true again.
	 */
	private boolean mClickFlag = true;
	/*********** 商品id**************/
	private String goodId;
	/*********** sign**************/
	private String sign;

	/*********** courseId**************/
	private String courseId;
	/*********** baseOutlineId**************/
	private String baseOutlineId;
	/*********** baseOutLineDetailId**************/
	private String baseOutLineDetailId;
	/**********是否回答过了***********/
	private String studentProblem;

	/********** 班级id ********/
	private String classId;

	/********** 获取异步加载 ********/
	private OkHttpConnect mConnect;
	private File send_sound_file;
	public ProgressBar mpb_http;

	private FrameLayout mFlPic1;
	private FrameLayout mFlPic2;
	private FrameLayout mFlPic3;

	/***********获取屏幕*******************/
	private Display display;
	private DisplayMetrics dm;
	/** 分享网址 */
	private String shareUrl;

	public final int JIAZAI = 9;
	/**
	 * Set by a long press that started recording. It makes sure that only a release following such
	 * a press posts the stop message.
	 */
	private boolean isVrecBeg = false;
	private Date date_start;
	private Date date_end;
	/************* 时间 ******************/
	public long time;
	/**
	 * Start time of the current recording in epoch milliseconds, also used as the file name. It is
	 * null when external storage was missing, and stopVoice then reports failure.
	 */
	private Long first_visit_time;
	private Long last_visit_time;
	private boolean isRecord = true;
	public AudioRecorder2Mp3Util mp3StyleUtil = null;
	public boolean flag = true;
	private static final String PATH = "/sdcard/MyVoiceForder/Record/";
	private Button mUploadAnew;
	// 录音
	private String mFileName = null;
	private String mp3Name = null;
	private MediaRecorder mRecorder;
	private MediaPlayer mPlayer = null;
	public TextView mRecord_num, mPhoto_num, mtalk;
	public Button msubmit;
	public GridView mgv_record;
	private TextView mTopTitle;
	private boolean isOverdue = false;
	/**
	 * Content of the recording dialog, inflated once in initData. The dialog built in the
	 * DIALOG_RECORD case reuses it, and so do the grid and button references taken from it.
	 */
	View view;
	private boolean convertOk;
	public  ScrollView msv;
	private String data;
	private JsCallback callback;
	/**
	 * reurl, data, dialogFlg and callback are stored by openErrorWindow and replayed by the retry
	 * button.
	 */
	private String reurl;
	/************* 请求相关 ******************/
	private boolean dialogFlg=false;

	/**
	 * init must run before setListener and initData because both use the views it finds. The
	 * restore block runs last so that it can replace the empty lists that initData created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_askquestion);
		init();
		setListener();
		initData();
		if (savedInstanceState != null) {
			// onSaveInstanceState writes mImgList under this key, so the array holds three
			// entries, and an entry is empty when its slot has no image.
			String[] paths = savedInstanceState.getStringArray("IMG_PATH");
			ArrayList<String> voicelist = savedInstanceState.getStringArrayList("VIOCE_PATH");
			ArrayList<String> temtimelist = savedInstanceState.getStringArrayList("VIOCE_TIME");
			// These replace the lists created in initData. MyAdapter reads the fields on each
			// call, so the notify below shows the restored recordings.
			listVoice = voicelist;
			timeList = temtimelist;
			timeauList = savedInstanceState.getStringArrayList("VIOCE_AUDIO_LEN");
			mImgList = paths;
			if(!StringUtils.isEmpty(mImgList[0])){
				ImageLoaderUtil.display(paths[0], mAddImageOne, null);
				
				map.put("1", paths[0]);
				mAddImageOne.setTag("iv_askquestion_image_pic");
				// Filling a slot turns the next empty slot into an "add" slot (tag
				// iv_askquestion_image_ok). Without that tag the next slot's click does nothing.
				if (map.get("2")==null) {
					mAddImageTwo.setImageResource(R.drawable.ask_question_add_image);
					mAddImageTwo.setTag("iv_askquestion_image_ok");
				}
			}
			if(!StringUtils.isEmpty(mImgList[1])){
				ImageLoaderUtil.display(paths[1], mAddImageTwo, null);
				map.put("2", paths[1]);
				mAddImageTwo.setTag("iv_askquestion_image_pic");
				if (map.get("3")==null) {
					mAddImageThree.setImageResource(R.drawable.ask_question_add_image);
					mAddImageThree.setTag("iv_askquestion_image_ok");
				}
			}
			if(!StringUtils.isEmpty(mImgList[2])){
				ImageLoaderUtil.display(paths[2], mAddImageThree, null);
				map.put("3", paths[2]);
				mAddImageThree.setTag("iv_askquestion_image_pic");
			}
			
			myAdapter.notifyDataSetChanged();
			// Restored so that a camera result delivered after recreation still goes to the slot
			// the user picked.
			mImgPosition = savedInstanceState.getInt("pos");
			Log.e(TAG, "获取mImgPosition:" + mImgPosition);
			for (int i = 0; i < 3; i++) {
				Log.e(TAG, "获取拍照返回结果:" + paths[i]);
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Stops a recording that is still running when the screen closes, because only the touch
		// release would otherwise stop it.
		if(recorder!=null){
			recorder.stop();
		}
		super.onDestroy();
		Log.e(TAG,"关闭了");
	}

	/**
	 * content is looked up here although its field is declared further down beside initData.
	 */
	private void init() {
		mllPhoto = (LinearLayout) findViewById(R.id.ll_askquestion_image);
		rl_Ask_question = (RelativeLayout) findViewById(R.id.rl_Ask_question);
		mPhoto = (ImageView) findViewById(R.id.iv_photo);
		msubmit = (Button) findViewById(R.id.bt_sumbit);
		mRecord_num = (TextView) findViewById(R.id.tv_record_num);
		mPhoto_num = (TextView) findViewById(R.id.tv_num_photo);
		mWebView = (WebView) findViewById(R.id.wv_tearcher_answer);
		mTopRight = (ImageView) findViewById(R.id.iv_top_right);
		mTopLeft = (ImageView) findViewById(R.id.iv_top_left);
		mTopTitle = (TextView) findViewById(R.id.tv_top_title);
		imageViewLayout = (LinearLayout) findViewById(R.id.ll_askquestion_image);
		mAddImageOne = (ImageView) findViewById(R.id.iv_askquestion_image_1);
		mAddImageTwo = (ImageView) findViewById(R.id.iv_askquestion_image_2);
		mAddImageThree = (ImageView) findViewById(R.id.iv_askquestion_image_3);
		content = (MyEditText) findViewById(R.id.tv_askquestion_question);
		tempImageView = new ImageView(this);
		mpb_http = (ProgressBar)findViewById(R.id.pb_http);
		mBtRecord = (Button) findViewById(R.id.bt_record);
		mIvDelete = (ImageView) findViewById(R.id.iv_delete);
		mFlPic1 = (FrameLayout) findViewById(R.id.fl_askquestion_image_1);
		mFlPic2 = (FrameLayout) findViewById(R.id.fl_askquestion_image_2);
		mFlPic3 = (FrameLayout) findViewById(R.id.fl_askquestion_image_3);
		mIvCha1 = (ImageView) findViewById(R.id.iv_cha1);
		mIvCha2 = (ImageView) findViewById(R.id.iv_cha2);
		mIvCha3 = (ImageView) findViewById(R.id.iv_cha3);
		mUploadAnew=(Button)findViewById(R.id.b_anew_upload);
		mErrorLayout=(LinearLayout)findViewById(R.id.layout_error);
		mFrameLayout=(FrameLayout)findViewById(R.id.fy_askquestion);
	}

	/**
	 * The activity handles every listed view in onClick. The camera and gallery buttons inside the
	 * picture dialog are registered separately in showDialog.
	 */
	private void setListener() {
		mTopLeft.setOnClickListener(this);
		mAddImageOne.setOnClickListener(this);
		mAddImageTwo.setOnClickListener(this);
		mBtRecord.setOnClickListener(this);
		mAddImageThree.setOnClickListener(this);
		mIvDelete.setOnClickListener(this);
		msubmit.setOnClickListener(this);
        mPhoto.setOnClickListener(this);
        mUploadAnew.setOnClickListener(this);
	}

	private MyEditText content;
	private void initData() {
		AppConfig.BACK_ASK=true;
		mTopTitle.setText(R.string.my_question_title);
		intent = getIntent();
		mContext = this;
		view = LayoutInflater.from(mContext).inflate(R.layout.dialog_record, null);
		listVoice = new ArrayList<String>();
		mVoiceList = new ArrayList<String>();
		mTimeList = new ArrayList<String>();
		timeauList = new ArrayList<String>();
		timeList = new ArrayList<String>();
		picList = new ArrayList<String>();
		voiList = new ArrayList<String>();
		mPlayer = new MediaPlayer();
		myAdapter = new MyAdapter(this);
		mTopRight.setVisibility(View.GONE);
		// onResume replaces this instance each time the screen resumes.
		mConnect=new OkHttpConnect(mContext, new askQuestionCallBack(mContext));
		picList = new ArrayList<String>();
		askQuestionInfo = new AskQuestionInfo();
		
		// 获取courseId
		courseId = intent.getExtras().getString("courseId");
		// 获取baseOutlineId
		baseOutlineId = intent.getExtras().getString("baseOutlineId");
		// 获取baseOutLineDetailId
		baseOutLineDetailId = intent.getExtras().getString("baseOutLineDetailId");
		// 获取classId
		classId = intent.getExtras().getString("classId");
		// 获取sign
		sign = intent.getExtras().getString("sign");
		// An overdue course hides the whole question input area, while the web view stays visible.
		isOverdue=intent.getExtras().getBoolean("isOverdue");
		if(isOverdue){
			rl_Ask_question.setVisibility(View.GONE);
		}else{
			rl_Ask_question.setVisibility(View.VISIBLE);
		}
		Log.e("sign", sign);
		// 获取该老师是否提过问题
		mWebView.setVisibility(View.VISIBLE);
			// The studentProblem extra is only logged. The web view is made visible on every path
			// through this block.
			if (intent.getExtras().getString("studentProblem") != null) {
				// 不为空
				studentProblem = intent.getExtras().getString("studentProblem");
				Log.e("是否提交过---------->", studentProblem);
				if (studentProblem.equals("true")) {
					mWebView.setVisibility(View.VISIBLE);

				} else {
					if (studentProblem.equals("false")) {
						mWebView.setVisibility(View.VISIBLE);
					}
				}
			}
		
		mWebView.requestDisallowInterceptTouchEvent(false);
		WindowManager windowManager =(WindowManager)ApplicationContext.mContext.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();//为获取屏幕宽、高	
			
				/** 必须设置支持Js */
				WebViewUtils.init(mWebView);
				mWebView.setWebChromeClient(new CustomChromeClient("Activity", HostJsScope.class));
				/** 添加js交互接口类，并起别名 android */
				mWebView.addJavascriptInterface(new JavaScriptinterface(this), "android");
				mWebView.setWebViewClient(new MyWebViewClient());

				/** 加载网页 */
				mWebView.loadUrl("file:///android_asset/myCourse/teacherCourseAnswer.html");
		
		
		// 如果正文输入超过200字的限制————
		// 正文输入限制
		content.addTextChangedListener(new TextWatcher() {
			// temp holds the text after the change, and tempEnd holds the offset where the change
			// began, taken from beforeTextChanged.
			private CharSequence temp;
			private int selectionStart;
			private int selectionEnd;
			private int tempEnd;

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				temp = s;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				tempEnd = start;
			}

			@Override
			public void afterTextChanged(Editable s) {
				selectionStart = content.getSelectionStart();
				selectionEnd = content.getSelectionEnd();
				// When the new text contains emoji, the range from the change start to the cursor
				// is deleted. That removes the inserted text, and the cursor is put back within
				// the shorter text.
				if (StringUtils.containsEmoji(temp.toString())) {
					ToastUtils.show(R.string.my_question_enter_symbol_not_support);
					s.delete(tempEnd, selectionEnd);
					int tempSelection = selectionStart;
					content.setText(s);
					content.setSelection(Math.min(tempSelection, content.getText().length()));
				}
				Log.d("我的提问", temp.toString());
				// Over 200 characters, one character before the cursor is deleted. Example: typing
				// the 201st character at the end gives selectionStart 201, so delete(200, 201)
				// removes it.
				if (temp.length() > 200) {
					System.err.println(">>>selectionEnd>>>>>>>>>>>>>>" + selectionEnd);
					ToastUtils.show(R.string.my_question_word_beyond_limit);
					s.delete(selectionStart - 1, selectionEnd);
					int tempSelection = selectionStart;
					content.setText(s);
					content.setSelection(Math.min(tempSelection, content.getText().length()));
				}
			}
		});
		
		miv_dialog_dismiss = (ImageView)view.findViewById(R.id.iv_dialog_dismiss);			
		mtalk = (TextView) view.findViewById(R.id.tv_talk);
		mgv_record = (GridView) view.findViewById(R.id.gv_record);
		mTvRecordSay=(TextView)view.findViewById(R.id.tv_talk);
		mgv_record.setAdapter(myAdapter);
		record_onitemclick();
		// 长按开始录音，松开结束录音
		Button bt_record = (Button) view.findViewById(R.id.bt_push_record);
		bt_record.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ToastUtils.show(R.string.longpress_to_record);
			}
		});
		bt_record.setLongClickable(true);
		bt_record.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View arg0) {
				// At most three recordings. At the limit the long press only shows a toast and
				// sets no flag, so the release does not post a stop.
				if(listVoice.size()>=3){
					ToastUtils.show(R.string.my_question_recording_hint);
				}else{
					mTvRecordSay.setText(R.string.my_question_recording);
					mTvRecordSay.setTextColor(getResources().getColor(R.color.red));
					isVrecBeg = true;
					// Message 11 makes the handler call startVoice.
					Message msg = new Message();
					msg.what = 11;
					mHandler.sendMessage(msg);
				}
				return true;
			}
		});
		bt_record.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only ACTION_UP is handled. Message 12 is posted only if a long press actually
				// started recording.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if(listVoice.size()<3){
						mTvRecordSay.setText(R.string.my_question_speak);
						mTvRecordSay.setTextColor(getResources().getColor(R.color.grgray));
						if (isVrecBeg) {
							isVrecBeg = false;
							Message msg = new Message();
							msg.what = 12;
							mHandler.sendMessage(msg);
						}
					}
					
				}
				// Returning false lets the button go on to deliver its click and long-click
				// events.
				return false;

			}
		});
	}

	
	
	
	/**
	 * 长按录音   start
	 */

	
	public void startVoice() {
		// Without mounted external storage no recorder starts and first_visit_time is cleared, so
		// the following stopVoice shows the failure toast.
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            ToastUtils.show("SD卡不存在,请插入SD卡!");
            first_visit_time = null;
            return;
		}
		try {
			date_start = new Date();
			first_visit_time = date_start.getTime();
			// Makes sure the voice directory exists before the recorder writes into it.
			send_sound_file = new File(Environment.getExternalStorageDirectory().getCanonicalFile()+ "/SaoSaoXue/temp/voice");
			if (!send_sound_file.exists()){
				send_sound_file.mkdirs();
			}
			
			// The file is named after the start time in milliseconds, so each recording gets its
			// own path.
			send_sound_file = new File(
					Environment.getExternalStorageDirectory().getCanonicalFile()+ "/SaoSaoXue/temp/voice/"
							+ first_visit_time.toString() + ".mp3");
			
			System.err.println(">>录音>>>"+first_visit_time.toString());
			mp3Name = send_sound_file.getAbsolutePath();
			// A new recorder replaces the field each time. stopVoice and onDestroy stop whichever
			// one is current.
			recorder = new MP3Recorder(mp3Name, 8000);
			recorder.start();
		} catch (Exception e) {
			System.err.println(">>>>>>>>>错误信息>>>>>>"+e);
		}
	}
	/**
	 * Stops the recorder and, if start succeeded, measures the length from the two timestamps and
	 * appends the recording to the parallel lists.
	 */
	private void stopVoice() {
		
		if(recorder!=null){
			recorder.stop();
		}
		
		if (isRecord && first_visit_time != null) {
			date_end = new Date();
			last_visit_time = date_end.getTime();
			Log.i("开始时间", first_visit_time.toString());
			Log.i("结束时间", last_visit_time.toString());
			time = last_visit_time - first_visit_time;
			int Time = (int) time;
			// Lengths under one second format as "0:00" and are dropped with a toast. Example:
			// 4300 ms gives "0:04" here and "4" in timeauList.
			if(getTimeFromInt(Time).equals("0:00")){
				ToastUtils.show(R.string.my_question_recording_too_little_time_to);
			}else{
				timeList.add(getTimeFromInt(Time));
				mTimeList.add(getTimeFromInt(Time));
				timeauList.add(Time/1000+"");
				mVoiceList.add(mp3Name);
				listVoice.add(mp3Name);
				myAdapter.notifyDataSetChanged();
			}
		} else {
			ToastUtils.show("录音失败请重试");
		}
	}
	
	
	

	/**
	 * 长按录音    end
	 */
	
	/**
	 * 点击弹出dialog
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		// onReceivedError calls this method directly rather than through showDialog(int), so each
		// error builds and shows a new dialog.
		Log.d("PersonInfoActivity", "createDialog-->" + id);
		Dialog dialog = null;
		switch (id) {
		case 3:
			AlertDialog.Builder builder3 = new AlertDialog.Builder(this);
			builder3.setTitle("温馨提示");
			builder3.setMessage("加载失败！是否重新加载？");
			// The button labelled as confirm reloads the last URL captured by
			// shouldOverrideUrlLoading. The cancel button closes the screen.
			builder3.setNegativeButton("确定", new Dialog.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					mWebView.loadUrl(shareUrl);
				}
			});
			builder3.setPositiveButton("取消", new Dialog.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			});
			dialog = builder3.create();
			break;
		}
		return dialog;
	}
	
	
	
	/**
	 * 录音列表点击：播放或删除录音
	 */
	private void record_onitemclick() {
		// Tapping a recording opens a small dialog that either deletes it or plays it through the
		// shared mPlayer.
		mgv_record.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				final int Position = position;

				final Dialog d = new Dialog(mContext);
				d.requestWindowFeature(Window.FEATURE_NO_TITLE);
				d.setContentView(R.layout.dialog_voice);
				LinearLayout deleteLayout = (LinearLayout) d.findViewById(R.id.ll_voice_dialog_delete);
				LinearLayout playLayout = (LinearLayout) d.findViewById(R.id.ll_voice_dialog_play);
				final TextView tvPlay = (TextView) d.findViewById(R.id.tv_voice_dialog_play);
				Window window = d.getWindow();
				WindowManager.LayoutParams lp = window.getAttributes();
				window.getDecorView().setPadding(0, 0, 0, 0);
				window.setGravity(Gravity.CENTER);
				window.setBackgroundDrawableResource(R.drawable.bg_transfer);
				lp.x = 0;// 新位置x坐标
				lp.y = 0;
				window.setAttributes(lp);
				deleteLayout.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {

						// Removes the file and the same index from listVoice, timeList and
						// timeauList, which keeps the adapter's count and its time labels in step.
						FileUtils.deleteFile(listVoice.get(Position));
						listVoice.remove(Position);
						timeList.remove(Position);
						timeauList.remove(Position);
						mPlayer.stop();
						myAdapter.notifyDataSetChanged();
						d.dismiss();
					}
				});
				playLayout.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							d.dismiss();
							tvPlay.setTextColor(getResources().getColor(R.color.red));
							// mPlayer is reused for every recording, so it must be reset before a
							// new data source can be set.
							mPlayer.reset();
							Log.d("路径", listVoice.get(Position));
							mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
							mPlayer.setDataSource(listVoice.get(Position));
							mPlayer.prepare();
							mPlayer.start();
							mPlayer.setOnCompletionListener(new OnCompletionListener() {
								@Override
								public void onCompletion(MediaPlayer mp) {
									tvPlay.setTextColor(getResources().getColor(R.color.bule));
								}
							});
						} catch (IOException e) {
							Log.e("TeacherPushActivity", "播放失败");
						}
					}
				});
				d.setCancelable(true);
				d.setCanceledOnTouchOutside(true);
				d.show();
			}
		});
	}

	/**
	 * Keeps navigation inside this WebView and sends the session parameters to the bundled page
	 * once it has loaded.
	 */
	private class MyWebViewClient extends android.webkit.WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loads the link in the same view and remembers it, so the reload dialog can retry it.
			view.loadUrl(url);
			shareUrl = url;
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// Only bundled asset pages receive the call, which skips about:blank loaded on errors
			// and exits.
			if (url == null || !url.startsWith("file:///android_asset/")) {
				return;
			}

			// All parameters go in one string argument joined with '&': user id, session,
			// courseId, baseOutlineId, baseOutLineDetailId, sign.
			mWebView.loadUrl("javascript:getProblemId('" + ApplicationContext.userInfo.userId
					+ "&" + ApplicationContext.session + "&" + courseId + "&" + baseOutlineId + "&"
					+ baseOutLineDetailId + "&" + sign + "')");
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			// Clears the failed page before offering the reload dialog.
			view.loadUrl("about:blank");
			super.onReceivedError(view, errorCode, description, failingUrl);
			onCreateDialog(3).show();
		}

	}

	/**
	 * 点击弹出底部对dialog
	 */
	private void showDialog() {
		// Bottom-aligned picker dialog, full screen width and a quarter of the screen height,
		// offering camera or gallery. The dialog is created only on the first call and reused
		// after that.
		View view = LayoutInflater.from(mContext).inflate(R.layout.picture_dialog, null);
		if (dialog == null) {
			dialog = new Dialog(mContext);
			// 去除dialog的标题
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(view);
		}

		view.findViewById(R.id.iv_picture_choice_camera).setOnClickListener(this);
		view.findViewById(R.id.iv_picture_choice_gallery).setOnClickListener(this);

		Window window = dialog.getWindow();
		// 校正系统默认为dialog设置的内边距
		window.getDecorView().setPadding(0, 0, 0, 0);
		window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
		window.setWindowAnimations(R.style.mystyle);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.x = 0;// 新位置x坐标
		lp.y = 0;
		lp.height = display.getHeight() / 4;// 高度
		lp.width = display.getWidth(); // 宽度
		window.setAttributes(lp);
		dialog.show();
	}

	/**
	 * Single click handler for the screen's views and for the picker dialog's buttons.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_top_left:
			try {
				mWebView.loadUrl("about:blank");
				mWebView.removeAllViews();
			} catch (Exception e) {
			}
			finish();
			break;
		case R.id.b_anew_upload:
			// Replays the request stored by openErrorWindow.
			HostJsScope.requestPost(mContext,reurl, data, dialogFlg, callback);	
			break;
		case R.id.bt_record:
			mHandler.sendEmptyMessage(DIALOG_RECORD);
			break;
		case R.id.iv_photo:
			// Shows or hides the photo strip. When it is hidden, the badge shows how many slots
			// hold images.
			if (mllPhoto.getVisibility() == View.GONE) {
				mllPhoto.setVisibility(View.VISIBLE);
				mPhoto_num.setVisibility(View.GONE);

			} else {
				mllPhoto.setVisibility(View.GONE);
				if (map.size() != 0) {
					mPhoto_num.setVisibility(View.VISIBLE);
					mPhoto_num.setText(map.size() + "");
				} else {
					mPhoto_num.setVisibility(View.GONE);
				}
			}
			break;
		case R.id.bt_sumbit:
			// Nothing is sent when text, images and recordings are all empty. Otherwise delete
			// mode is left, the form is packed into askQuestionInfo and sent.
			if (mClickFlag) {
				if(map.size() == 0&&"".equals(content.getText().toString().trim())&&listVoice.size()==0){
					mClickFlag = true;
					ToastUtils.show(R.string.my_question_please_fill_content);
				}else{
					FlagDelete = true;
					mIvCha1.setVisibility(View.GONE);
					mFlPic1.clearAnimation();
					mIvCha2.setVisibility(View.GONE);
					mFlPic2.clearAnimation();
					mIvCha3.setVisibility(View.GONE);
					mFlPic3.clearAnimation();

					askQuestionInfo.setCourseId(courseId);
					askQuestionInfo.setBaseOutlineId(baseOutlineId);
					askQuestionInfo.setBaseOutLineDetailId(baseOutLineDetailId);
					askQuestionInfo.setContent(content.getText().toString());
					// Joins the second counts with a leading comma, then drops it. Example:
					// ["3","12"] gives ",3,12", then "3,12".
					String audioLen = "";
					for (int i = 0; i < timeauList.size(); i++) {
						audioLen+=","+timeauList.get(i);
					}
					if(timeauList.size()>0){
						audioLen=(String) audioLen.subSequence(1, audioLen.length());
					}
					askQuestionInfo.setAudioLen(audioLen);
					picList.clear();
					// Collects paths in slot order. Key "0" is read as well, but the shown code
					// only puts keys "1" to "3".
					for (int i = 0; i < 4; i++) {
						String s = map.get(String.valueOf(i));
						if(!StringUtils.isEmpty(s)){
							picList.add(s);
						}
					}
					voiList.clear();
					if (listVoice.size() != 0) {
						for (int i = 0; i < listVoice.size(); i++) {
							String l = listVoice.get(i);
							voiList.add(l);
							askQuestionInfo.setContentvoiList(voiList);
						}
					} else {
						askQuestionInfo.setContentvoiList(voiList);
					}
					askQuestionInfo.setContentPicList(picList);
					// mHandler is passed with the request. Handler cases 20 and 21 turn mClickFlag
					// back on.
					mConnect.askQuestionNew(askQuestionInfo, mHandler);
					mClickFlag = false;
					mpb_http.setVisibility(View.INVISIBLE);
				}
			}
			break;

		// 第一张图片
		case R.id.iv_askquestion_image_1:
			mImgPosition = 1;
			// Tag iv_askquestion_image_pic opens the rotate screen for the stored image. Tag
			// iv_askquestion_image_delete clears the slot. Any other tag opens the picker for slot
			// 1.
			if (mAddImageOne.getTag().equals("iv_askquestion_image_pic")) {
				tempRotateImageView=mAddImageOne;
				String fileUrl=map.get("1");
				ActivityLauncher.imageRotate((Activity) mContext,fileUrl);
				Log.i("mAddImageOne.getTag()1", mAddImageOne.getTag()+"");
			} else {
				if(mAddImageOne.getTag().equals("iv_askquestion_image_delete")){
					mAddImageOne.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ask_question_add_image));
					mAddImageOne.setTag("iv_askquestion_image_ok");
					mIvCha1.setVisibility(View.GONE);
					mFlPic1.clearAnimation();
					map.remove("1");
				}else{
					tempImageView = mAddImageOne;
					showDialog();
					Log.i("mAddImageOne.getTag()2", mAddImageOne.getTag()+"");
				}
			}
			break;

		case R.id.iv_askquestion_image_2:
			mImgPosition = 2;
			// Slot 2 acts only on the ok, delete and pic tags. Any other tag, such as
			// iv_askquestion_image_2 after a reset, leaves it inert until slot 1 is filled.
			if (mAddImageTwo.getTag().equals("iv_askquestion_image_ok")) {
				tempImageView = mAddImageTwo;
				showDialog();
				Log.i("mAddImageTwo.getTag()2", mAddImageTwo.getTag()+"");
			}else if(mAddImageTwo.getTag().equals("iv_askquestion_image_delete")){
				mAddImageTwo.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ask_question_add_image));
				mAddImageTwo.setTag("iv_askquestion_image_ok");
				mIvCha2.setVisibility(View.GONE);
				mFlPic2.clearAnimation();
				map.remove("2");
			} else{
				if(mAddImageTwo.getTag().equals("iv_askquestion_image_pic")){
					tempRotateImageView=mAddImageTwo;
					String fileUrl=map.get("2");
					Log.i("file2", fileUrl);
					ActivityLauncher.imageRotate((Activity) mContext,fileUrl);
					Log.i("mAddImageTwo.getTag()1", mAddImageTwo.getTag()+"");
				}
			}
			break;
		case R.id.iv_askquestion_image_3:
			mImgPosition = 3;
			// Same tag handling as slot 2, and slot 3 unlocks once slot 2 is filled.
			if (mAddImageThree.getTag().equals("iv_askquestion_image_ok")) {
				tempImageView = mAddImageThree;
				showDialog();
			}else if(mAddImageThree.getTag().equals("iv_askquestion_image_delete")){
				mAddImageThree.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ask_question_add_image));
				mAddImageThree.setTag("iv_askquestion_image_ok");
				mIvCha3.setVisibility(View.GONE);
				mFlPic3.clearAnimation();
				map.remove("3");
			} else {
				if(mAddImageThree.getTag().equals("iv_askquestion_image_pic")){
					tempRotateImageView=mAddImageThree;
					String fileUrl=map.get("3");
					Log.i("file3", fileUrl);
					ActivityLauncher.imageRotate((Activity) mContext,fileUrl);
				}
			}
			break;

		// 图片删除
		case R.id.iv_delete:
			// The first press marks filled slots for deletion and shakes them. The second press
			// returns any slot still marked back to the plain image state.
			if (!FlagDelete) {
				FlagDelete = true;
				Animation shakeAnima = AnimationUtils.loadAnimation(mContext, R.anim.shake_x);
				if (mAddImageOne.getTag().equals("iv_askquestion_image_pic")) {
					mIvCha1.setVisibility(View.VISIBLE);
					mFlPic1.startAnimation(shakeAnima);
					mAddImageOne.setTag("iv_askquestion_image_delete");
				}
				if (mAddImageTwo.getTag().equals("iv_askquestion_image_pic")) {
					mIvCha2.setVisibility(View.VISIBLE);
					mFlPic2.startAnimation(shakeAnima);
					mAddImageTwo.setTag("iv_askquestion_image_delete");
				}
				if (mAddImageThree.getTag().equals("iv_askquestion_image_pic")) {
					mIvCha3.setVisibility(View.VISIBLE);
					mFlPic3.startAnimation(shakeAnima);
					mAddImageThree.setTag("iv_askquestion_image_delete");
				}
			} else {
				FlagDelete = false;
				if (mAddImageOne.getTag().equals("iv_askquestion_image_delete")) {
					mAddImageOne.setTag("iv_askquestion_image_pic");
					mIvCha1.setVisibility(View.GONE);
					mFlPic1.clearAnimation();
				}
				if (mAddImageTwo.getTag().equals("iv_askquestion_image_delete")) {
					mAddImageTwo.setTag("iv_askquestion_image_pic");
					mIvCha2.setVisibility(View.GONE);
					mFlPic2.clearAnimation();
				}
				if (mAddImageThree.getTag().equals("iv_askquestion_image_delete")) {
					mAddImageThree.setTag("iv_askquestion_image_pic");
					mIvCha3.setVisibility(View.GONE);
					mFlPic3.clearAnimation();
				}
			}
			break;
		// 本地图库
		case R.id.iv_picture_choice_gallery:
			// Both picker buttons start the image request and then close the picker. The results
			// come back through onActivityResult.
			ImageUtils.openLocalImage(this);
			if (null != dialog && dialog.isShowing()) {
				dialog.dismiss();
				dialog.cancel();
			}
			break;

		// 拍照
		case R.id.iv_picture_choice_camera:
			ImageUtils.openCameraImage(this);

			if (null != dialog && dialog.isShowing()) {
				dialog.dismiss();
				dialog.cancel();
			}
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * Network callback for the requests made through mConnect. The first element of every argument
	 * array identifies which request finished.
	 */
	private class askQuestionCallBack extends OkConnectImpl {

		public askQuestionCallBack(Context context) {
			super(context);
		}

		@Override
		public void start(Object... start) {
			super.start(start);
		}

		@Override
		public void success(Object... success) {
			super.success(success);
			// success[0] is compared with the request URL constants. The ask-question success
			// offers to clear the form for another question or to close the screen.
			if (UrlConstans.USER_ASK_QUESTION_NEW.equals(success[0])) {
				new AlertDialog.Builder(AskQuestionNewActivity.this)
						.setTitle(R.string.dialog_common_submitted_successfully)
						.setMessage(
								R.string.dialog_common_continue_ask_questions)
						.setPositiveButton(R.string.dialog_common_yes,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										mWebView.setVisibility(View.VISIBLE);
										voiList.clear();
										picList.clear();
										content.setText("");
										mAddImageOne
												.setImageDrawable(mContext
														.getResources()
														.getDrawable(
																R.drawable.ask_question_add_image));
										mAddImageOne
												.setTag("iv_askquestion_image_ok");
										mAddImageTwo
												.setImageDrawable(mContext
														.getResources()
														.getDrawable(
																R.drawable.ask_question_image_2));
										mAddImageTwo
												.setTag("iv_askquestion_image_2");

										mAddImageThree
												.setImageDrawable(mContext
														.getResources()
														.getDrawable(
																R.drawable.ask_question_image_2));
										mAddImageThree
												.setTag("iv_askquestion_image_2");
										picList = new ArrayList<String>();
										map = new HashMap<String, String>();
										AppConfig.LOAD_WEBVIEW = true;
										WebViewUtils.init(mWebView);
										listVoice.clear();
										timeList.clear();
										timeauList.clear();
										myAdapter.notifyDataSetChanged();

									}
								})
						.setNegativeButton(R.string.dialog_common_no,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										mWebView.setVisibility(View.VISIBLE);
										AppConfig.LOAD_WEBVIEW = true;
										AskQuestionNewActivity.this.finish();
									}
								}).show();
			} else if (UrlConstans.GOODS_BASE_INFO.equals(success[0])) {
				// For the goods info request, success[1] carries the parsed GoodsInfo.
				goodsInfo = (GoodsInfo) success[1];
				OkHttpConnect.resolveBaseInfo(mContext, goodsInfo,false,null);
			}
		}

		@Override
		public void failure(Object... failure) {
			// One server message, matched as exact text in failure[1], gets its own toast before
			// the base class handles the failure.
			if(UrlConstans.USER_ASK_QUESTION_NEW.equals(failure[0])){
				if(failure.length>1){
					if(failure[1].equals("该课程和课时均无班级ID！")){
						ToastUtils.show("您已退款,请重新购买后再提问");
					}
				}
			}
			super.failure(failure);
		}

		@Override
		public void finish(Object... finish) {
			super.finish(finish);
		}

	}

	/**
	 * Handles the camera, gallery and crop results, which fill the chosen slot, plus the
	 * rotate-screen result (requestCode 0), which redraws a slot.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// A resultCode of 0 is Activity.RESULT_CANCELED, so a cancelled capture leaves the slot
		// unchanged.
		if (requestCode == 5001 && resultCode != 0) {
			// 拍照后保存图片文件
			picImg = ImageUtils.getImage(ImageUtils.urlString);
			if (picImg != null) {
				Log.d("切图返回值", picImg);
				// 拍照返回显示文件
				ImageLoader.getInstance().displayImage("file://" + ImageUtils.urlString, tempImageView);

				// The slot comes from mImgPosition or from which view tempImageView is. Slot 3 is
				// matched only by position. Each fill writes the path into both mImgList and map.
				if (mImgPosition == 1 || tempImageView.equals(mAddImageOne)) {
					mImgList[0] = picImg;
					map.put("1", picImg);
					mAddImageOne.setTag("iv_askquestion_image_pic");
					if (map.get("2")==null) {
						mAddImageTwo.setImageResource(R.drawable.ask_question_add_image);
						mAddImageTwo.setTag("iv_askquestion_image_ok");
					}
				} else if (mImgPosition == 2 || tempImageView.equals(mAddImageTwo)) {
					mImgList[1] = picImg;
					map.put("2", picImg);
					mAddImageTwo.setTag("iv_askquestion_image_pic");
					if (map.get("3")==null) {
						mAddImageThree.setImageResource(R.drawable.ask_question_add_image);
						mAddImageThree.setTag("iv_askquestion_image_ok");
					}
				} else if (mImgPosition == 3) {
					mImgList[2] = picImg;
					map.put("3", picImg);
					mAddImageThree.setTag("iv_askquestion_image_pic");

				}
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}

			} else {
				tempImageView.setImageResource(R.drawable.ask_question_add_image);
			}
		}

		// 本地获取切圖的圖片
		if (requestCode == 5002 && data != null) {
			// The picked gallery image is sent on to cropping, and the cropped result returns
			// through the crop branch below.
			Uri uri = data.getData();
			if (uri!= null) {
				// 返回的圖片裁剪
				ImageUtils.cropImage(this, uri, 5002);
			}
		}

		// 裁剪后
		if (requestCode == 5003 && ImageUtils.urlString != null) {
			// 裁剪后保存圖片文件
			Log.i("crop_image", ImageUtils.urlString);
			// The crop branch reads the saved crop file and fills the slot the same way the camera
			// branch does.
			picImg = ImageUtils.getImage(ImageUtils.urlString);
			if (picImg != null) {
				Log.d("切图返回值", picImg);

				ImageLoaderUtil.display(picImg, tempImageView, null);

				if (mImgPosition == 1 || tempImageView.equals(mAddImageOne)) {
					mImgList[0] = picImg;
					map.put("1", picImg);
					mAddImageOne.setTag("iv_askquestion_image_pic");
					if (map.get("2")==null) {
						mAddImageTwo.setImageResource(R.drawable.ask_question_add_image);
						mAddImageTwo.setTag("iv_askquestion_image_ok");
					}
				} else if (mImgPosition == 2 || tempImageView.equals(mAddImageTwo)) {
					mImgList[1] = picImg;
					map.put("2", picImg);
					mAddImageTwo.setTag("iv_askquestion_image_pic");
					if (map.get("3")==null) {
						mAddImageThree.setImageResource(R.drawable.ask_question_add_image);
						mAddImageThree.setTag("iv_askquestion_image_ok");
					}
				} else if (mImgPosition == 3) {
					mImgList[2] = picImg;
					map.put("3", picImg);
					mAddImageThree.setTag("iv_askquestion_image_pic");

				}
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}

			} else {
				tempImageView.setImageResource(R.drawable.ask_question_add_image);
			}
		}
		if(requestCode==0){
			imageLoader = ImageLoader.getInstance();
			// The rotated file keeps its path, so both image loader caches are cleared to make the
			// loader read the new pixels instead of a cached copy.
			imageLoader.clearMemoryCache();
			imageLoader.clearDiskCache();
			
			imageLoader.displayImage("file://"+ImageRotateActivity.fileUrl, tempRotateImageView);
			Log.i("requestCode==0", ImageRotateActivity.fileUrl);
		}

	}

	/**
	 * Grid adapter for the recording dialog. The count comes from listVoice, and each cell shows
	 * the timeList entry at the same index.
	 */
	public class MyAdapter extends BaseAdapter {
		LayoutInflater mInflater;

		public MyAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// return 数据源的数量
			return listVoice.size();
		}

		@Override
		public Object getItem(int position) {
			// return 数据源的填充对象
			return position;
		}

		@Override
		public long getItemId(int position) {
			// return 填充到控件的 item 位置 ID
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// return 填充控件后的对象
			View view = mInflater.inflate(R.layout.item_record, null);
			// A new cell is inflated on every call and convertView is never reused.
			TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
			tv_time.setText(timeList.get(position));
			return view;
		}
	}

	/**
	 * 录音时取得的时长
	 * 
	 * @param time
	 * @return 0:00
	 */
	public static String getTimeFromInt(int time) {
		// Converts milliseconds to "m:ss" by whole seconds. Example: 75000 gives 75 s, 1 minute
		// and 15 seconds, so "1:15". 65000 gives "1:05".
		int secondnd = 0;
		int million = 0;
		String f = "";
		String fmillion = "";
		String ft = "";
		// Zero or negative input returns "0:00", the value stopVoice treats as too short.
		if (time <= 0) {
			return "0:00";
		} else {
			secondnd = time / 1000 / 60;
			million = time / 1000 % 60;
			f = String.valueOf(secondnd);
			fmillion = million >= 10 ? String.valueOf(million) : "0" + String.valueOf(million);
			ft = f + ":" + fmillion;
			return ft;
		}
	}

	/**
	 * 程序中断时,系统会自动调用onSaveInstanceState 所以重写此方法,保存状态
	 */
	protected void onSaveInstanceState(Bundle outState) {
		// The string put under IMG_PATH is replaced by the array put under the same key below,
		// which is the value onCreate reads. The list casts hold because initData creates every
		// list as an ArrayList.
		super.onSaveInstanceState(outState);
		outState.putString("IMG_PATH", picImg);
		outState.putStringArrayList("VIOCE_TIME", (ArrayList<String>) timeList);
		outState.putStringArrayList("VIOCE_PATH", (ArrayList<String>) listVoice);
		outState.putStringArrayList("VIOCE_AUDIO_LEN", (ArrayList<String>) timeauList);
		outState.putStringArray("IMG_PATH", mImgList);
		outState.putInt("pos", mImgPosition);
		Log.e(TAG, "保存mImgPosition:" + mImgPosition);
		for (int i = 0; i < 3; i++) {
			Log.e(TAG, "保存拍照返回结果:" + mImgList[i]);
		}
	}

	@Override
	protected void onPause() {
		try {
			mWebView.getClass().getMethod("onPause").invoke(mWebView, (Object[]) null);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
		// WebView.onPause 是3.0+才持有的方法，需要反射调用
		super.onPause();
	}

	@Override
	protected void onResume() {
		
		// Creates a new connection with a fresh callback on every resume, so submissions always go
		// through this instance.
		mConnect=new OkHttpConnect(mContext, new askQuestionCallBack(mContext));
		try {
			mWebView.getClass().getMethod("onResume").invoke(mWebView, (Object[]) null);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
		super.onResume();
	}

	/**
	 * JavaScript接口
	 */
	public class JavaScriptinterface implements WebViewJavaScriptFunction {
		Activity mActivity;

		public JavaScriptinterface(Activity mActivity) {
			this.mActivity = mActivity;
		}

		/**
		 * Called from the page's JavaScript. The handler does the fetch, so it runs on the thread
		 * that owns mHandler and not on the JavaScript bridge thread.
		 */
		@JavascriptInterface
		public void getMovieId(String goodid) {
			goodId = goodid;
			mHandler.sendEmptyMessage(GETGOODSBASEINFO);
		}

		@Override
		public void onJsFunctionCalled(String tag) {

		}
	}

	private static final int GETGOODSBASEINFO = 0;
	/**
	 * Central dispatcher: 0 fetches goods info, DIALOG_RECORD opens the recording dialog, 11 and
	 * 12 start and stop recording, 20 and 21 finish a submit.
	 */
	public Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				mConnect.getGoodsBaseInfo(null, goodId);
				break;
			// 录音功能
			case DIALOG_RECORD:
					// The recording dialog is built once around view. Later messages only reapply
					// its layout and show it again.
					if (dialog_record == null) {
						dialog_record = new Dialog(mContext);
						dialog_record.requestWindowFeature(Window.FEATURE_NO_TITLE);
						dialog_record.setContentView(view);
					}
					Window window = dialog_record.getWindow();
					WindowManager.LayoutParams lp = window.getAttributes();
					window.getDecorView().setPadding(0, 0, 0, 0);
					window.setGravity(Gravity.BOTTOM);
					window.setBackgroundDrawableResource(R.drawable.bg_transfer);
					lp.x = 0;// 新位置x坐标
					lp.y = 0;
					// Bottom-aligned, full screen width, a third of the screen height.
					lp.height = display.getHeight() / 3;
					lp.width = display.getWidth();
					window.setAttributes(lp);
					dialog_record.setCanceledOnTouchOutside(false);
					// On close, the badge on the record button shows how many recordings exist, or
					// is hidden when there are none.
					dialog_record.setOnDismissListener(new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface arg0) {
							if(listVoice.size()!=0){
								mRecord_num.setVisibility(View.VISIBLE);
								mRecord_num.setText(listVoice.size()+"");
							}else{
								mRecord_num.setVisibility(View.GONE);
							}
						}
					});
					miv_dialog_dismiss.setOnClickListener(new OnClickListener() {	
						@Override
						public void onClick(View v) {
								dialog_record.dismiss();
								mPlayer.stop();
						}
					});
					if(!dialog_record.isShowing()){
						dialog_record.show();
					}
				break;

			// 加载适配器
			case JIAZAI:
				// Replaces the adapter field without attaching the new adapter to mgv_record.
				myAdapter = new MyAdapter(AskQuestionNewActivity.this);
				break;
			// 录音
			case 11:
				startVoice();
				break;
			// Runs stopVoice and then refreshes the recording grid.
			case 12:
				stopVoice();
				myAdapter.notifyDataSetChanged();
				break;

			// Unlocks submit, then offers to start a new question or to leave.
			case 20:
				mClickFlag = true;
				mpb_http.setVisibility(View.INVISIBLE);
				voiList.clear();
				picList.clear();

				Dialog d=new AlertDialog.Builder(AskQuestionNewActivity.this).setTitle(R.string.dialog_common_submitted_successfully)
						.setMessage(R.string.dialog_common_continue_ask_questions)
						.setPositiveButton(R.string.dialog_common_yes, new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								mPhoto_num.setVisibility(View.GONE);
								mRecord_num.setVisibility(View.GONE);
								mWebView.setVisibility(View.VISIBLE);
								content.setText("");
								mAddImageOne.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ask_question_add_image));
								mAddImageOne.setTag("iv_askquestion_image_ok");
								mAddImageTwo.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ask_question_image_2));
								mAddImageTwo.setTag("iv_askquestion_image_2");

								mAddImageThree.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ask_question_image_2));
								mAddImageThree.setTag("iv_askquestion_image_2");
								picList = new ArrayList<String>();
								map = new HashMap<String, String>();
								// Starting over empties every slot, the map and the recording
								// lists, and reloads the bundled page.
								AppConfig.LOAD_WEBVIEW = false;
								mWebView.loadUrl("file:///android_asset/myCourse/teacherCourseAnswer.html");
								listVoice.clear();
								timeList.clear();
								timeauList.clear();
								myAdapter.notifyDataSetChanged();
							}
						}).setNegativeButton(R.string.dialog_common_no, new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								mWebView.setVisibility(View.VISIBLE);
								AppConfig.LOAD_WEBVIEW = false;
								finish();

							}
						}).show();
				d.setCanceledOnTouchOutside(false);
				break;
			// Unlocks submit so the user can retry after the network error toast.
			case 21:
				mClickFlag = true;
				mpb_http.setVisibility(View.INVISIBLE);
				ToastUtils.show(R.string.connect_internel_abnormal);
				break;
			}
		};
	};

	/** 关闭webview */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Playback stops for any key. Back also blanks the web view before the default handling
		// closes the screen.
		mPlayer.stop();
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			try {
				mWebView.loadUrl("about:blank");
				mWebView.removeAllViews();
			} catch (Exception e) {
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * 加载错误时显示的页面
	 */
	public void openErrorWindow(Context htmlcontext,String reurl,String data,boolean dialogFlg,JsCallback callback) {
		// Stores the failed request so the retry button can resend it, replaces mContext with the
		// caller's context and swaps the content area for the error layout.
		mContext=htmlcontext;
		this.reurl=reurl;
		this.data=data;
		this.dialogFlg=dialogFlg;
		this.callback=callback;
		mFrameLayout.setVisibility(View.GONE);
		mErrorLayout.setVisibility(View.VISIBLE);
	}
	/**
	 * 加载成功关闭加载错误提示的页面
	 */
	public void closeErrorWindow() {
		// Reverses openErrorWindow by hiding the error layout and showing the content frame again.
		mErrorLayout.setVisibility(View.GONE);
		mFrameLayout.setVisibility(View.VISIBLE);
	}
}
