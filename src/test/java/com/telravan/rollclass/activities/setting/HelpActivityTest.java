/*
 * Tests the help screen reached from settings. The questions load from the server into a list, and
 * a tapped row opens a detail screen with its title and answer. A second opening with no network
 * shows the copy kept in the local database, not newer server data. The helpers open the screen,
 * wait for its adapter and read a row's title.
 */
package com.telravan.rollclass.activities.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.ListView;
import android.widget.TextView;

import com.telravan.rollclass.R;
import com.telravan.rollclass.bean.HelpInfo;
import com.telravan.rollclass.fragment.MeTabCase;
import com.telravan.rollclass.utils.SQLiteUtils;

import org.junit.Test;

/** Settings → 帮助: the questions from the server, kept for offline use, and an answer. */
public class HelpActivityTest extends MeTabCase {

    private static HelpActivity openHelp(SettingActivity settings) {
        settings.findViewById(R.id.rlt_setting_help).performClick();
        return next(settings, HelpActivity.class);
    }

    private static ListView questions(HelpActivity help) {
        ListView list = help.findViewById(R.id.lv_help_list);
        // Waiting for a non-null adapter lets the load finish before any row is read.
        waitFor(() -> list.getAdapter() != null);
        return list;
    }

    private static String title(ListView list, int position) {
        return ((HelpInfo) list.getAdapter().getItem(position)).getQaTitle();
    }

    @Test
    public void aQuestionFromTheServerOpensItsAnswer() {
        HelpActivity help = openHelp(openSettings(meTab().get()));
        ListView list = questions(help);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("如何扫码学习？", title(list, 0));

        // The second row is clicked with position and id 1. The detail screen shows its title at
        // once but its answer only after a wait.
        list.performItemClick(rowOf(list, 1), 1, 1);
        HelpInfoDetailActivity detail = next(help, HelpInfoDetailActivity.class);
        TextView answer = detail.findViewById(R.id.help_info);
        waitFor(() -> answer.getText().length() > 0);
        assertEquals("忘记密码怎么办？", ((TextView) detail.findViewById(R.id.help_title)).getText().toString());
        assertEquals("在登录页点击“忘记密码”，用手机验证码重设密码。", answer.getText().toString().trim());
    }

    @Test
    public void offlineTheQuestionsComeFromTheDatabase() throws Exception {
        SettingActivity settings = openSettings(meTab().get());
        questions(openHelp(settings));
        // Two rows in the database after the first visit show that the online load saved the
        // questions.
        assertEquals(2, SQLiteUtils.getAllQaList().size());
        // A third question is added only on the server, so two rows on the offline screen prove
        // the list came from the database.
        server.seed("qa", "{\"qaId\": \"3\", \"qaTitle\": \"如何加入班级？\", \"qaOwnedSys\": \"2\"}");

        ConnectivityManager network = (ConnectivityManager) settings.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network info makes the device look offline to the app.
        shadowOf(network).setActiveNetworkInfo(null);
        ListView offline = questions(openHelp(settings));
        assertEquals(2, offline.getAdapter().getCount());
        assertEquals("忘记密码怎么办？", title(offline, 1));
    }
}
