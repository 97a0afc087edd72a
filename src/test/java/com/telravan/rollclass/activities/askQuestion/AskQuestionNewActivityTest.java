/*
 * Drives the ask-the-teacher screen, which is reached through the study page's bridge. ask() opens
 * it. answers() checks how the teacher-answer page finishes loading, then asks the server for the
 * questions on detail 501. The first test seeds one answered question, submits text, a camera
 * photo and a voice clip, and checks the uploads and the refreshed list. The second checks that
 * text of only spaces is refused.
 */
package com.telravan.rollclass.activities.askQuestion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.example.classroom.ClassroomServer.Upload;
import com.telravan.rollclass.PageTestCase;
import com.telravan.rollclass.R;
import com.telravan.rollclass.activities.user.MyStudyActivity;
import com.telravan.rollclass.utils.ImageUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

/** Asking the teacher (J21): text, a photo and a voice clip, and the teacher's answers on the lesson. */
public class AskQuestionNewActivityTest extends PageTestCase {

    /** My homework → a lesson → "向老师提问". */
    private AskQuestionNewActivity ask() {
        // Set before the screen is built, so storage is reported as mounted from the start.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MyStudyActivity study = fromStudyTab(R.id.mestudy_more, MyStudyActivity.class);
        follow(page(study, R.id.wv_my_study_webview), "myDetails.html?courseId=301&classId=701&detailIds=501");
        // The first four arguments are course 301, outline 401, detail 501 and class 701, which
        // match the ids in the server data.
        this.<MyStudyActivity.JavaScriptinterface>android(page(study, R.id.wv_my_study_webview))
                .askQuestion("301", "401", "501", "701", "false", "1");
        return Robolectric.buildActivity(AskQuestionNewActivity.class, started(study, AskQuestionNewActivity.class)).setup().get();
    }

    /** The teacher's answer page, loaded: the questions on the lesson and their answers. */
    private static JSONArray answers(AskQuestionNewActivity ask) throws Exception {
        WebView page = page(ask, R.id.wv_tearcher_answer);
        // The load ends by calling getProblemId with user 10001, a word token, then the course,
        // outline and detail ids and 1; the regex accepts any token.
        assertTrue(finishLoad(page).matches("javascript:getProblemId\\('10001&\\w+&301&401&501&1'\\)"));
        return data(post(page, "getCourseStudentAllProblemsC", new JSONObject().put("baseOutLineDetailId", "501")));
    }

    @Test
    public void askWithTextAPhotoAndAVoiceClip() throws Exception {
        // One question with a teacher reply is seeded, so the list starts with one entry.
        server.seed("questions", "[{\"id\":\"6001\",\"userId\":\"10001\",\"courseId\":\"301\",\"baseOutlineId\":\"401\","
                + "\"baseOutLineDetailId\":\"501\",\"content\":\"“东风”指什么？\",\"pictures\":[],\"audio\":[],"
                + "\"problem_time\":\"2024-09-03 19:00:00\",\"replyContent\":\"指春风。\",\"reply_time\":\"2024-09-04 08:00:00\"}]");
        AskQuestionNewActivity ask = ask();
        assertEquals("指春风。", answers(ask).getJSONObject(0).getString("replyContent"));

        ((EditText) ask.findViewById(R.id.tv_askquestion_question)).setText("第3题为什么选B?");
        ask.findViewById(R.id.iv_askquestion_image_1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_picture_choice_camera).performClick();
        Intent camera = shadowOf(ask).getNextStartedActivityForResult().intent;
        // Stands for the camera result by writing a 1600×1200 JPEG to the path in
        // ImageUtils.urlString before RESULT_OK is delivered.
        try (FileOutputStream out = new FileOutputStream(ImageUtils.urlString)) {
            Bitmap.createBitmap(1600, 1200, Bitmap.Config.RGB_565).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(ask).receiveResult(camera, Activity.RESULT_OK, null);
        // The slot's tag changes to this value once it holds a picture.
        assertEquals("iv_askquestion_image_pic", ask.findViewById(R.id.iv_askquestion_image_1).getTag());

        // A long press records (the microphone stand-in gives an empty clip) until the finger lifts.
        ask.findViewById(R.id.bt_record).performClick();
        idle();
        View record = ShadowDialog.getLatestDialog().findViewById(R.id.bt_push_record);
        record.performLongClick();
        idle();
        // Lets over a second of real time pass between the press and the lift.
        Thread.sleep(1100);
        // Lifting the finger ends the recording, which adds exactly one clip to listVoice.
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        idle();
        assertEquals(1, ask.listVoice.size());

        ask.findViewById(R.id.bt_sumbit).performClick();
        // The uploads run before the "ask again?" dialog appears, so the test polls for that
        // message.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "是否继续提问？".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("提交成功", shadowOf(done).getTitle().toString());
        assertEquals(2, server.uploads().size());
        // Uploads come in order: the photo first as contentPic0, then the clip as contentVoi0,
        // here with zero bytes.
        Upload photo = server.uploads().get(0);
        assertEquals("contentPic0", photo.field());
        assertEquals("contentVoi0", server.uploads().get(1).field());
        assertEquals(0, server.uploads().get(1).bytes().length);

        // "是": the form is emptied and the answer page shows the new question too.
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the positive button, the text and clip list are cleared and the answer page is
        // reloaded.
        idle();
        assertEquals("", ((EditText) ask.findViewById(R.id.tv_askquestion_question)).getText().toString());
        assertEquals(0, ask.listVoice.size());
        JSONArray questions = answers(ask);
        assertEquals(2, questions.length());
        // The new question comes second, after the seeded one, with an empty reply.
        assertEquals("第3题为什么选B?", questions.getJSONObject(1).getString("content"));
        assertEquals("", questions.getJSONObject(1).getString("replyContent"));
    }

    @Test
    public void anEmptyQuestionIsRefused() throws Exception {
        AskQuestionNewActivity ask = ask();
        ((EditText) ask.findViewById(R.id.tv_askquestion_question)).setText("   ");
        // Text made only of spaces counts as empty: a toast asks for content and nothing reaches
        // the server.
        ask.findViewById(R.id.bt_sumbit).performClick();
        assertEquals("请填写提问内容", ShadowToast.getTextOfLatestToast());
        assertEquals(0, answers(ask).length());
    }
}
