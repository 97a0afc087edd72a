package com.telravan.rollclass.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;

import com.telravan.rollclass.AppTestCase;
import com.telravan.rollclass.R;
import com.telravan.rollclass.activities.MainMenuActivity;
import com.telravan.rollclass.activities.setting.SettingActivity;
import com.telravan.rollclass.utils.SharedPreferencesUtils;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Tests of the screens the Me tab leads to: the main screen on its Me tab, and the steps between screens. */
public abstract class MeTabCase extends AppTestCase {

    /** The main screen as a logged-in student sees it after the guide, turned to the Me tab. */
    protected static MainMenuActivity meTab(String phone, String password) {
        logIn(phone, password);
        return meTab();
    }

    /** The main screen after the guide, turned to the Me tab. */
    protected static MainMenuActivity meTab() {
        SharedPreferencesUtils.setBooleanPreferences("local_config", "main_has_used", true);
        MainMenuActivity main = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        ((RadioButton) main.findViewById(R.id.rb_me)).performClick();
        return main;
    }

    /** Taps row `row` of the Me tab's menu (0 profile, 1 history, 2 favourites, 3 password, 4 settings). */
    protected static void tapRow(MainMenuActivity main, int row) {
        waitFor(() -> {
            ListView menu = main.findViewById(R.id.lv_me_menu);
            return menu != null && menu.getChildCount() > row;
        });
        ((ListView) main.findViewById(R.id.lv_me_menu)).getChildAt(row).findViewById(R.id.menu).performClick();
    }

    /** Taps 设置 on the Me tab. */
    protected static SettingActivity openSettings(MainMenuActivity main) {
        tapRow(main, 4);
        return next(main, SettingActivity.class);
    }

    /** Like next, but keeps the screen's controller, so that it can be resumed when the user comes back to it. */
    protected static <T extends Activity> ActivityController<T> nextScreen(Activity from, Class<T> screen) {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(screen.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(screen, started[0]).setup();
    }

    /** The showing dialog that holds the view `id`, once it is up. */
    protected static Dialog dialogWith(int id) {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** The list's child view at adapter position `position`, once it is laid out. */
    protected static View rowOf(ListView list, int position) {
        waitFor(() -> list.getChildCount() > position - list.getFirstVisiblePosition());
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }
}
