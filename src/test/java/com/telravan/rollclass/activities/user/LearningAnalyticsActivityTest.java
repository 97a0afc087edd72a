/*
 * Opens learning analytics from the study tab. It checks the title, the page URL carrying the user
 * id and session, the user info call made after the load, and this week's numbers from the
 * getHomepageInfo reply.
 */
package com.telravan.rollclass.activities.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import com.telravan.rollclass.PageTestCase;
import com.telravan.rollclass.R;

import org.json.JSONObject;
import org.junit.Test;

/** Learning analytics (J20). */
public class LearningAnalyticsActivityTest extends PageTestCase {

    @Test
    public void thisWeeksStudy() throws Exception {
        LearningAnalyticsActivity analytics = fromStudyTab(R.id.stdy_fenxi, LearningAnalyticsActivity.class);
        assertEquals("学习分析", ((TextView) analytics.findViewById(R.id.tv_top_title)).getText().toString());
        WebView page = page(analytics, R.id.wb_learning_analytics);
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("file:///android_asset/myCourse/learningAnalysis.html?u=10001&S="));
        // finishLoad ends the page load and gives the URL loaded next, which must be the
        // getUseInfo call for user 10001.
        assertTrue(finishLoad(page).startsWith("javascript:getUseInfo('10001&"));
        // The week's data sits under weekInfo in the first element of the reply's data array, and
        // its values are those the test server holds.
        JSONObject week = data(post(page, "getHomepageInfo", new JSONObject())).getJSONObject(0).getJSONObject("weekInfo");
        assertEquals(45, week.getInt("learningTime"));
        assertEquals(2, week.getInt("errorCount"));
    }
}
