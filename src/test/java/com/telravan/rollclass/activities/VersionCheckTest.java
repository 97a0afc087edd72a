/*
 * Runs the first start while the server offers a newer version. The loading screen shows the
 * update dialog. Cancelling it leads to phone registration, and that screen's top-right skip opens
 * the main menu with the study tab selected.
 */
package com.telravan.rollclass.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.ListView;
import android.widget.RadioButton;

import com.telravan.rollclass.AccountTestCase;
import com.telravan.rollclass.R;
import com.telravan.rollclass.activities.login.PhoneActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The first start when the server offers a newer version: the update dialog, then registration, which may be skipped. */
public class VersionCheckTest extends AccountTestCase {

    @Test
    public void anUpdateIsOfferedThenRegistrationCanBeSkippedToTheStudyTab() throws Exception {
        // The memo has two lines split by \n, and the dialog lists one row per line, hence the
        // count of 2 below.
        server.seed("version", "{\"versionNum\": \"2\", \"memo\": \"修复已知问题\\n新增微信登录\"}");
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // The dialog appears only after the version request returns, so the test polls for the
        // dialog that holds the version list.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.lv_version_update) != null);
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals(2, ((ListView) update.findViewById(R.id.lv_version_update)).getAdapter().getCount());

        update.findViewById(R.id.iv_version_update_cancel).performClick();
        PhoneActivity regist = next(loading, PhoneActivity.class);
        regist.findViewById(R.id.tv_top_right).performClick();
        MainMenuActivity main = next(regist, MainMenuActivity.class);
        // Skipping also finishes the registration screen, so Back does not return to it.
        assertTrue(regist.isFinishing());
        assertTrue(((RadioButton) main.findViewById(R.id.rb_study)).isChecked());
    }
}
