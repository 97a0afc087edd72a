/*
 * Wraps one MediaPlayer for audio or video playback and keeps optional views in step with it.
 * play() resets the player, wires the preparation, error and surface callbacks, then prepares
 * asynchronously. Once prepared, the player is started, and that begins a 100 ms handler loop that
 * moves the seek bar and the elapsed-time text. playerState records start, pause and stop, and the
 * loop reads it to decide whether to keep polling.
 */
package com.quarirex.rollclass.media;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnInfoListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.telravan.rollclass.R;
import com.telravan.rollclass.utils.ToastUtils;

import java.io.IOException;

public class LiandiMedia {
	
	private String TAG = "LiandiMedia";
	public CacheCompleteListener completeListener;
	/**
	 * Created once per instance and reused by every play() call. stop() releases it, so an
	 * instance cannot play again after stop().
	 */
	private  MediaPlayer mediaPlayer = new MediaPlayer(); 
	private SurfaceView surfaceView;
	private SeekBar progressBar;
	/**
	 * Built with Handler's default constructor, so it posts to the looper of the thread that
	 * constructs this object.
	 */
	private ProgressHandler progressHandler = new ProgressHandler();
	private OnCompletionListener completionListener;
	private TextView currentPositionText;
	private String playerState;
	private Context context;
	
	private  TextView duration;
	
	public LiandiMedia(final Context context){
		this.context = context;
		mediaPlayer.setOnInfoListener(new OnInfoListener() {
			
			@Override
			public boolean onInfo(MediaPlayer mp, int arg1, int arg2) {
				// The progress loop starts here only when both the duration text and the seek bar
				// are set. Returning false reports the info event as not handled.
				if(arg1 == 800 && duration!=null && progressBar!=null){
					progressHandler.sendEmptyMessageDelayed(0, 100);
				}
				return false;
				
			}
		});
	}
	
	//准备完成并开始播放后回调的监听器
	interface CacheCompleteListener{
		/**
		 * In the video path, this is called with the player right after it starts.
		 */
		public void complete(MediaPlayer mediaPlayer);
	}
	
	

	public LiandiMedia(Context context, SurfaceView surfaceView, SeekBar progressBar) {
		this(context);
		this.surfaceView = surfaceView;
		this.progressBar = progressBar;
		
	}
	public void setDuration(TextView duration){
		this.duration = duration;
	}
	public String getPlayerState() {
		return playerState;
	}
	public void setPlayerState(String playerState) {
		this.playerState = playerState;
	}
	public void setCurrentposition(TextView currentposition){
		this.currentPositionText = currentposition;
	}
	public void setData(String path) throws IllegalArgumentException, IllegalStateException, IOException{
		mediaPlayer.setDataSource(path);
	}
	
	public void setVideoView(SurfaceHolder surfaceHolder){
		mediaPlayer.setDisplay(surfaceHolder);
	}
	public void setCompletionListener(OnCompletionListener completionListener){
		// Replacing a listener first fires the old one's onCompletion with the current player. The
		// new listener reaches the player only on the next play().
		if(this.completionListener != null){
			this.completionListener.onCompletion(mediaPlayer);
		}
		this.completionListener = completionListener;
	}
	public void stop(){
		playerState = MediaState.MEDIA_STOP;
		mediaPlayer.stop();
		mediaPlayer.release();
	}
	
	public boolean isPlaying(){
		return mediaPlayer.isPlaying();
	}
	public void pausePlayer(){
		mediaPlayer.pause();
		playerState = MediaState.MEDIA_PAUSE;
	}
	public void seekToProgress(){
		mediaPlayer.seekTo(0);
	}
	
	public void play(String path) throws IllegalStateException, IOException{	
		Log.d("LiandiMedia", "准备音乐的数据" + System.currentTimeMillis());
		// reset() returns the player to its idle state, which setDataSource needs when the player
		// has been used before.
		mediaPlayer.reset();
		mediaPlayer.setDataSource(path);
		if(surfaceView != null){
			SurfaceHolder surfaceHolder = surfaceView.getHolder();
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
			
			
			mediaPlayer.setOnPreparedListener(new OnPreparedListener() {
				
				@Override
				public void onPrepared(MediaPlayer mp) {
					// The context must be a MediaPlayActivity, and clearing waitLoading marks
					// loading as done. completeListener is called without a null check, so it must
					// be set before preparation ends.
					duration.setText(dateformat(mediaPlayer.getDuration()));
					((MediaPlayActivity)context).waitLoading = false;
					try {
						startPlayer();
					} catch (Exception e) {
						e.printStackTrace();
					}
					completeListener.complete(mediaPlayer);
				}
			});
			
			
			mediaPlayer.setOnErrorListener(new OnErrorListener() {
				
				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					// The toast and finish happen only if the activity was not cancelled.
					// Returning false lets MediaPlayer go on to call the completion listener.
					if(!((MediaPlayActivity)context).isCancel){
						ToastUtils.show(R.string.activity_video_file_error);
						((Activity) context).finish();
					}
					((MediaPlayActivity)context).waitLoading = true;
					return false;
				}
			});
			
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			surfaceHolder.addCallback(new SurfaceHolder.Callback() {
				
				@Override
				public void surfaceDestroyed(SurfaceHolder holder) {
					
				}
				
				@Override
				public void surfaceCreated(SurfaceHolder holder) {
					Log.d("LiandiMedia", "surfaceCreate创建" + System.currentTimeMillis());
					// The display can only be attached once the surface exists, and this runs each
					// time the surface is created.
					mediaPlayer.setDisplay(holder);
				}
				
				@Override
				public void surfaceChanged(SurfaceHolder holder, int format,
						int width, int height) {
					
				}
			});
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		} else {
			// Audio only: nothing else starts the player, so it starts once prepared.
			mediaPlayer.setOnPreparedListener(new OnPreparedListener() {

				@Override
				public void onPrepared(MediaPlayer mp) {
					if (duration != null) {
						duration.setText(dateformat(mediaPlayer.getDuration()));
					}
					try {
						startPlayer();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}

		if(completionListener != null){
			mediaPlayer.setOnCompletionListener(completionListener);
		}
		// This returns at once. Playback starts later, from the prepared listener.
		mediaPlayer.prepareAsync();
	}
	
	public void startPlayer() throws Exception{
			mediaPlayer.start();
			playerState = MediaState.MEDIA_START;
			// Polling starts only when there is a seek bar, and the first tick comes after 100 ms.
			if(progressBar!=null){
				progressHandler.sendEmptyMessageDelayed(0, 100);
		}
	}
	
	public String  dateformat(long miliseconds){
		StringBuffer sb =new StringBuffer(); 
		
		long hours=0;
		long mins=0;
		long seconds=0;
		String strHours = "00";
		String strMins = "00";
		String strSeconds = "00";
        // For example, 3,725,000 ms gives 1 hour with 125,000 left over, then 2 minutes with 5,000
        // left over, then 5 seconds, so the result is "01:02:05". Zero or negative input yields
        // "00:00:00".
        if(miliseconds>0){
        	hours=miliseconds/(1000*60*60);
        	strHours = zeroFill(hours);
			miliseconds=miliseconds % (1000 * 60 * 60);
			mins=miliseconds/(1000*60);
			strMins = zeroFill(mins);
			miliseconds=miliseconds % (1000 * 60);
			seconds=miliseconds/1000;
			strSeconds = zeroFill(seconds);
        }
        sb.append(strHours).append(":").append(strMins).append(":").append(strSeconds);
        return sb.toString();
	}
	
	private String zeroFill(long minute){
		// Non-positive values give "00", values 0 to 9 get a leading zero, and larger values print
		// as they are, so 120 hours shows as "120".
		return minute <=0 ? "00" : String.valueOf(minute <10 ? ("0" + minute) : minute);
	}
	
	public int getCurrentPosition() throws Exception{
		int progress = 0;
		if(mediaPlayer !=null){
			// This is the percent of the track played, truncated: 30,000 of 120,000 ms gives 25.
			progress = (int) (((float) mediaPlayer.getCurrentPosition() / mediaPlayer.getDuration()) * 100);
		}
		return progress;
	}
	
	public int getCurrentPositionInMill(){
		return mediaPlayer.getCurrentPosition();
	}
	
	public int getDuration(){
		return mediaPlayer.getDuration();
	}
	
	public void seekTo(int progress){
		try {
			// The bar is set from the position before the seek. The argument is in milliseconds,
			// which is what MediaPlayer.seekTo takes.
			progressBar.setProgress(getCurrentPosition());
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
		mediaPlayer.seekTo(progress);
	}
	@SuppressLint("HandlerLeak")
	private class ProgressHandler extends Handler{

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Each tick re-posts itself while the player is playing. When paused, it posts
			// nothing, which ends the loop until startPlayer restarts it. After playback stops, it
			// fills the bar to 100 and posts one last tick, which finds 100 and stops.
			if(progressBar != null && progressBar.getVisibility() == View.VISIBLE){
				try {
					if(mediaPlayer.isPlaying()){
						progressBar.setProgress(getCurrentPosition());
						currentPositionText.setText(dateformat(mediaPlayer.getCurrentPosition()));
						sendEmptyMessageDelayed(0, 100);
					}
					else if(playerState.equals(MediaState.MEDIA_PAUSE)){
						
					}
					else if(progressBar.getProgress()<100){
						progressBar.setProgress(100);
						sendEmptyMessageDelayed(0, 100);
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}	
			}
			
		}
	}

	public void setCacheCompleteListener(CacheCompleteListener completeListener) {
		this.completeListener = completeListener;
	}
}
