/*
 * Tests the wrong-question book under Robolectric. practise seeds one answer record with two wrong
 * marks and opens the list from the study tab. It reads the wrong questions through the page's
 * getAnswerSheetC request, then calls the list bridge's toAnswerSheet to start the practice
 * screen. The tests then submit, close or back out of that practice and check the state left for
 * the list. The list controller is kept in a field so that a test can pause and resume the list
 * after the practice ends.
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

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The wrong-question book (J19): the list, a practice, its submission and leaving it. */
public class ErrorsSubjectListActivityTest extends PageTestCase {

    /** The homework of lesson 501 answered with both questions wrong. */
    private static final String ANSWERS = "[{\"id\":\"5001\",\"userId\":\"10001\",\"courseId\":\"301\",\"baseOutLineDetailId\":\"501\","
            + "\"quesPageCode\":\"\",\"pictures\":[],\"marks\":{\"9001\":\"B\",\"9002\":\"A\"},\"time\":\"2024-09-03 20:00:00\"}]";

    /**
     * Kept after practise returns, so that a test can drive the list's lifecycle again.
     */
    private ActivityController<ErrorsSubjectListActivity> list;

    /** The book's list page, then its "错题练习" on the one lesson. */
    private ErrorsSubjectDdetailsActivity practise() throws Exception {
        server.seed("answers", ANSWERS);
        list = studyTab(R.id.mistake_library, ErrorsSubjectListActivity.class);
        WebView page = page(list.get(), R.id.wv_errors_subject_list);
        // The page gets the user id and, after S=, a second value in its query.
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("file:///android_asset/myCourse/errorSubjectList.html?userId=10001&S="));
        // Both marked questions come back wrong, each with its lesson name.
        JSONArray wrong = data(post(page, "getAnswerSheetC", new JSONObject().put("wrong", "1")));
        assertEquals(2, wrong.length());
        assertEquals("第一课时 春", wrong.getJSONObject(0).getString("detailName"));
        // Under Robolectric the start is only recorded. The practice is then built from that
        // recorded intent so that it receives the extras.
        this.<ErrorsSubjectListActivity.JavaScriptinterface>android(page).toAnswerSheet(new JSONObject()
                .put("commitQuesState", "false").put("isNeedPicture", "0").put("outLineId", "401").put("baseOutLineDetailId", "501")
                .put("courseId", "301").put("hrefStr", "errorAnswerSheet.html?baseOutLineDetailId=501&errorPracticeId=&qus_delete=1")
                .toString());
        return Robolectric.buildActivity(ErrorsSubjectDdetailsActivity.class, started(list.get(), ErrorsSubjectDdetailsActivity.class))
                .setup().get();
    }

    @Test
    public void practiseTheWrongQuestionsAndHandBackThoseNowRight() throws Exception {
        ErrorsSubjectDdetailsActivity practice = practise();
        WebView page = page(practice, R.id.wv_error_subject_webview);
        TextView title = practice.findViewById(R.id.tv_top_title);
        assertEquals("错题练习", title.getText().toString());
        assertEquals(2, data(post(page, "getAnswerSheetC", new JSONObject().put("baseOutLineDetailId", "501").put("wrong", "1"))).length());
        ErrorsSubjectDdetailsActivity.JavaScriptinterface android = android(page);
        android.openCatalog();
        idle();
        assertEquals("答题卡", title.getText().toString());
        // The answers A and C make only 9001 right, so the right array holds one id.
        JSONObject result = data(post(page, "commitAnswerSheetC", new JSONObject().put("courseId", "301")
                .put("baseOutLineDetailId", "501").put("answers", "{\"9001\":\"A\",\"9002\":\"C\"}"))).getJSONObject(0);
        assertEquals("[\"9001\"]", result.getJSONArray("right").toString());
        // The page reports the submission, moves on to the results URL and sends back the ids that
        // are now right. That last call ends the practice.
        android.commitQuesState("");
        follow(page, "answerTo.html?b=501&q=9001,9002");
        android.sendDeleteQuesIds("[\"9001\"]");
        idle();
        assertTrue(practice.isFinishing());

        // Back on the list, the page is told what the practice handed back.
        list.pause().resume();
        assertEquals("javascript:commitQuesState('')", shadowOf(page(list.get(), R.id.wv_errors_subject_list)).getLastLoadedUrl());
        assertEquals(null, ErrorsSubjectListActivity.jsonObj);
        JSONArray wrong = data(post(page(list.get(), R.id.wv_errors_subject_list), "getAnswerSheetC", new JSONObject().put("wrong", "1")));
        assertEquals(1, wrong.length());
        assertEquals("9002", wrong.getJSONObject(0).getString("quesId"));
    }

    @Test
    public void thePageClosesThePracticeFromItsBridgeThread() throws Exception {
        ErrorsSubjectDdetailsActivity practice = practise();
        ErrorsSubjectDdetailsActivity.JavaScriptinterface android = android(page(practice, R.id.wv_error_subject_webview));
        // Run from the bridge thread, as the page calls it, and the finish still takes effect.
        fromBridgeThread(android::finishActivity);
        assertTrue(practice.isFinishing());
    }

    @Test
    public void leavingBeforeSubmittingAsksFirst() throws Exception {
        ErrorsSubjectDdetailsActivity practice = practise();
        // Back before submitting asks first. The positive button keeps the practice open, while
        // the negative one finishes it and sets ErrorsSubjectListActivity.isRefresh.
        practice.findViewById(R.id.iv_top_left).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("退出后仅保留已完成的题目,确定要退出?", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(practice.isFinishing());

        practice.findViewById(R.id.iv_top_left).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(practice.isFinishing());
        assertTrue(ErrorsSubjectListActivity.isRefresh);
    }
}
