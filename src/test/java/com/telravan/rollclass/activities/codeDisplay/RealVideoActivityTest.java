/*
 * Tests the resource page, a WebView screen opened through ActivityLauncher.showRealVideo with a
 * RepositoryBundleInfo. page() builds that info for a goods id and returns the screen that next()
 * brings up. bridge() fetches the JavaScriptinterface the screen registered as android, so tests
 * call its open methods directly and read the resulting intents through started(). The tests cover
 * the players, images, Word and PDF files the bridge opens, and link routing in the page. They
 * also cover the history record and the favourite star, which depend on logIn() from AppTestCase.
 */
package com.telravan.rollclass.activities.codeDisplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.quarirex.rollclass.media.MediaPlayActivity;
import com.telravan.rollclass.AppTestCase;
import com.telravan.rollclass.R;
import com.telravan.rollclass.bean.RepositoryBundleInfo;
import com.telravan.rollclass.bean.VideoInfo;
import com.telravan.rollclass.utils.ActivityLauncher;
import com.telravan.rollclass.utils.SQLiteUtils;
import com.telravan.rollclass.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The resource page: what its page's bridge opens, the favourite star and the history it keeps. */
public class RealVideoActivityTest extends AppTestCase {

    /**
     * Base URL for the resource files the bridge opens, such as chun.mp4, chun.mp3 and chun.pdf.
     */
    static final String RES = "http://www.classroom.example/ssx-student/res/1001/";

    /** The resource page of goods 1001 as the wait screen opens it. */
    static RealVideoActivity page(String goodsId) {
        RepositoryBundleInfo info = new RepositoryBundleInfo();
        // codeNumber is PC plus the goods id, so 1002 gives PC1002, the value the history test
        // expects back.
        info.codeNumber = "PC" + goodsId;
        info.goodsId = goodsId;
        info.goodsName = "语文·春";
        info.goodsContent = "http://www.classroom.example/ssx-student/mWeb/goods/" + goodsId + ".html";
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityLauncher.showRealVideo(caller, info);
        return next(caller, RealVideoActivity.class);
    }

    /**
     * Returns the interface the screen itself added to its WebView under the name android, not a
     * new instance.
     */
    static RealVideoActivity.JavaScriptinterface bridge(RealVideoActivity page) {
        return (RealVideoActivity.JavaScriptinterface) shadowOf((WebView) page.findViewById(R.id.wv_real_video))
                .getJavascriptInterface("android");
    }

    /**
     * Idles once and returns the next started intent, or null. It does not wait, so a start that
     * comes later needs a waitFor on peekNextStartedActivity first.
     */
    private static Intent started(RealVideoActivity page) {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(page).getNextStartedActivity();
    }

    @Test
    public void pageBridgeOpensThePlayersImagesAndFiles() {
        RealVideoActivity page = page("1001");
        RealVideoActivity.JavaScriptinterface bridge = bridge(page);

        // The video first needs the dialog's positive button; the player then receives the path
        // inside a VideoInfo held in the video bundle.
        bridge.openVideo("春 朗读", RES + "chun.mp4", RES + "chun.png");
        AlertDialog notWifi = ShadowAlertDialog.getLatestAlertDialog();
        notWifi.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent video = started(page);
        assertEquals(MediaPlayActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(RES + "chun.mp4", ((VideoInfo) video.getBundleExtra("video").getSerializable("video_info")).path);

        bridge.openAudio(RES + "chun.png", RES + "chun.mp3", "盼望着，盼望着", "春 朗读", "");
        Intent audio = started(page);
        assertEquals(AudioNewActivity.class.getName(), audio.getComponent().getClassName());
        assertEquals(RES + "chun.mp3", audio.getStringExtra("url"));

        bridge.openImage(RES + "1.png," + RES + "2.png", 1);
        Intent images = started(page);
        assertEquals(ShowWebImageActivity.class.getName(), images.getComponent().getClassName());
        assertEquals(1, images.getIntExtra("index", 0));

        // A Word file opens through an intent whose data is the URL itself.
        bridge.openWord(RES + "chun.docx");
        assertEquals(RES + "chun.docx", started(page).getDataString());

        bridge.openPdf(RES + "chun.pdf");
        // The PDF is downloaded before its view intent is sent, so the test waits with peek, which
        // leaves the intent in place for started(). The file is expected under
        // SaoSaoXue/pdfcache/.
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent pdf = started(page);
        assertEquals(Intent.ACTION_VIEW, pdf.getAction());
        assertEquals("application/pdf", pdf.getType());
        assertTrue(pdf.getData().getPath().contains("SaoSaoXue/pdfcache/"));

        // A file the server cannot deliver ends in the download-failure toast instead of an
        // intent.
        bridge.openPdf(RES + "none.pdf");
        waitFor(() -> "文件下载失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void callsFromTheBridgeThreadShowTheirDialogs() throws Exception {
        RealVideoActivity page = page("1001");
        RealVideoActivity.JavaScriptinterface bridge = bridge(page);
        fromBridgeThread(() -> bridge.openVideo("春 朗读", RES + "chun.mp4", RES + "chun.png"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(MediaPlayActivity.class.getName(), started(page).getComponent().getClassName());

        SharedPreferencesUtils.setIntPreferences("local_config", "network_type", 1);
        // As on the banner page, network_type 1 lets the PDF open with no button pressed.
        fromBridgeThread(() -> bridge.openPdf(RES + "chun.pdf"));
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertEquals("application/pdf", started(page).getType());
    }

    @Test
    public void linksOnTheSiteLoadOnceInThePageAndOthersOpenOutside() {
        RealVideoActivity page = page("1001");
        WebView web = page.findViewById(R.id.wv_real_video);
        String next = "http://www.classroom.example/ssx-student/mWeb/goods/1002.html";
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, next));
        // Links on the site load in place with ?app=android appended, so 1002.html becomes
        // 1002.html?app=android.
        assertEquals(next + "?app=android", shadowOf(web).getLastLoadedUrl());

        // Other hosts go to an ACTION_VIEW intent, and the WebView keeps the last site URL.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://news.example/a.html"));
        Intent outside = started(page);
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("http://news.example/a.html", outside.getDataString());
        assertEquals(next + "?app=android", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void viewIsKeptInHistoryAndTheStarTogglesTheFavourite() {
        RealVideoActivity guest = page("1002");
        // While logged out, the star view is invisible.
        assertEquals(View.INVISIBLE, guest.findViewById(R.id.iv_top_right).getVisibility());

        logIn("13800000001", "123456");
        // The logged-in user's history under 10001 starts empty, and one visit to 1002 records its
        // goods id and its code.
        assertTrue(SQLiteUtils.getInstance().getHistoryGoods("10001").isEmpty());
        RealVideoActivity page = page("1002");
        assertEquals("1002", SQLiteUtils.getInstance().getHistoryGoods("10001").get(0).goodsId);
        assertEquals("PC1002", SQLiteUtils.getInstance().getHistoryGoods("10001").get(0).codeNumber);

        View star = page.findViewById(R.id.iv_top_right);
        // The first click adds the favourite and the second removes it, each confirmed by a toast
        // once the server answers.
        star.performClick();
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        star.performClick();
        waitFor(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));

        RealVideoActivity saved = page("1001");
        // Goods 1001 answers the first click with a different toast from 1002, and the second
        // click still removes the favourite.
        saved.findViewById(R.id.iv_top_right).performClick();
        waitFor(() -> "已收藏".equals(ShadowToast.getTextOfLatestToast()));
        saved.findViewById(R.id.iv_top_right).performClick();
        waitFor(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
    }
}
