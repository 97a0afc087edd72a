package com.telravan.rollclass;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import com.telravan.rollclass.activities.MainMenuActivity;
import com.telravan.rollclass.activities.login.LoginActivityNew;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The account jobs start on the main screen's Me tab, with its login and register links and its menu. */
public abstract class AccountTestCase extends AppTestCase {

    /** Opens the main screen on its Me tab. */
    protected static ActivityController<MainMenuActivity> meTab() {
        // setup() takes the screen through create, start and resume.
        ActivityController<MainMenuActivity> main = Robolectric.buildActivity(MainMenuActivity.class).setup();
        showMe(main.get());
        return main;
    }

    /** Switches the main screen to its Me tab. */
    protected static void showMe(MainMenuActivity main) {
        ((RadioButton) main.findViewById(R.id.rb_me)).setChecked(true);
        // The tab switch posts its work to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the Me tab's login (txt_login) or register (txt_register) link and brings up its screen. */
    protected static <T extends Activity> T fromMeTab(int link, Class<T> screen) {
        MainMenuActivity main = meTab().get();
        main.findViewById(link).performClick();
        return next(main, screen);
    }

    /** Taps a row of the Me tab's menu: 0 profile, 1 history, 2 favourites, 3 change password, 4 settings. */
    protected static void meRow(MainMenuActivity main, int row) {
        ListView menu = main.findViewById(R.id.lv_me_menu);
        // Builds the row straight from the adapter instead of finding a laid-out child, then taps
        // its menu view.
        menu.getAdapter().getView(row, null, menu).findViewById(R.id.menu).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Fills in the login screen and taps its login button. */
    protected static void logInWith(LoginActivityNew login, String phone, String password) {
        ((EditText) login.findViewById(R.id.et_login_username)).setText(phone);
        ((EditText) login.findViewById(R.id.et_login_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
    }

    /** A code other than the one the server last texted to the phone. */
    protected String wrongCode(String phone) {
        // Always differs from the last texted code. With no code texted, "000000" is used.
        return "000000".equals(server.lastCode(phone)) ? "111111" : "000000";
    }

    /** Waits until the latest toast says the text. */
    protected static void waitForToast(String text) {
        // Only the latest toast counts. An earlier toast with the same text does not end the wait.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
