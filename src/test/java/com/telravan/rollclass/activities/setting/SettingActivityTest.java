/*
 * Tests logging out from settings. The screen closes, the saved auto-login flag and password are
 * cleared, the session ends on the server as well, and the Me tab shows login and register again.
 * profileWith queries the server directly with an old session to see whether it still works.
 * logOut opens settings from Me row 4, logs out and checks the saved preferences. A second test
 * ends the session on the server first and checks that logging out still closes the screen.
 */
package com.telravan.rollclass.activities.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.telravan.rollclass.AccountTestCase;
import com.telravan.rollclass.ApplicationContext;
import com.telravan.rollclass.R;
import com.telravan.rollclass.activities.MainMenuActivity;
import com.telravan.rollclass.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Logging out from the settings screen. */
public class SettingActivityTest extends AccountTestCase {

    /** Asks the server for the profile with this session, as any screen would. */
    private static String profileWith(String session) throws IOException {
        // A plain URL connection is used, so the check depends only on the session string and on
        // none of the app's state.
        URL url = new URL("http://www.classroom.example/ssx-student/mobile/exec?m=getStudenInfoServiceC&S=" + session);
        try (InputStream in = url.openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static SettingActivity logOut(MainMenuActivity main) {
        meRow(main, 4);
        SettingActivity settings = next(main, SettingActivity.class);
        View logout = settings.findViewById(R.id.bt_person_info_logout1);
        assertEquals(View.VISIBLE, logout.getVisibility());
        logout.performClick();
        // Both preferences are checked only after the screen finishes, once logout has run its
        // course.
        waitFor(settings::isFinishing);
        assertFalse(SharedPreferencesUtils.getBooleanPreferences("user_info", "auto_login"));
        assertEquals("", SharedPreferencesUtils.getStringPreferences("user_info", "password"));
        return settings;
    }

    @Test
    public void logOutEndsTheSessionClearsWhatWasSavedAndTheMeTabOffersLoginAgain() throws IOException {
        logIn("13800000001", "123456");
        // The session is copied before logout, because logout resets the shared field to an empty
        // string.
        String session = ApplicationContext.session;
        ActivityController<MainMenuActivity> main = meTab();
        assertEquals(View.GONE, main.get().findViewById(R.id.txt_login).getVisibility());

        logOut(main.get());
        assertFalse(ApplicationContext.isLogin);
        assertEquals("", ApplicationContext.session);
        // A 401 code for the old session shows that logout reached the server, not just local
        // state.
        assertTrue(profileWith(session).contains("\"code\":\"401\""));
        // Pausing and resuming the main screen, then idling the main looper, lets the Me tab
        // redraw for the logged-out state.
        main.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.txt_login).getVisibility());
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.txt_register).getVisibility());
    }

    @Test
    public void aSessionTheServerHasAlreadyEndedStillClosesTheScreen() throws IOException {
        logIn("13800000001", "123456");
        // The session is ended on the server first, so the app's own logout meets a session that
        // is already gone, and the screen must still close.
        new URL("http://www.classroom.example/ssk-platform-mobile/mobile/exec?m=logout&S=" + ApplicationContext.session)
                .openStream().close();
        logOut(meTab().get());
    }
}
