/*
 * Drives the video player screen under Robolectric. play() registers a 180-second media entry for
 * the fixed URL with the shadow media player. It then launches the screen through ActivityLauncher
 * from a blank caller and keeps the created MediaPlayer in the player field. The first test checks
 * the labels, forward and rewind, pause and resume, the volume bar and the close button. The
 * second checks that completion, a playback error, or a data source that throws on open each
 * finish the screen. player is overwritten by every play() call, so each check must follow the
 * play() whose player it means.
 */
package com.quarirex.rollclass.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.telravan.rollclass.AppTestCase;
import com.telravan.rollclass.R;
import com.telravan.rollclass.bean.VideoInfo;
import com.telravan.rollclass.utils.ActivityLauncher;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.IOException;
import java.time.Duration;

/** The video player: it plays the resource's video full screen, with its controls. */
public class MediaPlayActivityTest extends AppTestCase {

    /**
     * play() registers the media info under this same string, so the launched screen's data source
     * has to match it for the 180-second duration to apply.
     */
    private static final String VIDEO = "http://www.classroom.example/ssx-student/res/1001/chun.mp4";

    /**
     * Set by the create listener to the latest MediaPlayer created, so after a second play() it
     * points at the newer screen's player.
     */
    private MediaPlayer player;

    private MediaPlayActivity play() {
        // MediaInfo takes the duration (180_000 ms) and the preparation delay (0 ms); the duration
        // is why the length label reads 00:03:00.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(VIDEO), new ShadowMediaPlayer.MediaInfo(180_000, 0));
        // Gives each player a 1280x720 video size through its shadow's private fields, set as the
        // player is created so the size is in place before the screen asks for it.
        ShadowMediaPlayer.setCreateListener((created, shadow) -> {
            player = created;
            ReflectionHelpers.setField(shadow, "videoWidth", 1280);
            ReflectionHelpers.setField(shadow, "videoHeight", 720);
        });
        VideoInfo info = new VideoInfo();
        info.path = VIDEO;
        info.title = "春 朗读";
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityLauncher.showVideo(caller, info);
        // next() waits for the start intent and builds the screen; idling the main looper
        // afterwards lets the queued prepare and start work run, so the video is playing on
        // return.
        MediaPlayActivity video = next(caller, MediaPlayActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        return video;
    }

    /**
     * Sends one touch event at (0,0) with the given action; down and up are sent separately so a
     * test controls how long a button is held.
     */
    private static void touch(View view, int action) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
    }

    @Test
    public void videoPlaysAndItsControlsSkipPauseSetTheVolumeAndClose() {
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        // Volume 7 is set before opening so the test can check that opening leaves it unchanged.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        MediaPlayActivity video = play();
        // Opening shows the volume on its bar and leaves it as it was.
        assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertFalse(video.waitLoading);
        assertTrue(player.isPlaying());
        assertEquals("春 朗读", ((TextView) video.findViewById(R.id.title)).getText().toString());
        // 180_000 ms is 3 minutes, which in hh:mm:ss gives 00:03:00.
        assertEquals("00:03:00", ((TextView) video.findViewById(R.id.all_distance)).getText().toString());
        assertEquals(View.GONE, video.findViewById(R.id.llt_video_loading).getVisibility());

        int before = player.getCurrentPosition();
        // Forward is held for 1100 ms of looper time before release; the assertion expects the
        // position to have moved by at least 30_000 ms and less than 32_000 ms.
        touch(video.findViewById(R.id.forward), MotionEvent.ACTION_DOWN);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        touch(video.findViewById(R.id.forward), MotionEvent.ACTION_UP);
        shadowOf(Looper.getMainLooper()).idle();
        int skipped = player.getCurrentPosition() - before;
        assertTrue("skipped " + skipped, skipped >= 30_000 && skipped < 32_000);
        // A rewind tap with no hold must move the position back by more than 9_000 ms from where
        // the forward skip left it.
        touch(video.findViewById(R.id.rewind), MotionEvent.ACTION_DOWN);
        touch(video.findViewById(R.id.rewind), MotionEvent.ACTION_UP);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.getCurrentPosition() < before + skipped - 9_000);

        // The same historyplay view toggles: the first click pauses and the second resumes.
        video.findViewById(R.id.historyplay).performClick();
        assertFalse(player.isPlaying());
        video.findViewById(R.id.historyplay).performClick();
        assertTrue(player.isPlaying());

        SeekBar volume = video.findViewById(R.id.media_voice_porgress);
        // The user drags the bar to the middle.
        ReflectionHelpers.callInstanceMethod(ProgressBar.class, volume, "setProgressInternal", ClassParameter.from(int.class, 50),
                ClassParameter.from(boolean.class, true), ClassParameter.from(boolean.class, false));
        // Progress 50, set as if from the user, must set the stream to half its maximum,
        // integer-divided; for example a maximum of 15 would give 7.
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        video.findViewById(R.id.black).performClick();
        assertTrue(video.isFinishing());
    }

    @Test
    public void playerClosesWhenTheVideoEndsOrCannotPlay() {
        MediaPlayActivity video = play();
        // invokeCompletionListener reports the end of the video; the screen must then finish.
        shadowOf(player).invokeCompletionListener();
        assertTrue(video.isFinishing());

        // A second play() replaces player, so the error below goes to this new screen's player.
        MediaPlayActivity broken = play();
        shadowOf(player).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        assertTrue(broken.isFinishing());

        // A downloaded video whose file is gone cannot even be opened.
        VideoInfo missing = new VideoInfo();
        missing.path = "/sdcard/SaoSaoXue/none.mp4";
        // addException makes setting this data source throw the IOException, so the screen fails
        // before any playback, finishes, and shows the toast checked below.
        ShadowMediaPlayer.addException(DataSource.toDataSource(missing.path), new IOException("no such file"));
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityLauncher.showVideo(caller, missing);
        assertTrue(next(caller, MediaPlayActivity.class).isFinishing());
        assertEquals("视频文件出错，无法播放", ShadowToast.getTextOfLatestToast());
    }
}
