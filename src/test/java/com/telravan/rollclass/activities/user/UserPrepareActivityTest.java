/*
 * Tests the my-courses screen under Robolectric. Each test calls the methods that the page script
 * calls on the JavaScriptinterface bridge, then checks the screens started, their extras, the
 * title and the WebView history. The page's server requests are made with post and read with data,
 * so a test sees course, lesson and study state as the page would. The tests cover the course list
 * and a lesson's content, the empty case, homework routing, Back after answering, and two detail
 * screens closing from the bridge thread.
 */
package com.telravan.rollclass.activities.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.telravan.rollclass.PageTestCase;
import com.telravan.rollclass.R;
import com.telravan.rollclass.activities.askQuestion.AskQuestionNewActivity;
import com.telravan.rollclass.activities.coursecenter.CourseCenterActivity;
import com.telravan.rollclass.activities.scanCode.NetworkScanWaitNewActivity;
import com.telravan.rollclass.bean.RepositoryBundleInfo;
import com.telravan.rollclass.constants.BundleConstants;
import com.telravan.rollclass.utils.ActivityLauncher;
import com.telravan.rollclass.utils.X5WebView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

/** My courses (J16): the page and its calls to the screen. */
public class UserPrepareActivityTest extends PageTestCase {

    /**
     * Lesson page for course 301, class 701 and lesson 501. It is followed to put a page on the
     * WebView history.
     */
    private static final String LESSON = "myDetails.html?courseId=301&classId=701&detailIds=501";

    /**
     * Resource screens get their goods as a serializable RepositoryBundleInfo inside a bundle
     * extra. Joining the id and the name, as in "1001 语文·春", lets one assert check both.
     */
    private static String resourceOf(Intent intent) {
        RepositoryBundleInfo info = (RepositoryBundleInfo) intent.getBundleExtra(BundleConstants.REPOSITORY_BUNDLE_NAME)
                .getSerializable(BundleConstants.REPOSITORY_BUNDLE_KEY);
        return info.goodsId + " " + info.goodsName;
    }

    private static boolean back(UserPrepareActivity mine) {
        // Returns whether the screen handled Back itself.
        return mine.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void myCoursesAndALessonsContent() throws Exception {
        UserPrepareActivity mine = fromStudyTab(R.id.me_course, UserPrepareActivity.class);
        WebView page = page(mine, R.id.wv_user_course_webview);
        assertEquals("file:///android_asset/myCourse/MyCourses.html", shadowOf(page).getLastLoadedUrl());
        // After the load, the screen hands the page the user id and a second value of word
        // characters, joined with &.
        assertTrue(finishLoad(page).matches("javascript:getUseInfo\\('10001&\\w+'\\)"));
        JSONArray courses = data(post(page, "getMyCourseC", new JSONObject()));
        assertEquals("七年级语文同步课", courses.getJSONObject(0).getString("courseName"));

        follow(page, "MyCourses.html?courseId=301");
        follow(page, LESSON);
        JSONObject lesson = data(post(page, "getMyCourseDetailC", new JSONObject().put("courseId", "301").put("detailsId", "501")))
                .getJSONObject(0).getJSONArray("lessons").getJSONObject(0);
        UserPrepareActivity.JavaScriptinterface android = android(page);
        // The four-argument sendParams records the lesson. The two-argument form below is the one
        // used when leaving it.
        android.sendParams("301", lesson.getString("baseOutLineId"), "501", lesson.getString("detailName"));
        android.sendTitle(lesson.getString("detailName"));
        idle();
        assertEquals("第一课时 春", ((TextView) mine.findViewById(R.id.tv_top_title)).getText().toString());

        // The lesson's content, by either call the pages make.
        android.sendMovieId("1001");
        assertEquals("1001 语文·春", resourceOf(started(mine, NetworkScanWaitNewActivity.class)));
        android.getMovieId("1002");
        assertEquals("1002 语文·济南的冬天", resourceOf(started(mine, NetworkScanWaitNewActivity.class)));
        android.askQuestion("301", "401", "501", "701", "false", "1");
        assertEquals("701", started(mine, AskQuestionNewActivity.class).getStringExtra("classId"));

        // Leaving the lesson reports the study time: the server now counts the lesson as studied.
        android.sendParams(lesson.getString("detailName"), "401");
        // The study-time report reaches the server later, so this polls the preview request until
        // is_prepare is 1. A failed request fails the test instead of being retried.
        waitFor(() -> {
            try {
                return data(post(page, "getMyPreviewAllRes", new JSONObject().put("outlineDetailId", "501")))
                        .getJSONObject(0).getString("is_prepare").equals("1");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });

        // History is list, course, lesson. Two steps back reach the first page, so no history is
        // left.
        android.returnToHome("");
        idle();
        assertEquals(2, shadowOf(page).getGoBackInvocations());
        assertFalse(page.canGoBack());
    }

    @Test
    public void withoutCoursesItOffersTheCourseCentre() {
        // This account has no course, so getMyCourseC returns an empty array and the page calls
        // nothingBuy. The empty view then offers the course centre, and following that link also
        // finishes this screen.
        logIn("13800000002", "654321");
        UserPrepareActivity mine = Robolectric.buildActivity(UserPrepareActivity.class).setup().get();
        WebView page = page(mine, R.id.wv_user_course_webview);
        try {
            assertEquals(0, data(post(page, "getMyCourseC", new JSONObject())).length());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        this.<UserPrepareActivity.JavaScriptinterface>android(page).nothingBuy();
        idle();
        assertEquals(View.VISIBLE, mine.findViewById(R.id.ly_prepare_no_data).getVisibility());
        mine.findViewById(R.id.tv_go_course_center).performClick();
        started(mine, CourseCenterActivity.class);
        assertTrue(mine.isFinishing());
    }

    @Test
    public void homeworkGoesToPhotosOnlyWhenUnsubmittedAndAPhotoIsNeeded() throws Exception {
        UserPrepareActivity mine = fromStudyTab(R.id.me_course, UserPrepareActivity.class);
        UserPrepareActivity.JavaScriptinterface android = android(page(mine, R.id.wv_user_course_webview));
        JSONObject homework = new JSONObject().put("outLineId", "401").put("baseOutLineDetailId", "501").put("courseId", "301");

        // put changes homework in place, so the second call overwrites the first call's values.
        // Unsubmitted with no picture needed opens the sheet with isCommitQues false. Submitted
        // and needing a picture opens the results with isCommitQues true and isMyclass naming this
        // screen.
        android.toAnswerSheet(homework.put("commitQuesState", "false").put("isNeedPicture", "0").put("hrefStr", "answerSheet.html?b=501").toString());
        Intent sheet = started(mine, AnswerSheet.class);
        assertFalse(sheet.getBooleanExtra("isCommitQues", true));
        assertEquals("answerSheet.html?b=501", sheet.getStringExtra("hrefStr"));

        android.toAnswerSheet(homework.put("commitQuesState", "true").put("isNeedPicture", "1")
                .put("hrefStr", "statistical_results.html?b=501").toString());
        Intent results = started(mine, AnswerSheet.class);
        assertTrue(results.getBooleanExtra("isCommitQues", false));
        assertEquals("UserPrepareActivity", results.getStringExtra("isMyclass"));
    }

    @Test
    public void backFollowsTheAnswerStateThePageSet() {
        UserPrepareActivity mine = fromStudyTab(R.id.me_course, UserPrepareActivity.class);
        WebView page = page(mine, R.id.wv_user_course_webview);
        UserPrepareActivity.JavaScriptinterface android = android(page);

        // After the answers, Back goes three pages back at once.
        follow(page, "MyCourses.html?courseId=301");
        follow(page, LESSON);
        follow(page, "answerSheet.html?b=501");
        follow(page, "statistical_results.html?b=501");
        // History is list, course, lesson, sheet, results. After getAnswers("getAnswers"), one
        // Back takes three steps and lands on the course page.
        android.getAnswers("getAnswers");
        assertTrue(back(mine));
        assertEquals(3, shadowOf(page).getGoBackInvocations());

        // "DAAN": Back shows the course list, and the next Back leaves.
        follow(page, "statistical_results.html?b=501");
        // With DAAN, Back loads the course list instead of stepping back. The next Back finishes
        // the screen and clears the static flag_answer.
        android.getAnswers("DAAN");
        assertTrue(back(mine));
        assertEquals("file:///android_asset/myCourse/MyCourses.html", shadowOf(page).getLastLoadedUrl());
        assertFalse(mine.isFinishing());
        assertTrue(back(mine));
        assertTrue(mine.isFinishing());
        assertEquals(null, UserPrepareActivity.flag_answer);
    }

    @Test
    public void theReportAndTheTeachersAnswerCloseWhenTheirPageSaysSo() throws Exception {
        // A bare Activity serves as the caller. Each detail screen's X5WebView wraps the WebView
        // that the bridge is read from through getView.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityLauncher.showReportDetail(caller, "501");
        ReportDetailActivity report = next(caller, ReportDetailActivity.class);
        ReportDetailActivity.JavaScriptinterface reportPage = android((WebView) ((X5WebView) report.findViewById(R.id.wv_report)).getView());
        fromBridgeThread(reportPage::finishActivity);
        assertTrue(report.isFinishing());

        ActivityLauncher.showPrepareAnswerDetail(caller, "9001");
        PrepareAnswerDetailActivity answer = next(caller, PrepareAnswerDetailActivity.class);
        PrepareAnswerDetailActivity.JavaScriptinterface answerPage = android((WebView) ((X5WebView) answer.findViewById(R.id.wv_prepare_answer_web)).getView());
        fromBridgeThread(answerPage::finishActivity);
        assertTrue(answer.isFinishing());
    }
}
