/*
 * Tests the cache row and the update row in settings. A 2048-byte file is placed in the image
 * cache folder; its size is shown, then the folder is cleared after a confirmation. With no
 * version seeded, the update check reports that the app is up to date. offerVersion2 seeds a newer
 * version on the test server and reports a Wi-Fi link. updateAndInstall taps update, waits for the
 * install intent and checks the finished download dialog and the package file. An optional update
 * leaves both screens open. A forced update hides cancel, blocks dismissal and finishes both
 * settings and the main screen.
 */
package com.telravan.rollclass.activities.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telravan.rollclass.R;
import com.telravan.rollclass.activities.MainMenuActivity;
import com.telravan.rollclass.fragment.MeTabCase;
import com.telravan.rollclass.utils.StorageUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Me → 设置: clearing the image cache and updating the app. */
public class SettingCacheAndUpdateTest extends MeTabCase {

    /**
     * Kept so the update tests can check whether the main screen finished along with settings.
     */
    private MainMenuActivity main;

    private SettingActivity openSettings() {
        // meTab is given the account, so settings open for a logged-in user.
        main = meTab("13800000001", "123456");
        return openSettings(main);
    }

    /** The server offers version 2; the phone is on Wi-Fi, where the app downloads. */
    private void offerVersion2(SettingActivity settings, boolean forced) throws Exception {
        // The memo holds one newline, which later shows as two rows in the dialog's list; the
        // forced argument becomes the isCoercion flag.
        server.seed("version", "{\"versionNum\": \"2\", \"memo\": \"修复若干问题\\n新增收藏\", \"isCoercion\": " + forced + "}");
        ConnectivityManager network = (ConnectivityManager) settings.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Taps 更新 in the version dialog and waits until the installer is asked for the downloaded package. */
    private static Intent updateAndInstall(SettingActivity settings, Dialog version) {
        version.findViewById(R.id.iv_version_update).performClick();
        // peekNextStartedActivity waits without taking the intent, which the next line then
        // consumes.
        waitFor(() -> shadowOf(settings).peekNextStartedActivity() != null);
        Intent install = shadowOf(settings).getNextStartedActivity();
        Dialog download = ShadowDialog.getLatestDialog();
        // By the time the installer is asked, the progress dialog must be closed and at 100, so
        // the download has run to its end first.
        assertFalse(download.isShowing());
        assertEquals(100, ((ProgressBar) download.findViewById(R.id.update_progress)).getProgress());
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The data path must name an existing file, so the download really wrote the package to
        // disk.
        assertTrue(new File(install.getData().getPath()).isFile());
        return install;
    }

    @Test
    public void clearingTheImageCacheEmptiesItsFolder() throws IOException {
        File cache = new File(StorageUtils.getStorageDirectory(), "SaoSaoXue/cache");
        cache.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(cache, "picture"))) {
            out.write(new byte[2048]);
        }
        SettingActivity settings = openSettings();
        TextView size = settings.findViewById(R.id.tv_setting_cache_size);
        // 2048 bytes shown as "2.05 kB" means the size uses 1000-byte units: 2048 / 1000 = 2.048,
        // which rounds to 2.05.
        assertEquals("2.05 kB", size.getText().toString());

        settings.findViewById(R.id.rlt_clear_image_cache).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定要清除缓存吗？", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "清除成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The folder itself is removed, not just its file, and the size row drops to "0 B".
        assertFalse(cache.exists());
        assertEquals("0 B", size.getText().toString());
    }

    @Test
    public void aNewVersionIsDownloadedWithItsProgressAndHandedToTheInstaller() throws Exception {
        SettingActivity settings = openSettings();
        offerVersion2(settings, false);
        settings.findViewById(R.id.rlt_setting_check_update).performClick();
        Dialog version = dialogWith(R.id.iv_version_update);
        ListView memo = version.findViewById(R.id.lv_version_update);
        // The memo's single newline gives two rows here.
        assertEquals(2, memo.getAdapter().getCount());
        assertEquals(View.VISIBLE, version.findViewById(R.id.iv_version_update_cancel).getVisibility());

        updateAndInstall(settings, version);
        // An optional update leaves both screens running after the hand-off to the installer.
        assertFalse(settings.isFinishing());
        assertFalse(main.isFinishing());
    }

    @Test
    public void anUpToDateAppIsToldSoAndAForcedUpdateClosesTheAppBeforeInstalling() throws Exception {
        SettingActivity settings = openSettings();
        settings.findViewById(R.id.rlt_setting_check_update).performClick();
        // The loading dialog comes first; the answer's dialog replaces it as the latest once the server has replied.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "当前已是最新版本：1.0".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        // The answer dialog must still be showing, not just created.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        offerVersion2(settings, true);
        settings.findViewById(R.id.rlt_setting_check_update).performClick();
        Dialog version = dialogWith(R.id.iv_version_update);
        // A forced update hides the cancel button and makes the dialog non-cancelable, so updating
        // is the only way on.
        assertEquals(View.GONE, version.findViewById(R.id.iv_version_update_cancel).getVisibility());
        assertFalse(shadowOf(version).isCancelable());

        updateAndInstall(settings, version);
        // After a forced update reaches the installer, both settings and the main screen are
        // finishing.
        assertTrue(settings.isFinishing());
        assertTrue(main.isFinishing());
    }
}
