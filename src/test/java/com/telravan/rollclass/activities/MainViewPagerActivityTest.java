/*
 * Tests the banner detail screen, which shows a pushed page in a WebView and exposes a
 * JavaScriptinterface named android to it. One test goes from the main menu's first banner to the
 * page and drives each bridge call. The others build the screen directly from banner() and check
 * course-code parsing with and without a login, the error panel and retry after a failed post,
 * link routing, and bridge calls made from a background thread. started() keeps running the main
 * looper until the page starts a screen, so starts that come later, such as after a server reply,
 * are still caught.
 */
package com.telravan.rollclass.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.example.classroom.ClassroomServer;
import com.telravan.rollclass.AppTestCase;
import com.telravan.rollclass.ApplicationContext;
import com.telravan.rollclass.R;
import com.telravan.rollclass.activities.codeDisplay.AudioNewActivity;
import com.telravan.rollclass.activities.codeDisplay.ShowWebImageActivity;
import com.telravan.rollclass.activities.coursecenter.CourseListActivity;
import com.telravan.rollclass.activities.login.LoginActivityNew;
import com.telravan.rollclass.activities.user.UserPrepareActivity;
import com.telravan.rollclass.bean.SchoolPushInfo;
import com.telravan.rollclass.http.HostJsScope;
import com.telravan.rollclass.utils.JsCallJava;
import com.telravan.rollclass.utils.SharedPreferencesUtils;
import com.quarirex.rollclass.media.MediaPlayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** A banner's detail page and the calls its page makes through the bridge. */
public class MainViewPagerActivityTest extends AppTestCase {

    @Test
    public void bannerOpensItsPageWhoseCallsDoWhatTheCodeSays() {
        // Stores the main_has_used flag in local_config before the menu is built, so the menu
        // starts in its already-used state.
        SharedPreferencesUtils.setBooleanPreferences("local_config", "main_has_used", true);
        MainMenuActivity main = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.viewpager);
        // The banner text appears only once the server reply fills the pager, so the first child
        // is clicked only after this wait.
        waitFor(() -> "新学期同步课程上线".equals(((TextView) main.findViewById(R.id.tv_main_top_text)).getText().toString()));
        pager.getChildAt(0).performClick();

        MainViewPagerActivity page = next(main, MainViewPagerActivity.class);
        assertEquals("详情页", ((TextView) page.findViewById(R.id.tv_top_title)).getText().toString());
        WebView web = page.findViewById(R.id.wb_MainViewPager);
        assertEquals("http://www.classroom.example/ssx-student/mWeb/push/1.html", shadowOf(web).getLastLoadedUrl());
        // Full progress reported to the chrome client is expected to make the screen load a
        // javascript: URL that names 'Activity' followed by an array.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:"));
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("'Activity', ["));
        // The object the page reaches under the name android; the test calls its methods directly
        // instead of through script.
        MainViewPagerActivity.JavaScriptinterface android = (MainViewPagerActivity.JavaScriptinterface) shadowOf(web).getJavascriptInterface("android");

        // The code is cut out of the surrounding text: KC302 sits between the leading words and
        // the full-width semicolon. While logged out, this code still opens the course list, with
        // isPayment left at "0".
        android.openCourse("课程KC302；");
        Intent course = started(page);
        assertEquals(CourseListActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("KC302", course.getStringExtra("courseCode"));
        assertEquals("MainViewPagerActivity", course.getStringExtra("fag"));
        assertEquals("0", ApplicationContext.isPayment);

        // sendError shows its argument as a toast.
        android.sendError("页面出错了");
        assertEquals("页面出错了", ShadowToast.getTextOfLatestToast());
        // Comma-separated image URLs plus a start index; the index 1 comes back unchanged as the
        // index extra.
        android.openImage("http://www.classroom.example/a.png,http://www.classroom.example/b.png", 1);
        Intent image = started(page);
        assertEquals(ShowWebImageActivity.class.getName(), image.getComponent().getClassName());
        assertEquals(1, image.getIntExtra("index", 0));
        android.openAudio("c.png", "http://www.classroom.example/a.mp3", "", "朗读", "z.png");
        assertEquals(AudioNewActivity.class.getName(), started(page).getComponent().getClassName());
        // Opening a video first shows an AlertDialog, and the player starts only after its
        // positive button.
        android.openVideo("春", "http://www.classroom.example/v.mp4", "c.png");
        AlertDialog notWifi = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        notWifi.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(MediaPlayActivity.class.getName(), started(page).getComponent().getClassName());
        // goMyCourses both starts UserPrepareActivity and finishes this page.
        android.goMyCourses();
        assertEquals(UserPrepareActivity.class.getName(), started(page).getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    @Test
    public void openCourseTakesTheCodeAfterKCAndABoughtCourseWantsALogin() {
        // Built straight from the banner intent, skipping the main menu.
        MainViewPagerActivity page = Robolectric.buildActivity(MainViewPagerActivity.class, banner()).setup().get();
        // A new interface bound to the page, so the calls need no WebView.
        MainViewPagerActivity.JavaScriptinterface android = page.new JavaScriptinterface(page);
        // Text without KC, and KC with nothing before the semicolon, yield no code: once every
        // request has settled, nothing is started and no toast is shown.
        android.openCourse("课程");
        android.openCourse("课程KC；");
        shadowOf(Looper.getMainLooper()).idle();
        waitForRequests();
        assertNull(shadowOf(page).getNextStartedActivity());
        assertNull(ShadowToast.getTextOfLatestToast());

        // Unlike KC302 above, KC301 sends a logged-out user to the login screen and finishes the
        // page.
        android.openCourse("课程KC301；");
        assertEquals(LoginActivityNew.class.getName(), started(page).getComponent().getClassName());
        assertTrue(page.isFinishing());

        // After logIn, a new page given the bare code KC301, with no surrounding text, opens the
        // course list and sets isPayment to "1".
        logIn("13800000001", "123456");
        page = Robolectric.buildActivity(MainViewPagerActivity.class, banner()).setup().get();
        page.new JavaScriptinterface(page).openCourse("KC301");
        Intent course = started(page);
        assertEquals(CourseListActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("KC301", course.getStringExtra("courseCode"));
        assertEquals("1", ApplicationContext.isPayment);
    }

    @Test
    public void aPagePostThatFailsOpensTheErrorWindowAndRetrySendsItAgain() throws Exception {
        MainViewPagerActivity page = Robolectric.buildActivity(MainViewPagerActivity.class, banner()).setup().get();
        WebView web = page.findViewById(R.id.wb_MainViewPager);
        // With the server stopped, the post below cannot connect.
        server.stop();
        // Runs a doPost through the Activity bridge as the page script would. The JSON names the
        // method and lists its argument types and values, and the last argument, 0, is the
        // callback id that later appears in Activity.callback(0.
        new JsCallJava("Activity", HostJsScope.class).call(web, "{\"method\": \"doPost\", \"types\": [\"boolean\", \"string\", \"string\", \"function\"],"
                + " \"args\": [false, \"http://www.classroom.example/ssx-student/mobile/exec\", \"{\\\"m\\\": \\\"getHomepageInfo\\\"}\", 0]}");
        // The failure swaps the WebView for the error layout.
        waitFor(() -> page.findViewById(R.id.layout_error).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, web.getVisibility());

        // The new server is stored in the field so that stopServer in AppTestCase stops this one.
        server = ClassroomServer.start();
        // Retry sends the post again; on success the error layout hides, the WebView returns and
        // the reply goes to callback 0.
        page.findViewById(R.id.b_anew_upload).performClick();
        waitFor(() -> page.findViewById(R.id.layout_error).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, web.getVisibility());
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:Activity.callback(0"));
    }

    @Test
    public void linksToThePushSiteLoadInThePageAndOthersOpenOutside() {
        MainViewPagerActivity page = Robolectric.buildActivity(MainViewPagerActivity.class, banner()).setup().get();
        WebView web = page.findViewById(R.id.wb_MainViewPager);
        String next = "http://www.classroom.example/ssx-student/mWeb/push/2.html";
        // URLs under the push path stay inside: the override returns true and the screen loads the
        // URL into the same WebView without starting anything.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, next));
        assertEquals(next, shadowOf(web).getLastLoadedUrl());
        assertNull(shadowOf(page).getNextStartedActivity());

        // A link to any other host is also intercepted, but it goes to an ACTION_VIEW intent and
        // the WebView stays on its last URL.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://news.example/a.html"));
        Intent outside = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("http://news.example/a.html", outside.getDataString());
        assertEquals(next, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void callsFromTheBridgeThreadShowTheirDialogsAndCloseThePage() throws Exception {
        MainViewPagerActivity page = Robolectric.buildActivity(MainViewPagerActivity.class, banner()).setup().get();
        MainViewPagerActivity.JavaScriptinterface android = page.new JavaScriptinterface(page);
        // fromBridgeThread runs the call on its own thread, then idles the main looper for one
        // second, so the dialog has to reach the main thread for this lookup to find it.
        fromBridgeThread(() -> android.openVideo("春", "http://www.classroom.example/v.mp4", "c.png"));
        AlertDialog notWifi = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        notWifi.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(MediaPlayActivity.class.getName(), started(page).getComponent().getClassName());

        // With network_type set to 1, openPdf is expected to end in an intent of type
        // application/pdf with no button pressed.
        SharedPreferencesUtils.setIntPreferences("local_config", "network_type", 1);
        fromBridgeThread(() -> android.openPdf("http://www.classroom.example/ssx-student/res/1001/chun.pdf"));
        assertEquals("application/pdf", started(page).getType());

        // finishActivity called from the bridge thread must finish the page.
        fromBridgeThread(android::finishActivity);
        assertTrue(page.isFinishing());
    }

    /** The first banner as the Study tab hands it on. */
    private static Intent banner() {
        // Id 1 and push page 1.html match what the first test reaches from the menu's first
        // banner.
        SchoolPushInfo info = new SchoolPushInfo();
        info.setId("1");
        info.setIsKnock("1");
        info.setPushUrl("http://www.classroom.example/ssx-student/mWeb/push/1.html");
        return new Intent(ApplicationContext.mContext, MainViewPagerActivity.class).putExtra("schoolPushInfos", info).putExtra("pos", 0);
    }

    /**
     * Unlike next(), this only waits for the intent and returns it without building the screen,
     * since these checks look only at class, extras and type.
     */
    private static Intent started(MainViewPagerActivity page) {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(page).getNextStartedActivity()) != null);
        return started[0];
    }
}
