/*
 * Checks the 我的作业 page reached from the Study tab's more link. The test reads the activity's
 * WebView and its loaded URL, then calls the page's getHomepageInfo bridge. It follows a homework
 * into its details page and calls getMovieId on the Android bridge object, which starts the wait
 * screen. Last, it checks that the top-left arrow steps back inside the WebView and does not close
 * the activity.
 */
package com.telravan.rollclass.activities.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import com.telravan.rollclass.ApplicationContext;
import com.telravan.rollclass.PageTestCase;
import com.telravan.rollclass.R;
import com.telravan.rollclass.activities.scanCode.NetworkScanWaitNewActivity;

import org.json.JSONObject;
import org.junit.Test;

/** My homework (J17): the homework list page and its calls to the screen. */
public class MyStudyActivityTest extends PageTestCase {

    @Test
    public void homeworkListAndALessonsContent() throws Exception {
        MyStudyActivity study = fromStudyTab(R.id.mestudy_more, MyStudyActivity.class);
        WebView page = page(study, R.id.wv_my_study_webview);
        // The list page is loaded from app assets with the logged-in user's id and the current
        // session as query parameters, so both must be set before the page opens.
        assertEquals("file:///android_asset/myCourse/myHomework.html?userId=10001&S=" + ApplicationContext.session,
                shadowOf(page).getLastLoadedUrl());
        assertEquals("我的作业", ((TextView) study.findViewById(R.id.tv_top_title)).getText().toString());
        // The reply's data is an array; its first entry holds homeworkInfo, and the first homework
        // there is the one the test checks.
        JSONObject homework = data(post(page, "getHomepageInfo", new JSONObject())).getJSONObject(0)
                .getJSONArray("homeworkInfo").getJSONObject(0);
        assertEquals("第一课时课后练习", homework.getString("homeworkName"));
        assertFalse(homework.getBoolean("isComplete"));

        follow(page, "myDetails.html?courseId=301&classId=701&detailIds=" + homework.getString("detailIds"));
        this.<MyStudyActivity.JavaScriptinterface>android(page).getMovieId("1001");
        started(study, NetworkScanWaitNewActivity.class);
        // With a details page loaded, the back arrow calls goBack on the WebView once. The
        // activity stays open, so the arrow only closes the screen when there is no web history
        // left.
        study.findViewById(R.id.iv_top_left).performClick();
        assertEquals(1, shadowOf(page).getGoBackInvocations());
        assertFalse(study.isFinishing());
    }
}
