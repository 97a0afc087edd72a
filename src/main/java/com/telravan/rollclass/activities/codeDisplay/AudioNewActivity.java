/*
 * Plays one audio item whose url, title, text, cover and optional subtitle image arrive as Intent
 * extras. onCreate hands a LiandiMedia the seek bar and the two time labels, then starts playback
 * at once. The play button toggles pause and resume, onCompletion and onPause reset the icon, and
 * releasing the seek bar seeks to the matching share of the track. The ivPlay icon is the only
 * play state this activity keeps; whether the player is playing or ready is asked from LiandiMedia
 * each time.
 */
package com.telravan.rollclass.activities.codeDisplay;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.quarirex.rollclass.media.LiandiMedia;
import com.telravan.rollclass.R;
import com.telravan.rollclass.base.BaseActivity;
import com.telravan.rollclass.utils.ImageLoaderUtil;
import com.telravan.rollclass.utils.StringUtils;
import com.telravan.rollclass.utils.ToastUtils;

/**
 * 音频播放：封面、字幕文字和字幕图片，播放/暂停与进度
 */
public class AudioNewActivity extends BaseActivity implements View.OnClickListener,
		MediaPlayer.OnCompletionListener, SeekBar.OnSeekBarChangeListener {

	private LiandiMedia player;
	private ImageView ivPlay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_audio_new);
		((TextView) findViewById(R.id.tv_top_title)).setText(getIntent().getStringExtra("title"));
		((TextView) findViewById(R.id.tv_audio_text)).setText(getIntent().getStringExtra("text"));
		ImageLoaderUtil.display(getIntent().getStringExtra("coverImg"),
				(ImageView) findViewById(R.id.iv_audio_cover), null);
		ImageView ivSubtitle = (ImageView) findViewById(R.id.iv_audio_subtitle);
		String zmImg = getIntent().getStringExtra("zmImg");
		// A missing or empty zmImg hides the subtitle image view, so no empty image slot is left
		// in the layout.
		if (StringUtils.isEmpty(zmImg)) {
			ivSubtitle.setVisibility(View.GONE);
		} else {
			ImageLoaderUtil.display(zmImg, ivSubtitle, null);
		}
		ivPlay = (ImageView) findViewById(R.id.iv_audio_play);
		ivPlay.setOnClickListener(this);
		findViewById(R.id.iv_top_left).setOnClickListener(this);
		SeekBar seekBar = (SeekBar) findViewById(R.id.sb_audio_progress);
		seekBar.setOnSeekBarChangeListener(this);

		// 没有画面：播放器准备好后自己开始播放，并更新进度和时间
		player = new LiandiMedia(this, null, seekBar);
		player.setCurrentposition((TextView) findViewById(R.id.tv_audio_current));
		player.setDuration((TextView) findViewById(R.id.tv_audio_duration));
		// Registering this activity is what lets onCompletion switch the icon back to play when
		// the track ends.
		player.setCompletionListener(this);
		// If play throws, the pause icon is never set, so the icon and the toast both show that
		// nothing is playing.
		try {
			player.play(getIntent().getStringExtra("url"));
			ivPlay.setImageResource(android.R.drawable.ic_media_pause);
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtils.show(R.string.audio_file_error);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_top_left:
			finish();
			break;
		case R.id.iv_audio_play:
			// isPlaying is checked first, so a tap during playback always pauses; resuming is
			// tried only when getPlayerState() is not null.
			if (player.isPlaying()) {
				player.pausePlayer();
				ivPlay.setImageResource(android.R.drawable.ic_media_play);
			} else if (player.getPlayerState() != null) {
				// 暂停或播完后继续（播完后从头开始）
				try {
					player.startPlayer();
					ivPlay.setImageResource(android.R.drawable.ic_media_pause);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		ivPlay.setImageResource(android.R.drawable.ic_media_play);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		if (player.getPlayerState() != null) {
			// Maps the bar position onto the track length: with max 100, progress 25 and
			// getDuration() 200000 this seeks to 25 * 200000 / 100 = 50000. Multiplying before
			// dividing keeps integer division from cutting 25 / 100 down to 0.
			player.seekTo(seekBar.getProgress() * player.getDuration() / seekBar.getMax());
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pausing here and flipping the icon means the next tap on play resumes rather than
		// pausing again.
		if (player.isPlaying()) {
			player.pausePlayer();
			ivPlay.setImageResource(android.R.drawable.ic_media_play);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			player.stop();
		} catch (IllegalStateException e) {
			// 没能开始播放的播放器不能再 stop
			e.printStackTrace();
		}
	}
}
