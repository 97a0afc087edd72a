/*
 * Opens the full-screen picture viewer through the resource page's bridge, with three
 * comma-separated URLs and index 1. It checks that the pager holds three pages and starts on the
 * second, and that the back button finishes it.
 */
package com.telravan.rollclass.activities.codeDisplay;

import static com.telravan.rollclass.activities.codeDisplay.RealVideoActivityTest.RES;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;

import com.telravan.rollclass.AppTestCase;
import com.telravan.rollclass.R;

import org.junit.Test;

/** The full-screen pictures a resource page opens. */
public class ShowWebImageActivityTest extends AppTestCase {

    @Test
    public void picturesOpenFullScreenAtTheTappedOne() {
        RealVideoActivity page = RealVideoActivityTest.page("1001");
        RealVideoActivityTest.bridge(page).openImage(RES + "1.png," + RES + "2.png," + RES + "3.png", 1);
        ShowWebImageActivity images = next(page, ShowWebImageActivity.class);

        ViewPager pager = images.findViewById(R.id.vp_page_viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        images.findViewById(R.id.iv_back).performClick();
        assertTrue(images.isFinishing());
    }
}
