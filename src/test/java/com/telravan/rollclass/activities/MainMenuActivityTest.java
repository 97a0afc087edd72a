/*
 * Tests the main screen from a logged-out start. It covers the first-run guide and how its
 * dismissal is remembered, switching between the Me and Study fragments, Scan leading to login,
 * Scan on a device with no camera (through a shadow), and Back's double-press warning. Each test
 * builds its own MainMenuActivity on top of the logged-out statics that AppTestCase resets.
 */
package com.telravan.rollclass.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.telravan.rollclass.AppTestCase;
import com.telravan.rollclass.R;
import com.telravan.rollclass.activities.login.LoginActivityNew;
import com.telravan.rollclass.fragment.MeFragment;
import com.telravan.rollclass.fragment.MyStudyFragment;
import com.telravan.rollclass.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The main screen: the guide, the tabs, the Scan button and Back. */
public class MainMenuActivityTest extends AppTestCase {

    /** A device without a back camera: Camera.open() answers null. */
    @Implements(Camera.class)
    public static class ShadowNoCamera {
        @Implementation
        protected static Camera open() {
            return null;
        }
    }

    @Test
    public void guideShowsOnceTabsSwitchAndScanAsksForLogin() {
        MainMenuActivity main = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_main_navigation).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.fl_main_menu).getVisibility());
        // Tapping the guide's button hides the overlay and shows the menu.
        main.findViewById(R.id.iv_i_see).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.rl_main_navigation).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.fl_main_menu).getVisibility());
        // A second screen built afterwards starts with the guide hidden, so the dismissal outlives
        // the first instance.
        MainMenuActivity again = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        assertEquals(View.GONE, again.findViewById(R.id.rl_main_navigation).getVisibility());

        main.findViewById(R.id.rb_me).performClick();
        // Idling runs the fragment change the tap posted before the visible fragment is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(main) instanceof MeFragment);
        main.findViewById(R.id.rb_study).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(main) instanceof MyStudyFragment);

        main.findViewById(R.id.rb_sys).performClick();
        // Still logged out, Scan starts the login screen; next checks which class was started.
        next(main, LoginActivityNew.class);
    }

    @Test
    @Config(shadows = ShadowNoCamera.class)
    public void scanWithoutACameraSaysSoAndOpensNothing() {
        MainMenuActivity main = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        main.findViewById(R.id.rb_sys).performClick();
        // With Camera.open giving null, the screen only shows this toast and starts no activity.
        assertEquals("请打开拍照权限", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** The second Back within 2 s ends the process (System.exit), so only the warning and its timer are driven here. */
    @Test
    public void backWarnsFirstAndTheWarningLastsTwoSeconds() {
        MainMenuActivity main = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // 2100 ms is past the 2-second window, so the warning's timer has expired and the next
        // Back counts as a first press again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        // Resetting the toasts makes sure the assertion below sees a new toast, not the one from
        // the first press.
        ShadowToast.reset();
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // The screen is still not finishing, which shows the second press was treated as a new
        // first press.
        assertFalse(main.isFinishing());
    }

    /**
     * Returns the first visible fragment, skipping null entries in the list, or null if none is
     * visible.
     */
    private static Object shown(MainMenuActivity main) {
        for (android.support.v4.app.Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment != null && fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }
}
