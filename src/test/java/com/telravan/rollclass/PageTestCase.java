package com.telravan.rollclass;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.telravan.rollclass.activities.MainMenuActivity;
import com.telravan.rollclass.http.HostJsScope;
import com.telravan.rollclass.utils.JsCallJava;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Plays the part of the app's local pages, whose scripts do not run under Robolectric: a page
 * finishing its load, a page following a link, the page's calls to the screen's "android" object,
 * and the page's posts through the HostJsScope bridge.
 */
public abstract class PageTestCase extends AppTestCase {

    /**
     * The address the page's scripts post to.
     */
    private static final String SERVER = "http://www.classroom.example/ssx-student/mobile/exec";
    /** The page's queue of waiting callbacks: each post's callback has its own index. */
    private static int queued;

    /** Logs in with the seeded account that has a class, and taps an entry of the Study tab. */
    protected static <T extends Activity> T fromStudyTab(int entry, Class<T> screen) {
        return studyTab(entry, screen).get();
    }

    /** As fromStudyTab, with the screen's lifecycle in the test's hands. */
    protected static <T extends Activity> ActivityController<T> studyTab(int entry, Class<T> screen) {
        // This account is the one with a class, which the Study tab entries need.
        logIn("13800000001", "123456");
        MainMenuActivity main = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        main.findViewById(entry).performClick();
        // The started intent is used unchanged, so its extras reach the screen.
        return Robolectric.buildActivity(screen, started(main, screen)).setup();
    }

    /** The intent of the next screen this one starts, left unopened. */
    protected static Intent started(Activity from, Class<? extends Activity> screen) {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(screen.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    /** The page's WebView on the screen. */
    protected static WebView page(Activity screen, int id) {
        return (WebView) screen.findViewById(id);
    }

    /** The object the screen gave its page as "android". */
    @SuppressWarnings("unchecked")
    protected static <T> T android(WebView page) {
        return (T) shadowOf(page).getJavascriptInterface("android");
    }

    /** Runs what the page's calls to the screen posted to the main thread. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The page the screen loaded has finished loading; gives what the screen then ran in it. */
    protected static String finishLoad(WebView page) {
        // After onPageFinished the last loaded URL is whatever the screen ran in the page, if it
        // ran anything.
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        return shadowOf(page).getLastLoadedUrl();
    }

    /** The page went on to another local page by a link, which the WebView keeps in its history. */
    protected static void follow(WebView page, String name) {
        // The first follow records the current page too, so going back from the new page reaches
        // it.
        if (page.copyBackForwardList().getSize() == 0) {
            shadowOf(page).pushEntryToHistory(shadowOf(page).getLastLoadedUrl());
        }
        String url = "file:///android_asset/myCourse/" + name;
        shadowOf(page).pushEntryToHistory(url);
        // The return value is ignored. The test loads the page as if it were not overridden.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, url);
        finishLoad(page);
    }

    /**
     * The page's post(m, params, fn) of common.js: Activity.doPost through the prompt bridge, then
     * the reply the bridge hands back to the page's callback ([ok, json]).
     */
    protected static JSONArray post(WebView page, String m, JSONObject params) throws JSONException {
        JSONObject call = new JSONObject().put("method", "doPost")
                .put("types", new JSONArray().put("boolean").put("string").put("string").put("function"))
                .put("args", new JSONArray().put(false).put(SERVER).put(params.put("m", m).toString()).put(++queued));
        // Code 200 means the bridge accepted the call. The reply comes later, as a javascript:
        // URL.
        assertEquals(200, new JSONObject(new JsCallJava("Activity", HostJsScope.class).call(page, call.toString())).getInt("code"));
        String prefix = "javascript:Activity.callback(" + queued + ", ";
        // String.valueOf lets the wait run while no URL has been loaded yet.
        waitFor(() -> String.valueOf(shadowOf(page).getLastLoadedUrl()).startsWith(prefix));
        String js = shadowOf(page).getLastLoadedUrl();
        // Drops the prefix and the last two characters, which close the call.
        // "javascript:Activity.callback(3, [true,{…}]);" yields "[true,{…}]".
        return new JSONArray(js.substring(prefix.length(), js.length() - 2));
    }

    /** The data of a successful reply the page received. */
    protected static JSONArray data(JSONArray reply) throws JSONException {
        // The first element means the request went through. The server's own success flag is
        // inside the JSON.
        assertEquals(true, reply.getBoolean(0));
        assertEquals(reply.toString(), true, reply.getJSONObject(1).getBoolean("success"));
        return reply.getJSONObject(1).getJSONArray("data");
    }
}
