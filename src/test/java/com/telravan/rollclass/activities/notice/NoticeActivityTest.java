/*
 * Tests notices, stored locally through SQLiteUtils. The bell on MainMenuActivity opens
 * NoticeActivity. Rows open NoticeDetailsActivity, either as an HTML body or as a lesson page URL.
 * Deletion clears the list and the table. The unread badge reflects the count in the table and is
 * refreshed when the main screen resumes, so the tests call pause().resume() after changing
 * notices. The server starts with two unread notices for the logged-in account.
 */
package com.telravan.rollclass.activities.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.telravan.rollclass.AppTestCase;
import com.telravan.rollclass.ApplicationContext;
import com.telravan.rollclass.R;
import com.telravan.rollclass.activities.MainMenuActivity;
import com.telravan.rollclass.utils.SQLiteUtils;
import com.telravan.rollclass.utils.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The bell, the notice list over the notice table, a notice's detail, and the unread badge. */
public class NoticeActivityTest extends AppTestCase {

    @Before
    public void loggedInPastTheGuide() {
        SharedPreferencesUtils.setBooleanPreferences("local_config", "main_has_used", true);
        logIn("13800000001", "123456");
    }

    @Test
    public void bellListsTheNoticesAndReadingThemClearsTheBadge() {
        ActivityController<MainMenuActivity> controller = Robolectric.buildActivity(MainMenuActivity.class).setup();
        MainMenuActivity main = controller.get();
        TextView badge = main.findViewById(R.id.tv_main_my_message_num);
        // The badge reads 2 once both unread notices have been fetched.
        waitFor(() -> "2".equals(badge.getText().toString()));
        main.findViewById(R.id.ivtitle_message).performClick();

        NoticeActivity list = next(main, NoticeActivity.class);
        ListView notices = list.findViewById(R.id.lv_notice);
        waitFor(() -> notices.getAdapter().getCount() == 2);
        // Row 0 is the course notice and row 1 the plain notice; the plain notice still shows its
        // unread marker.
        assertEquals("第一课时作业已布置", title(notices, 0));
        assertEquals(View.VISIBLE, row(notices, 1).findViewById(R.id.iv_notice_item_unread).getVisibility());

        shadowOf(notices).performItemClick(1);
        NoticeDetailsActivity plain = next(list, NoticeDetailsActivity.class);
        WebView body = plain.findViewById(R.id.wv_notice_details);
        waitFor(() -> shadowOf(body).getLastLoadDataWithBaseURL() != null);
        // The plain notice shows its HTML body through loadDataWithBaseURL rather than a URL.
        assertEquals("<p>扫一扫书中的二维码，即可观看配套的视频和练习。</p>", shadowOf(body).getLastLoadDataWithBaseURL().data);
        assertEquals("欢迎使用课堂学习", ((TextView) plain.findViewById(R.id.tv_top_title)).getText().toString());
        assertEquals(View.VISIBLE, plain.findViewById(R.id.iv_notice_detail_look).getVisibility());

        shadowOf(notices).performItemClick(0);
        NoticeDetailsActivity course = next(list, NoticeDetailsActivity.class);
        String lesson = shadowOf((WebView) course.findViewById(R.id.wv_notice_details)).getLastLoadedUrl();
        assertTrue(lesson, lesson.startsWith("file:///android_asset/myCourse/myDetails.html?userId=10001&session="));
        // The course notice loads the lesson page built from userId, session, courseId 301,
        // classId 701 and detailIds 501.
        assertTrue(lesson, lesson.endsWith("&courseId=301&classId=701&detailIds=501"));

        assertEquals(0, SQLiteUtils.getInstance().getNotReadMessageCount());
        // With both notices opened, the table holds no unread notice; the badge hides only after
        // the main screen resumes.
        controller.pause().resume();
        assertEquals(View.GONE, badge.getVisibility());
    }

    @Test
    public void newNoticesArriveUnreadAndReadOnesStayRead() throws Exception {
        ActivityController<MainMenuActivity> controller = Robolectric.buildActivity(MainMenuActivity.class).setup();
        TextView badge = controller.get().findViewById(R.id.tv_main_my_message_num);
        waitFor(() -> "2".equals(badge.getText().toString()));
        // Marking notice 9101 read directly in the table leaves one unread notice, so the badge
        // shows 1 after resume.
        SQLiteUtils.getInstance().updateNoticeStatus("9101");
        controller.pause().resume();
        assertEquals("1", badge.getText().toString());

        server.seed("notices", "{\"messageId\": \"9103\", \"classId\": \"701\", \"title\": \"第二课时作业已布置\","
                + " \"pushTime\": \"2024-09-03 18:00:00\", \"createMode\": \"1\", \"pushCourseId\": \"301\", \"detailIds\": \"502\","
                + " \"messageIntroduction\": \"请按时完成\", \"text\": \"\", \"goodList\": [], \"courseList\": []}");
        // On resume the new notice 9103 is fetched and stored unread: 3 notices, 2 unread (9103
        // and the one not yet marked).
        controller.pause().resume();
        waitFor(() -> "2".equals(badge.getText().toString()));
        assertEquals(3, SQLiteUtils.getInstance().getAllNotice().size());
        assertEquals(2, SQLiteUtils.getInstance().getNotReadMessageCount());
    }

    @Test
    public void deletedNoticesLeaveTheListAndDoNotComeBack() {
        Intent bell = new Intent(ApplicationContext.mContext, NoticeActivity.class).putExtra("jpush", 1);
        // The list is opened directly, with the jpush extra set to 1.
        NoticeActivity list = Robolectric.buildActivity(NoticeActivity.class, bell).setup().get();
        ListView notices = list.findViewById(R.id.lv_notice);
        waitFor(() -> notices.getAdapter().getCount() == 2);
        list.findViewById(R.id.tv_top_right).performClick();
        list.findViewById(R.id.btn_notice_delete).performClick();
        // After tv_top_right, delete with nothing selected is refused with this toast.
        assertEquals("请选择要删除的消息", ShadowToast.getTextOfLatestToast());

        list.findViewById(R.id.tv_notice_select_all).performClick();
        list.findViewById(R.id.btn_notice_delete).performClick();
        // Select all, then delete: the list empties and the empty view shows.
        waitFor(() -> notices.getAdapter().getCount() == 0);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, list.findViewById(R.id.tv_notice_empty).getVisibility());

        NoticeActivity again = Robolectric.buildActivity(NoticeActivity.class, bell).setup().get();
        waitForRequests();
        // A new list, after its requests have settled, still shows nothing, and the local table
        // stays empty.
        assertEquals(0, ((ListView) again.findViewById(R.id.lv_notice)).getAdapter().getCount());
        assertTrue(SQLiteUtils.getInstance().getAllNotice().isEmpty());
    }

    private static View row(ListView list, int position) {
        // Builds a fresh row through getView with no view to recycle, so it reflects the adapter's
        // current data.
        return list.getAdapter().getView(position, null, list);
    }

    private static String title(ListView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.tv_notice_item_title)).getText().toString();
    }
}
