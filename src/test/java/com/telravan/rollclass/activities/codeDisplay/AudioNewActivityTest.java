/*
 * Opens the audio player through the resource page's bridge, with a 65-second clip registered with
 * the shadow MediaPlayer. It checks the title, subtitle text and picture, and the shown duration.
 * It then checks that each tap on play flips the icon between pause and play, and that the back
 * button finishes the player.
 */
package com.telravan.rollclass.activities.codeDisplay;

import static com.telravan.rollclass.activities.codeDisplay.RealVideoActivityTest.RES;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telravan.rollclass.AppTestCase;
import com.telravan.rollclass.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The audio player a resource page opens: cover, subtitle text and picture, play and pause. */
public class AudioNewActivityTest extends AppTestCase {

    private static int icon(AudioNewActivity audio) {
        // Reads which resource the play button's drawable came from, which tells play and pause
        // apart.
        return shadowOf(((ImageView) audio.findViewById(R.id.iv_audio_play)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void audioPlaysWithItsSubtitleAndPausesAndResumes() {
        // 65 000 ms is registered for the clip, so the player reports it, and it shows as
        // 00:01:05.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RES + "chun.mp3"), new ShadowMediaPlayer.MediaInfo(65_000, 0));
        RealVideoActivity page = RealVideoActivityTest.page("1001");
        RealVideoActivityTest.bridge(page).openAudio(RES + "chun.png", RES + "chun.mp3", "盼望着，盼望着", "春 朗读", RES + "zm.png");
        AudioNewActivity audio = next(page, AudioNewActivity.class);
        // Idles the main looper so that the player's prepare callback runs and playback starts.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("春 朗读", ((TextView) audio.findViewById(R.id.tv_top_title)).getText().toString());
        assertEquals("盼望着，盼望着", ((TextView) audio.findViewById(R.id.tv_audio_text)).getText().toString());
        assertEquals(View.VISIBLE, audio.findViewById(R.id.iv_audio_subtitle).getVisibility());
        assertEquals("00:01:05", ((TextView) audio.findViewById(R.id.tv_audio_duration)).getText().toString());
        // While playing, the button shows the pause icon.
        assertEquals(android.R.drawable.ic_media_pause, icon(audio));

        // Each tap toggles playback, and the icon flips with it.
        audio.findViewById(R.id.iv_audio_play).performClick();
        assertEquals(android.R.drawable.ic_media_play, icon(audio));
        audio.findViewById(R.id.iv_audio_play).performClick();
        assertEquals(android.R.drawable.ic_media_pause, icon(audio));
        audio.findViewById(R.id.iv_top_left).performClick();
        assertTrue(audio.isFinishing());
    }
}
