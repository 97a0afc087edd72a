package com.telravan.rollclass.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.telravan.rollclass.AppTestCase;
import com.telravan.rollclass.ApplicationContext;
import com.telravan.rollclass.R;
import com.telravan.rollclass.activities.login.PhoneActivity;
import com.telravan.rollclass.fragment.MyStudyFragment;
import com.telravan.rollclass.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The start: what the launcher screen leads to. */
public class LoadingActivityTest extends AppTestCase {

    @Test
    public void firstLaunchLeadsToRegistrationWithItsSkipButton() {
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();

        PhoneActivity regist = next(loading, PhoneActivity.class);
        TextView skip = regist.findViewById(R.id.tv_top_right);
        assertEquals(View.VISIBLE, skip.getVisibility());
        assertEquals("跳过", skip.getText().toString());
        // The first launch itself stores show_phone as true under local_config.
        assertTrue(SharedPreferencesUtils.getBooleanPreferences("local_config", "show_phone"));
    }

    @Test
    public void savedAccountLogsInAndLeadsToTheStudyTab() {
        // The preferences are written before the screen is built, so its start already sees
        // show_phone set, a saved phone and password, and auto login on.
        SharedPreferencesUtils.setBooleanPreferences("local_config", "show_phone", true);
        SharedPreferencesUtils.setStringPreferences("user_info", "username", "13800000001");
        SharedPreferencesUtils.setStringPreferences("user_info", "password", "123456");
        SharedPreferencesUtils.setBooleanPreferences("user_info", "auto_login", true);
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();

        // next keeps running the main looper until the login reply has arrived and the main screen
        // has been started. The seeded account's user id is 10001.
        MainMenuActivity main = next(loading, MainMenuActivity.class);
        assertTrue(ApplicationContext.isLogin);
        assertFalse(ApplicationContext.session.isEmpty());
        assertEquals("10001", ApplicationContext.userInfo.userId);
        assertTrue(((RadioButton) main.findViewById(R.id.rb_study)).isChecked());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fl_load_fragment) instanceof MyStudyFragment);
    }
}
