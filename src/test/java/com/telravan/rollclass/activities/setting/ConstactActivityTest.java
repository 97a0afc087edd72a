/*
 * Checks that the contact-us row and the about row in settings both open the same contact page,
 * checking the page's title and its back button for each row.
 */
package com.telravan.rollclass.activities.setting;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.telravan.rollclass.R;
import com.telravan.rollclass.fragment.MeTabCase;

import org.junit.Test;

/** Settings → 联系我们 and 关于: the contact page. */
public class ConstactActivityTest extends MeTabCase {

    @Test
    public void contactUsAndAboutShowTheContactPage() {
        SettingActivity settings = openSettings(meTab().get());
        // One settings screen serves both rows, and each contact page is closed by its back button
        // before the next row is clicked.
        for (int row : new int[]{R.id.rlt_setting_contact_us, R.id.rlt_setting_about_us}) {
            settings.findViewById(row).performClick();
            ConstactActivity contact = next(settings, ConstactActivity.class);
            assertEquals("联系我们", ((TextView) contact.findViewById(R.id.tv_top_title)).getText().toString());
            contact.findViewById(R.id.iv_top_left).performClick();
            assertEquals(true, contact.isFinishing());
        }
    }
}
