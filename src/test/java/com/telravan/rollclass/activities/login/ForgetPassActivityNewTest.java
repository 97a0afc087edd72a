/*
 * Tests the forgotten-password screen, which is reached from the login screen's link. A code is
 * sent to a phone, the code issued by the test server is typed back with a new password, and the
 * new password is then used to log in. fromLogin stores the login activity in a field, so the
 * first test can log in on that same screen after the reset screen finishes.
 */
package com.telravan.rollclass.activities.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.telravan.rollclass.AccountTestCase;
import com.telravan.rollclass.ApplicationContext;
import com.telravan.rollclass.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Setting a new password with a texted code, from the login screen. */
public class ForgetPassActivityNewTest extends AccountTestCase {

    /**
     * Set by fromLogin and reused after the reset screen closes.
     */
    private LoginActivityNew login;

    private ForgetPassActivityNew fromLogin() {
        login = fromMeTab(R.id.txt_login, LoginActivityNew.class);
        login.findViewById(R.id.tv_login_forget_password).performClick();
        return next(login, ForgetPassActivityNew.class);
    }

    /**
     * Sets all three fields at once; an empty string leaves that field blank.
     */
    private static void fill(ForgetPassActivityNew forget, String phone, String code, String password) {
        ((EditText) forget.findViewById(R.id.et_ft_telphone)).setText(phone);
        ((EditText) forget.findViewById(R.id.et_ft_codes)).setText(code);
        ((EditText) forget.findViewById(R.id.et_ft_new_password)).setText(password);
    }

    @Test
    public void resetsThePasswordWithTheTextedCodeAndTheNewOneLogsIn() {
        ForgetPassActivityNew forget = fromLogin();
        // Sending a code needs only the phone, so the code and password are left blank.
        fill(forget, "13800000002", "", "");
        forget.findViewById(R.id.ly_send_code).performClick();
        waitForToast(forget.getString(R.string.activity_vcode_input_code_send_success));
        // server.lastCode yields the code the server issued for this number.
        fill(forget, "13800000002", server.lastCode("13800000002"), "newpw88");
        forget.findViewById(R.id.btn_forget_finish).performClick();
        waitForToast(forget.getString(R.string.update_success));
        // The screen closes itself after a successful reset.
        assertTrue(forget.isFinishing());

        logInWith(login, "13800000002", "newpw88");
        waitFor(() -> ApplicationContext.isLogin);
        // Account 13800000002 is user 10002, so the login used the new password.
        assertEquals("10002", ApplicationContext.userInfo.userId);
    }

    @Test
    public void refusesEmptyFieldsAWrongPhoneAndAWrongCode() {
        ForgetPassActivityNew forget = fromLogin();
        // Each case blanks exactly one field. The toasts are checked at once because these checks
        // come before any request, in the order phone, code, password.
        fill(forget, "", "123456", "newpw88");
        forget.findViewById(R.id.btn_forget_finish).performClick();
        assertEquals(forget.getString(R.string.activity_phone_password_null), ShadowToast.getTextOfLatestToast());
        fill(forget, "13800000002", "", "newpw88");
        forget.findViewById(R.id.btn_forget_finish).performClick();
        assertEquals(forget.getString(R.string.activity_vcode_input_null), ShadowToast.getTextOfLatestToast());
        fill(forget, "13800000002", "123456", "");
        forget.findViewById(R.id.btn_forget_finish).performClick();
        assertEquals(forget.getString(R.string.activity_login_user_password), ShadowToast.getTextOfLatestToast());
        // A ten-digit number is refused before a code is requested; lastCode returning null shows
        // that no code was issued.
        fill(forget, "1380000000", "123456", "newpw88");
        forget.findViewById(R.id.ly_send_code).performClick();
        assertEquals(forget.getString(R.string.please_input_correct_phone_number), ShadowToast.getTextOfLatestToast());
        assertNull(server.lastCode("1380000000"));

        fill(forget, "13800000002", "", "");
        forget.findViewById(R.id.ly_send_code).performClick();
        waitForToast(forget.getString(R.string.activity_vcode_input_code_send_success));
        // wrongCode supplies an entry that the server rejects. The server's message 验证码错误 is shown
        // and the screen stays open.
        fill(forget, "13800000002", wrongCode("13800000002"), "newpw88");
        forget.findViewById(R.id.btn_forget_finish).performClick();
        waitForToast("验证码错误");
        assertFalse(forget.isFinishing());
    }
}
