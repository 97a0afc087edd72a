/*
 * Tests account registration on PhoneActivity. A code is sent once the terms are ticked, a
 * 60-second countdown runs, and the account is submitted with the code and a password. A
 * successful registration logs in and opens AddressActivity. The other tests check the order of
 * the input checks and the server's refusals of a taken number and a wrong code. server.lastCode
 * returning null shows that no code was issued for a number.
 */
package com.telravan.rollclass.activities.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.telravan.rollclass.AccountTestCase;
import com.telravan.rollclass.ApplicationContext;
import com.telravan.rollclass.R;
import com.telravan.rollclass.activities.user.AddressActivity;
import com.telravan.rollclass.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Registering a new account with a texted code. */
public class PhoneActivityTest extends AccountTestCase {

    /**
     * Sets one EditText, found by its id.
     */
    private static void fill(PhoneActivity regist, int field, String text) {
        ((EditText) regist.findViewById(field)).setText(text);
    }

    @Test
    public void registersWithTheTextedCodeThenLogsInAndAsksForTheSchool() {
        PhoneActivity regist = fromMeTab(R.id.txt_register, PhoneActivity.class);
        fill(regist, R.id.et_phone_username, "13912345678");
        ((CheckBox) regist.findViewById(R.id.cb_disclaimer)).setChecked(true);
        regist.findViewById(R.id.ly_phone_send_code).performClick();
        waitForToast(regist.getString(R.string.activity_vcode_input_code_send_success));
        TextView countDown = regist.findViewById(R.id.tv_send_phone_code);
        assertEquals("60", countDown.getText().toString());
        // Idling the main looper 61 seconds, one past the 60 on the label, lets the countdown run
        // out so the label resets to 重新发送.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重新发送", countDown.getText().toString());

        fill(regist, R.id.et_phone_code, server.lastCode("13912345678"));
        fill(regist, R.id.et_phone_password, "pw1234");
        // Registration succeeds with the issued code: AddressActivity opens with flag 4, the user
        // is logged in and the credentials are saved.
        regist.findViewById(R.id.btn_login_regist).performClick();

        AddressActivity address = next(regist, AddressActivity.class);
        assertEquals(4, address.getIntent().getIntExtra("flag", 0));
        assertTrue(ApplicationContext.isLogin);
        assertEquals("13912345678", SharedPreferencesUtils.getStringPreferences("user_info", "username"));
        assertEquals("pw1234", SharedPreferencesUtils.getStringPreferences("user_info", "password"));
        NotificationManager notices = (NotificationManager) regist.getSystemService(Context.NOTIFICATION_SERVICE);
        // Two notifications have been posted by the end of the flow.
        assertEquals(2, shadowOf(notices).size());
    }

    @Test
    public void refusesAnEmptyOrWrongPhoneUntickedTermsAndEmptyFields() {
        PhoneActivity regist = fromMeTab(R.id.txt_register, PhoneActivity.class);
        // With no phone entered, the first check fails before the terms check.
        regist.findViewById(R.id.ly_phone_send_code).performClick();
        assertEquals(regist.getString(R.string.activity_phone_password_null), ShadowToast.getTextOfLatestToast());
        // This number is refused by the format check, which only runs after the terms are ticked.
        fill(regist, R.id.et_phone_username, "12912345678");
        regist.findViewById(R.id.ly_phone_send_code).performClick();
        assertEquals(regist.getString(R.string.activity_regist_please_read_the_terms_and_conditions_and_agree),
                ShadowToast.getTextOfLatestToast());
        ((CheckBox) regist.findViewById(R.id.cb_disclaimer)).setChecked(true);
        regist.findViewById(R.id.ly_phone_send_code).performClick();
        assertEquals(regist.getString(R.string.please_input_correct_phone_number), ShadowToast.getTextOfLatestToast());

        // The register button checks the password before the code, so an empty password is
        // reported first.
        regist.findViewById(R.id.btn_login_regist).performClick();
        assertEquals(regist.getString(R.string.activity_regist_fill_password), ShadowToast.getTextOfLatestToast());
        fill(regist, R.id.et_phone_password, "pw1234");
        regist.findViewById(R.id.btn_login_regist).performClick();
        assertEquals(regist.getString(R.string.activity_regist_fill_verification_code), ShadowToast.getTextOfLatestToast());
        // None of the refused attempts produced a code for this number.
        assertNull(server.lastCode("12912345678"));

        // The terms link opens DisclaimerActivity with the disclaimer title.
        regist.findViewById(R.id.tv_disclaimer).performClick();
        DisclaimerActivity terms = next(regist, DisclaimerActivity.class);
        assertEquals(terms.getString(R.string.disclaimer_title), ((TextView) terms.findViewById(R.id.tv_top_title)).getText().toString());
    }

    @Test
    public void refusesATakenNumberAndAWrongCode() {
        PhoneActivity regist = fromMeTab(R.id.txt_register, PhoneActivity.class);
        ((CheckBox) regist.findViewById(R.id.cb_disclaimer)).setChecked(true);
        // 13800000001 is an existing account, so the server refuses to send a code to it.
        fill(regist, R.id.et_phone_username, "13800000001");
        regist.findViewById(R.id.ly_phone_send_code).performClick();
        waitForToast(regist.getString(R.string.activity_regist_registered_mobile_phone_number));
        assertNull(server.lastCode("13800000001"));

        fill(regist, R.id.et_phone_username, "13912345678");
        regist.findViewById(R.id.ly_phone_send_code).performClick();
        waitForToast(regist.getString(R.string.activity_vcode_input_code_send_success));
        fill(regist, R.id.et_phone_code, wrongCode("13912345678"));
        fill(regist, R.id.et_phone_password, "pw1234");
        regist.findViewById(R.id.btn_login_regist).performClick();
        waitForToast(regist.getString(R.string.activity_regist_verification_code_error));
        // After a wrong code the user is not logged in and no screen is started.
        assertTrue(!ApplicationContext.isLogin && shadowOf(regist).getNextStartedActivity() == null);
    }
}
