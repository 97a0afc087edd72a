/*
 * Tests Back on the answer sheet. The sheet is opened from the course page through the bridge call
 * toAnswerSheet with unsubmitted work. The first Back closes the open catalog by calling
 * closeCatalog in the page and restores the title. The next Back asks before leaving, and the
 * negative button leaves the sheet and sets the course list's refresh flag.
 */
package com.telravan.rollclass.activities.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.WebView;
import android.widget.TextView;

import com.telravan.rollclass.PageTestCase;
import com.telravan.rollclass.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** The answer sheet's Back (J18): the card first, then the pages, and unsubmitted work asks before leaving. */
public class AnswerSheetTest extends PageTestCase {

    @Test
    public void backClosesTheCardThenAsksBeforeLeavingUnsubmittedWork() throws Exception {
        UserPrepareActivity mine = fromStudyTab(R.id.me_course, UserPrepareActivity.class);
        // commitQuesState "false" marks the work as unsubmitted, which is why the later Back asks
        // first.
        this.<UserPrepareActivity.JavaScriptinterface>android(page(mine, R.id.wv_user_course_webview)).toAnswerSheet(new JSONObject()
                .put("commitQuesState", "false").put("isNeedPicture", "0").put("outLineId", "401").put("baseOutLineDetailId", "501")
                .put("courseId", "301").put("hrefStr", "answerSheet.html?baseOutLineDetailId=501").toString());
        // The intent the course screen started is built into the live answer sheet.
        AnswerSheet sheet = Robolectric.buildActivity(AnswerSheet.class, started(mine, AnswerSheet.class)).setup().get();
        WebView page = page(sheet, R.id.wv_answer_sheet);
        TextView title = sheet.findViewById(R.id.tv_top_title);

        this.<AnswerSheet.JavaScriptinterface>android(page).openCatalog();
        // Idling lets the posted title change run before it is checked.
        idle();
        assertEquals("答题卡", title.getText().toString());
        sheet.findViewById(R.id.iv_top_left).performClick();
        idle();
        assertEquals("javascript:closeCatalog()", shadowOf(page).getLastLoadedUrl());
        assertEquals("课时作业", title.getText().toString());

        sheet.findViewById(R.id.iv_top_left).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("退出后仅保留已完成的题目,确定要退出?", shadowOf(ask).getMessage().toString());
        // The question alone does not close the sheet.
        assertFalse(sheet.isFinishing());
        // The negative button is the one that leaves.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(sheet.isFinishing());
        // isRefresh is static, so it can be read without the course screen being active.
        assertTrue(UserPrepareActivity.isRefresh);
    }
}
