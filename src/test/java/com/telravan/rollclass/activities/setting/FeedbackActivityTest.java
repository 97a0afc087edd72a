/*
 * Covers the feedback pages reached from settings. A logged-in user gets the feedback page, which
 * receives the user info once loading finishes, submits advice and then reads it back with its
 * reply on the list page. A guest is sent to login instead. The post helper calls
 * HostJsScope.doPost with a JsCallback and returns the javascript URL that the callback loads back
 * into the page.
 */
package com.telravan.rollclass.activities.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.telravan.rollclass.ApplicationContext;
import com.telravan.rollclass.R;
import com.telravan.rollclass.activities.login.LoginActivityNew;
import com.telravan.rollclass.fragment.MeTabCase;
import com.telravan.rollclass.http.HostJsScope;
import com.telravan.rollclass.http.JsCallback;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/**
 * Settings → 意见反馈: the pages feedBack.html and feedBackList.html. No page script runs here, so the
 * test does the page's part: it calls the bridge as the page's post() does and reads what comes back.
 */
public class FeedbackActivityTest extends MeTabCase {

    private static final String SERVER = "http://www.classroom.example/ssx-student/mobile/exec";

    /** Posts as the page does through Activity.doPost, and gives the reply handed back to the page. */
    private static String post(WebView page, String params) {
        // Callback index 0 and object name "Activity" fix the prefix of the reply URL, which the
        // wait on the next line matches.
        HostJsScope.doPost(page, false, SERVER, params, new JsCallback(page, "Activity", 0));
        // Only a reply whose callback array starts with true ends this wait, so a failed post
        // never returns from here.
        waitFor(() -> shadowOf(page).getLastLoadedUrl().startsWith("javascript:Activity.callback(0, [true,"));
        return shadowOf(page).getLastLoadedUrl();
    }

    @Test
    public void feedbackIsSentAndListedWithTheReplies() {
        SettingActivity settings = openSettings(meTab("13800000001", "123456"));
        settings.findViewById(R.id.rlt_setting_feedback).performClick();
        FeedbackActivity feedback = next(settings, FeedbackActivity.class);
        WebView page = feedback.findViewById(R.id.wb_feedback);
        assertEquals("file:///android_asset/myCourse/feedBack.html", shadowOf(page).getLastLoadedUrl());
        // The page does not really load here, so onPageFinished is called by hand to trigger the
        // getUseInfo call that hands the user id and session to the page.
        shadowOf(page).getWebViewClient().onPageFinished(page, "file:///android_asset/myCourse/feedBack.html");
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().startsWith("javascript:getUseInfo('10001&" + ApplicationContext.session + "&"));

        String reply = post(page, "{\"m\": \"submitCustomerAdviceC\", \"adviceContent\": \"视频播放卡顿\", \"telNo\": \"13800000001\"}");
        assertTrue(reply, reply.contains("\"success\":true"));
        // The object registered under the name "android" is the activity's own interface, and its
        // sendError is how the page surfaces a message as a toast.
        FeedbackActivity.JavaScriptinterface android = (FeedbackActivity.JavaScriptinterface) shadowOf(page).getJavascriptInterface("android");
        android.sendError("提交成功，感谢您的反馈");
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());

        feedback.findViewById(R.id.iv_top_right_fankui).performClick();
        FeedBackListActivity list = next(feedback, FeedBackListActivity.class);
        WebView listPage = list.findViewById(R.id.wb_feedback_list);
        assertEquals("file:///android_asset/myCourse/feedBackList.html", shadowOf(listPage).getLastLoadedUrl());
        // The list must hold the advice just submitted, together with a handled reply, so the
        // submit and the list read from the same server state.
        String advices = post(listPage, "{\"m\": \"getAdviceListC\"}");
        assertTrue(advices, advices.contains("\"adviceContent\":\"视频播放卡顿\""));
        assertTrue(advices, advices.contains("\"handleResult\":\"已优化视频服务器，谢谢反馈。\""));

        // Finishing through the bridge may complete after the call returns, hence the wait instead
        // of a direct check.
        android.finishActivity();
        waitFor(feedback::isFinishing);
    }

    @Test
    public void aGuestIsAskedToLogInFirst() {
        SettingActivity settings = openSettings(meTab().get());
        settings.findViewById(R.id.rlt_setting_feedback).performClick();
        IntentForResult login = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(LoginActivityNew.class.getName(), login.intent.getComponent().getClassName());
        // Login is started for a result with request code 20, and changing that code in settings
        // breaks this check.
        assertEquals(20, login.requestCode);
    }
}
