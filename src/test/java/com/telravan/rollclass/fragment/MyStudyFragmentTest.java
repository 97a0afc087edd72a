/*
 * Tests the Study tab of MainMenuActivity against the test server. After login it loads the week's
 * figures, the homework list, recommended courses, banners and the message count. A pull down on
 * the list reloads them. Each entry button, homework row and course row starts an activity whose
 * intent the test inspects; course taps also set ApplicationContext.isPayment. Other tests log off
 * and resume the activity to see the logged-out state, and stop the server to see banners fall
 * back to built-in pictures.
 */
package com.telravan.rollclass.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telravan.rollclass.AppTestCase;
import com.telravan.rollclass.ApplicationContext;
import com.telravan.rollclass.R;
import com.telravan.rollclass.activities.MainMenuActivity;
import com.telravan.rollclass.activities.coursecenter.CourseCenterActivity;
import com.telravan.rollclass.activities.coursecenter.CourseListActivity;
import com.telravan.rollclass.activities.login.LoginActivityNew;
import com.telravan.rollclass.activities.user.ErrorsSubjectListActivity;
import com.telravan.rollclass.activities.user.LearningAnalyticsActivity;
import com.telravan.rollclass.activities.user.MyStudyActivity;
import com.telravan.rollclass.activities.user.UserPrepareActivity;
import com.telravan.rollclass.http.OkHttpConnect;
import com.telravan.rollclass.impl.OkNoDialogConnectImpl;
import com.telravan.rollclass.utils.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The Study tab: banners, the week's figures, homework, recommended courses, and where its taps go. */
public class MyStudyFragmentTest extends AppTestCase {

    /**
     * Before each test the main_has_used flag in local_config is set to true, so MainMenuActivity
     * starts as it does after an earlier use.
     */
    @Before
    public void guideSeen() {
        SharedPreferencesUtils.setBooleanPreferences("local_config", "main_has_used", true);
    }

    @Test
    public void dashboardShowsTheServersDataAndEachTapGoesWhereTheCodeSends() throws Exception {
        logIn("13800000001", "123456");
        MainMenuActivity main = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        // A learning time of 45 means the figures request has answered; the other counters are
        // read only after that.
        waitFor(() -> "45".equals(text(main, R.id.tv_learning_time)));
        assertEquals("0", text(main, R.id.tv_number_answering_questions));
        assertEquals("2", text(main, R.id.tv_wrong_number));
        assertEquals("0", text(main, R.id.tv_questions));
        ListView homework = main.findViewById(R.id.lv_mystdy);
        assertEquals(1, homework.getAdapter().getCount());
        View row = homework.getAdapter().getView(0, null, homework);
        assertEquals("[未完成]", ((TextView) row.findViewById(R.id.tv_status)).getText().toString());
        assertEquals("语", ((TextView) row.findViewById(R.id.tv_subject)).getText().toString());
        // Course rows live in the refreshable view of liv_study. Position 3 is 七年级数学提高课, the
        // course the taps below open.
        ListView list = ((PullToRefreshListView) main.findViewById(R.id.liv_study)).getRefreshableView();
        assertEquals("七年级数学提高课", ((TextView) list.getAdapter().getView(3, null, list).findViewById(R.id.tv_content)).getText().toString());
        // Banners load on their own request, and the pager holds 4 pages once they arrive.
        waitFor(() -> ((ViewPager) main.findViewById(R.id.viewpager)).getAdapter().getCount() == 4);
        assertEquals("新学期同步课程上线", text(main, R.id.tv_main_top_text));
        waitFor(() -> "2".equals(text(main, R.id.tv_main_my_message_num)));

        server.seed("homework", "{\"homeworkId\": 802, \"classId\": 701, \"courseId\": 301, \"courseName\": \"七年级语文同步课\","
                + " \"homeworkName\": \"第二课时课后练习\", \"detailIds\": \"502\", \"QUES_ID\": \"9003\", \"questionCount\": 1,"
                + " \"subjectId\": \"math\", \"status\": \"1\", \"hwStatus\": \"0\", \"teacherServer\": \"\", \"COURSE_ENDTIME\": \"2025-07-01\","
                + " \"UPDATE_TIME\": \"2024-09-03 18:00:00\", \"cutoffTime\": \"2030-07-01 20:00:00\", \"courseExpiredState\": false}");
        // Pulling down reloads the tab, which picks up the newly seeded homework, so the list
        // grows to 2.
        pull(main.findViewById(R.id.liv_study));
        waitFor(() -> homework.getAdapter().getCount() == 2);

        assertEquals(UserPrepareActivity.class.getName(), tap(main, R.id.me_course).getComponent().getClassName());
        assertEquals(CourseCenterActivity.class.getName(), tap(main, R.id.course_center).getComponent().getClassName());
        assertEquals(ErrorsSubjectListActivity.class.getName(), tap(main, R.id.mistake_library).getComponent().getClassName());
        assertEquals(LearningAnalyticsActivity.class.getName(), tap(main, R.id.stdy_fenxi).getComponent().getClassName());
        assertEquals(MyStudyActivity.class.getName(), tap(main, R.id.mestudy_more).getComponent().getClassName());
        assertEquals(CourseCenterActivity.class.getName(), tap(main, R.id.recommand_course_more).getComponent().getClassName());

        // Row 1 is the new homework. Its page URL is built from the user id, the session, and the
        // homework's courseId, classId and detailIds (301, 701, 502).
        shadowOf(homework).performItemClick(1);
        Intent homeworkPage = shadowOf(main).getNextStartedActivity();
        assertEquals(UserPrepareActivity.class.getName(), homeworkPage.getComponent().getClassName());
        assertEquals("第二课时课后练习", homeworkPage.getStringExtra("title"));
        String url = homeworkPage.getStringExtra("url");
        assertTrue(url, url.startsWith("file:///android_asset/myCourse/myDetails.html?userId=10001&session="));
        assertTrue(url, url.endsWith("&courseId=301&classId=701&detailIds=502"));

        // Course 302 is not bought, so the URL carries isBuy=false and price 99.0, and isPayment
        // becomes "0". Tapping course 301, which is bought, gives isBuy=true and "1". isPayment is
        // set at each tap, so it reflects the last course opened.
        shadowOf(list).performItemClick(3);
        Intent course = shadowOf(main).getNextStartedActivity();
        assertEquals(CourseListActivity.class.getName(), course.getComponent().getClassName());
        assertTrue(course.getStringExtra("url"), course.getStringExtra("url").contains("&isBuy=false&courseId=302&price=99.0"));
        assertEquals("0", ApplicationContext.isPayment);
        shadowOf(list).performItemClick(2);
        assertTrue(shadowOf(main).getNextStartedActivity().getStringExtra("url").contains("&isBuy=true&courseId=301"));
        assertEquals("1", ApplicationContext.isPayment);
    }

    @Test
    public void loggedOutTheStudyBlockHidesTheCountersReadZeroAndTapsAskForLogin() {
        logIn("13800000001", "123456");
        // The controller is kept so that the activity can be paused and resumed after logging off.
        ActivityController<MainMenuActivity> controller = Robolectric.buildActivity(MainMenuActivity.class).setup();
        MainMenuActivity main = controller.get();
        waitFor(() -> "45".equals(text(main, R.id.tv_learning_time)));
        assertEquals(View.VISIBLE, main.findViewById(R.id.ly_my_study).getVisibility());

        // Logging off goes through the real client, and isLogin turning false marks its answer.
        new OkHttpConnect(main, new OkNoDialogConnectImpl(main)).logoff();
        waitFor(() -> !ApplicationContext.isLogin);
        // The tab only redraws for the logged-out state on resume, which hides the study block and
        // resets counters and homework to zero.
        controller.pause().resume();
        assertEquals(View.GONE, main.findViewById(R.id.ly_my_study).getVisibility());
        assertEquals("0", text(main, R.id.tv_learning_time));
        assertEquals("0", text(main, R.id.tv_wrong_number));
        assertEquals(0, ((ListView) main.findViewById(R.id.lv_mystdy)).getAdapter().getCount());

        // While logged out, taps on entries that need an account open the login screen; the course
        // center still opens without one.
        assertEquals(LoginActivityNew.class.getName(), tap(main, R.id.me_course).getComponent().getClassName());
        assertEquals(LoginActivityNew.class.getName(), tap(main, R.id.mistake_library).getComponent().getClassName());
        assertEquals(LoginActivityNew.class.getName(), tap(main, R.id.stdy_fenxi).getComponent().getClassName());
        assertEquals(CourseCenterActivity.class.getName(), tap(main, R.id.course_center).getComponent().getClassName());
    }

    @Test
    public void bannersFallBackToTheBuiltInPicturesWhenTheServerFails() {
        // Without logging in, the first banner load gives one page.
        MainMenuActivity main = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.viewpager);
        waitFor(() -> "新学期同步课程上线".equals(text(main, R.id.tv_main_top_text)));
        assertEquals(1, pager.getAdapter().getCount());

        // With the server stopped the pull's banner request fails, and the pager falls back to 4
        // built-in pictures with the top text hidden.
        server.stop();
        pull(main.findViewById(R.id.liv_study));
        waitFor(() -> pager.getAdapter().getCount() == 4);
        assertEquals(View.INVISIBLE, main.findViewById(R.id.tv_main_top_text).getVisibility());
    }

    private static String text(MainMenuActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private static Intent tap(MainMenuActivity main, int id) {
        main.findViewById(id).performClick();
        // Returns the next started intent; it is null if the tap started nothing.
        return shadowOf(main).getNextStartedActivity();
    }

    /** Pulls the list down from its top and lets go, as a finger would. */
    private static void pull(View list) {
        // Down at y=10, a move to y=300 at 50 ms, and up at 100 ms: a 290 px drag down from the
        // top starts a refresh.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 50, 300, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 50, 300, 0));
    }
}
