/*
 * Full-screen video screen that takes a VideoInfo from the launching intent's "video" bundle,
 * resolves its path, and hands playback to a LiandiMedia wrapper along with the surface, progress
 * bar and time labels. Play/pause taps, hold-to-skip buttons and progress seeks are all gated by
 * waitLoading, while the volume bar writes straight to the music stream. Skipping runs through
 * timeHandler, which repeats 10-second seeks every 500 ms until a release message stops it. When
 * the wrapper calls complete(), the loading view is hidden and the surface is resized to the
 * video's aspect ratio. Playback completion or the back key closes the screen.
 */
package com.quarirex.rollclass.media;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.telravan.rollclass.R;
import com.telravan.rollclass.activities.codeDisplay.RepositoryActivity;
import com.telravan.rollclass.bean.VideoInfo;
import com.telravan.rollclass.utils.FileUtils;
import com.telravan.rollclass.utils.ToastUtils;
import com.telravan.rollclass.utils.WindowUtils;

import java.io.File;
import java.io.IOException;

public class MediaPlayActivity extends Activity implements MediaPlayer.OnCompletionListener,
		LiandiMedia.CacheCompleteListener {
	/**
	 * Starts true, so play, skip and progress-bar input are ignored until something sets it false;
	 * the progress bar is also pinned to 0 while it stays true.
	 */
	public boolean waitLoading = true;
	private RelativeLayout console;
	private LinearLayout surface_bottom;
	private SurfaceView surfaceView;
	private SeekBar skbProgress;
	// 显示时间
	private TextView current_position;
	private TextView duration;
	// 播放、后退10秒、前进10秒
	private ImageView historyPlay, forward, rewind;
	//声音的播放进度条
	private SeekBar voiceProgress;
	// 获取当前和最大的声音
	private AudioManager mAudioManager;
	// 最大声音、当前声音
	private int maxVolume, currentVolume;
	/** 取消 */
	public boolean isCancel = false;
	private TextView title;
	private String VideoPath, VideoTitle, VideoCoverImg;
	private VideoInfo videoInfo;
	private timeHandler handler;
	private ImageView black;
	private LiandiMedia player;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_video_media);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		console = (RelativeLayout) findViewById(R.id.history_console_rl);
		surfaceView = (SurfaceView) findViewById(R.id.historysurface);
		historyPlay = (ImageView) findViewById(R.id.historyplay);
		historyPlay.setOnClickListener(new ClickEvent());
		surface_bottom = (LinearLayout) findViewById(R.id.surface_bottom);
		skbProgress = (SeekBar) findViewById(R.id.historyProgress);
		skbProgress.setOnSeekBarChangeListener(new SeekBarChangeEvent());
		current_position = (TextView) findViewById(R.id.current_distance);
		duration = (TextView) findViewById(R.id.all_distance);
		voiceProgress = (SeekBar) findViewById(R.id.media_voice_porgress);
		voiceProgress.setOnSeekBarChangeListener(new SeekBarChangeEvent());
		mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		forward = (ImageView) findViewById(R.id.forward);
		forward.setOnTouchListener(new timeTouch());
		rewind = (ImageView) findViewById(R.id.rewind);
		rewind.setOnTouchListener(new timeTouch());
		handler = new timeHandler();
		black = (ImageView) findViewById(R.id.black);
		black.setOnClickListener(new ClickEvent());
		title = (TextView) findViewById(R.id.title);
		
		Bundle bundle=getIntent().getBundleExtra("video");
		videoInfo=(VideoInfo) bundle.getSerializable("video_info");
		// For local content the path is rebuilt as an absolute file path from the repository's
		// goods id, the stored path and the version.
		if (RepositoryActivity.isLocal) {
			File videoFile = FileUtils.getGoodsFilePath(RepositoryActivity.goodsId,videoInfo.path,videoInfo.ver);
			videoInfo.path=videoFile.getAbsolutePath();
		}else{
			videoInfo.path="" + videoInfo.path;
		}
		title.setText(videoInfo.title);

		maxVolume = mAudioManager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		currentVolume = mAudioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC);
		// Initial volume bar position as a truncated percentage of the stream maximum: with
		// current 7 and max 15, 7/15*100 = 46.6 gives 46.
		voiceProgress
				.setProgress((int) (((float) currentVolume / maxVolume) * 100));
		initMediaPlayer();
	}

	private void initMediaPlayer() {
		try {
			// If the constructor throws IllegalStateException, player stays null and onResume
			// retries; an IOException from play shows an error toast and closes the screen.
			player = new LiandiMedia(this, surfaceView, skbProgress);
			player.setCompletionListener(this);
			player.setCacheCompleteListener(this);
			player.setCurrentposition(current_position);
			player.setDuration(duration);
			player.play(videoInfo.path);
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			ToastUtils.show(R.string.activity_video_file_error);
			finish();
		}
	}

	@Override
	protected void onResume() {
		// onCreate has already built the player, so this only runs again when construction threw
		// before assignment.
		if (player == null) {
			initMediaPlayer();
		}
		super.onResume();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		if (keyCode==KeyEvent.KEYCODE_BACK) {
			// Back is routed through the close button's click handler so that it sets isCancel
			// before finishing, and the key is reported as consumed.
			findViewById(R.id.black).performClick();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		// Each press flips the console and bottom bar together between shown and hidden; any other
		// visibility state, such as INVISIBLE, is left alone.
		if (action == MotionEvent.ACTION_DOWN) {
			if (console.getVisibility() == View.GONE) {
				console.setVisibility(View.VISIBLE);
				surface_bottom.setVisibility(View.VISIBLE);
			} else if (console.getVisibility() == View.VISIBLE) {
				console.setVisibility(View.GONE);
				surface_bottom.setVisibility(View.GONE);
			}
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void onStop() {
		super.onStop();
		historyPlay.setImageResource(android.R.drawable.ic_media_play);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		handler.removeCallbacksAndMessages(null);
		player.stop();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pauses whenever the screen leaves the foreground and resets the icon, so a later tap
		// finds the player paused and resumes it.
		player.pausePlayer();
		historyPlay.setImageResource(android.R.drawable.ic_media_play);
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		finish();
	}

	class ClickEvent implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			int viewid = v.getId();
			switch (viewid) {
			case R.id.historyplay:
				// Taps are ignored while loading; startPlayer is called only when the wrapper
				// reports MEDIA_PAUSE, compared by string equality.
				if (!waitLoading) {
					if (player.isPlaying()) {
						player.pausePlayer();
						historyPlay.setImageResource(android.R.drawable.ic_media_play);
					} else {
						try {
							if (MediaState.MEDIA_PAUSE.equals(player.getPlayerState())) {
								player.startPlayer();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						historyPlay.setImageResource(android.R.drawable.ic_media_pause);
					}
				}
				break;
			case R.id.black:
				isCancel = true;
				finish();
				break;

			default:
				break;
			}

		}
	}

	// slideSeekbar事件
	class SeekBarChangeEvent implements SeekBar.OnSeekBarChangeListener {
		/**
		 * Seek target from the latest user drag; each SeekBar gets its own listener instance, so
		 * the volume bar never touches this value.
		 */
		int progress;
		@Override
		public void onProgressChanged(SeekBar seekBar, int arg1, boolean arg2) {
			// 拖动滚动条时触发事件，系统自动调用；arg1当前值；arg2是否用户拖动的

			if (seekBar.getId() == R.id.historyProgress && waitLoading) {
				seekBar.setProgress(0);
			} else {
				int viewId = seekBar.getId();
				if (viewId == R.id.historyProgress && arg2) {
					// Maps bar position onto the player's duration: 50 of 100 on a duration of
					// 200000 gives 100000. The seek itself waits until the finger lifts.
					progress = (int) (((float) arg1 / seekBar.getMax()) * player.getDuration());
				} else if (viewId == R.id.media_voice_porgress && arg2) {
					// Same proportion onto the stream's volume steps, truncated: 50 of 100 with
					// maxVolume 15 gives 7. Flags 0 shows no system volume UI.
					mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
							(int) (((float) arg1 / seekBar.getMax()) * maxVolume),
							0);
				}
			}
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			// 开始拖动滚动条时触发事件，系统自动调用
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			// 放开滚动条时触发事件，系统自动调用
			if (seekBar.getId() == R.id.historyProgress) {
				Log.e("onStopTrackingTouch", progress + "");
				// A target of zero, including when no drag has set one, causes no seek.
				if (progress != 0) {
					player.seekTo(progress);
				}
			}
		}
	}

	/** 前进后退时活动的handler */
	@SuppressLint("HandlerLeak")
	class timeHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Message 1 jumps ahead 10000 ms, clamped to the duration: at 5000 of 12000 it
				// seeks to 12000, not 15000. It then re-posts itself every 500 ms while the button
				// is held.
				int forward = player.getCurrentPositionInMill() + 10000;
				Log.e("player", "forward=" + forward + "--getDuration=" + player.getDuration());
				player.seekTo(forward > player.getDuration() ? player.getDuration(): forward);
				sendEmptyMessageDelayed(1, 500);
				break;

			case 2:
				// Message 2 mirrors this backwards, clamped at 0.
				int rewind = player.getCurrentPositionInMill() - 10000;
				player.seekTo(rewind < 0 ? 0 : rewind);
				sendEmptyMessageDelayed(2, 500);
				break;

			case 3:
				// Message 3 drops pending repeats in both directions, which ends a held skip.
				removeMessages(1);
				removeMessages(2);
				break;
			default:
				break;
			}
		}
	}

	/** 前进后退的ontouch事件 */
	class timeTouch implements View.OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (!waitLoading) {
				int viewId = v.getId();
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					switch (viewId) {
					case R.id.forward:
						handler.sendEmptyMessage(1);
						break;
					case R.id.rewind:
						handler.sendEmptyMessage(2);
						break;
					}
					break;
				case MotionEvent.ACTION_UP:
					handler.sendEmptyMessage(3);
					break;

				default:
					break;
				}
			}
			// Returning true consumes ACTION_DOWN, so the view also receives the matching
			// ACTION_UP that stops the repeat.
			return true;
		}

	}

	@Override
	public void complete(MediaPlayer mediaPlayer) {
		findViewById(R.id.llt_video_loading).setVisibility(View.GONE);
		int videoWidth = mediaPlayer.getVideoWidth();
		int videoHeight = mediaPlayer.getVideoHeight();
		Log.d("MediaPlayActivity", "----------------------------------"
				+ videoWidth + "-----" + videoHeight);
		// The video size reads as zero when it is unknown or there is no video track, and the
		// surface layout is then left unchanged.
		if (videoWidth == 0 || videoHeight == 0) {
			return;
		}
		RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) surfaceView.getLayoutParams();
		// Landscape video takes getHeight() as its width and scales its height by the ratio; if
		// that exceeds getWidth(), the height is capped there and the width rescaled. For 1280x720
		// with getHeight 1920 and getWidth 1080: width 1920, height 1920*720/1280 = 1080, which
		// fits.
		if (videoWidth >= videoHeight) {
			lParams.width = WindowUtils.getHeight();
			lParams.height = WindowUtils.getHeight() * videoHeight / videoWidth;
			if (lParams.height > WindowUtils.getWidth()) {
				lParams.height = WindowUtils.getWidth();
				lParams.width = WindowUtils.getWidth() * videoWidth / videoHeight;
			}
		} else {
			// Portrait video fills getWidth() in height with width scaled by the ratio.
			lParams.height = WindowUtils.getWidth();
			lParams.width = WindowUtils.getWidth() * videoWidth / videoHeight;
		}
		surfaceView.setLayoutParams(lParams);
	}

}
