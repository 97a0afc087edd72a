/*
 * Tests the wait screen that sits between a scanned code and its resource page, and opens it
 * through the same launcher call the app uses. waitScreen fills a RepositoryBundleInfo, lets
 * ActivityLauncher.showNewLoadWait start the screen from a bare caller activity, and builds the
 * recorded intent into a live activity. One test checks that the resource page appears only after
 * at least one second and receives the goods data. The other checks the toast for goods with
 * nothing to show, and that Back during the wait stops the page from ever opening.
 */
package com.telravan.rollclass.activities.scanCode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;

import com.telravan.rollclass.AppTestCase;
import com.telravan.rollclass.activities.codeDisplay.RealVideoActivity;
import com.telravan.rollclass.bean.RepositoryBundleInfo;
import com.telravan.rollclass.utils.ActivityLauncher;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** The wait screen between a code and its resource page. */
public class NetworkScanWaitNewActivityTest extends AppTestCase {

    /**
     * A plain Activity, set up once per test instance, gives the launcher a context, so the intent
     * it records as started is exactly what showNewLoadWait built.
     */
    private final Activity caller = Robolectric.buildActivity(Activity.class).setup().get();

    /** The wait screen as a scan, a favourite or the history opens it for the goods. */
    private NetworkScanWaitNewActivity waitScreen(String goodsId) {
        RepositoryBundleInfo info = new RepositoryBundleInfo();
        info.codeNumber = "PC" + goodsId;
        info.goodsId = goodsId;
        info.goodsName = "语文·春";
        ActivityLauncher.showNewLoadWait(caller, info);
        // getNextStartedActivity takes the intent off the caller's shadow, so each waitScreen call
        // reads only the intent its own launch produced.
        Intent intent = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(NetworkScanWaitNewActivity.class, intent).setup().get();
    }

    @Test
    public void resourcePageOpensAfterAtLeastOneSecond() {
        // The start time is taken before the screen is built, so the gap checked below covers the
        // setup and the whole wait.
        long start = SystemClock.uptimeMillis();
        NetworkScanWaitNewActivity wait = waitScreen("1001");

        RealVideoActivity page = next(wait, RealVideoActivity.class);
        assertTrue(SystemClock.uptimeMillis() - start >= 1000);
        assertTrue(wait.isFinishing());
        // waitScreen never sets goodsContent, so the URL checked next reaches the page's intent
        // only through the wait screen, while codeNumber passes through unchanged as "PC" plus the
        // id.
        RepositoryBundleInfo info = (RepositoryBundleInfo) page.getIntent().getBundleExtra("repository").getSerializable("repository_info");
        assertEquals("http://www.classroom.example/ssx-student/mWeb/goods/1001.html", info.goodsContent);
        assertEquals("PC1001", info.codeNumber);
    }

    @Test
    public void goodsWithNothingToShowIsToldAndBackCancelsTheWait() {
        // Goods 9999 is expected to have no resource, so the screen finishes by itself and the
        // toast is the only outcome.
        NetworkScanWaitNewActivity empty = waitScreen("9999");
        waitFor(empty::isFinishing);
        assertEquals("该二维码没有对应的资源", ShadowToast.getTextOfLatestToast());

        NetworkScanWaitNewActivity left = waitScreen("1001");
        // The 300 ms uptime wait puts the Back press well inside the one-second minimum.
        long replied = SystemClock.uptimeMillis() + 300;
        waitFor(() -> SystemClock.uptimeMillis() >= replied);
        left.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(left.isFinishing());
        // Idling the main looper two seconds past the Back press runs any delayed step, and a null
        // next intent shows the page was never started.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertNull(shadowOf(left).getNextStartedActivity());
    }
}
