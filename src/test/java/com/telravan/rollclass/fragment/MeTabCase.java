package com.telravan.rollclass.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.telravan.rollclass.AccountTestCase;
import com.telravan.rollclass.activities.MainMenuActivity;
import com.telravan.rollclass.activities.setting.SettingActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Tests of the screens the Me tab's rows lead to, and the steps between those screens. */
public abstract class MeTabCase extends AccountTestCase {

    /** Logs in and opens the main screen on its Me tab. */
    protected static MainMenuActivity meTab(String phone, String password) {
        logIn(phone, password);
        return meTab().get();
    }

    /** Taps 设置 on the Me tab. */
    protected static SettingActivity openSettings(MainMenuActivity main) {
        meRow(main, 4);
        return next(main, SettingActivity.class);
    }

    /** Like next, but keeps the screen's controller, so that it can be resumed when the user comes back to it. */
    protected static <T extends Activity> ActivityController<T> nextScreen(Activity from, Class<T> screen) {
        // A one-slot array lets the lambda below store the intent it found, since a lambda can't
        // assign a local variable.
        Intent[] started = new Intent[1];
        // getNextStartedActivity takes the intent off Robolectric's queue, so a later next or
        // nextScreen call won't see this start again.
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(screen.getName(), started[0].getComponent().getClassName());
        // setup runs create, start and resume. The controller is returned so the caller can pause
        // and resume the screen later.
        return Robolectric.buildActivity(screen, started[0]).setup();
    }

    /** The showing dialog that holds the view `id`, once it is up. */
    protected static Dialog dialogWith(int id) {
        // Requiring the view id skips an earlier dialog that is still the latest but isn't the one
        // wanted.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** The list's child view at adapter position `position`, once it is laid out. */
    protected static View rowOf(ListView list, int position) {
        // Child indexes count from the first visible row. With first visible 2 and position 5, the
        // child is 3, so this waits for at least 4 children.
        waitFor(() -> list.getChildCount() > position - list.getFirstVisiblePosition());
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }
}
