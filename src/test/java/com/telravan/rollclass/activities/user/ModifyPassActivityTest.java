/*
 * Tests changing the login password from Me row 3. fromMeTab logs in, opens the screen, checks its
 * title and phone, and requests a texted code. change fills the code, the old password and the new
 * password twice, then confirms. One test changes the password and logs in again with the new one.
 * The other meets the local checks for a missing old password and a mismatch, then the server's
 * answers for a wrong code and a wrong old password.
 */
package com.telravan.rollclass.activities.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.telravan.rollclass.AccountTestCase;
import com.telravan.rollclass.ApplicationContext;
import com.telravan.rollclass.R;
import com.telravan.rollclass.activities.MainMenuActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Changing the login password from the Me tab, with a texted code and the old password. */
public class ModifyPassActivityTest extends AccountTestCase {

    private static ModifyPassActivity fromMeTab() {
        logIn("13800000001", "123456");
        MainMenuActivity main = meTab().get();
        meRow(main, 3);
        ModifyPassActivity modify = next(main, ModifyPassActivity.class);
        assertEquals(modify.getString(R.string.activity_modify_login_pass_title),
                ((TextView) modify.findViewById(R.id.tv_top_title)).getText().toString());
        assertEquals("13800000001", ((TextView) modify.findViewById(R.id.tv_validte_code_telphone1)).getText().toString());
        modify.findViewById(R.id.iv_modify_pay_pass_get_vcode).performClick();
        // Waiting for the sent toast makes sure a code exists before the tests read it through
        // lastCode.
        waitForToast(modify.getString(R.string.activity_vcode_input_code_send_success));
        return modify;
    }

    private static void change(ModifyPassActivity modify, String code, String old, String password, String again) {
        ((EditText) modify.findViewById(R.id.et_modify_pass_vcode)).setText(code);
        ((EditText) modify.findViewById(R.id.et_modify_pass_old_pass)).setText(old);
        ((EditText) modify.findViewById(R.id.et_modify_pass_new_pass)).setText(password);
        ((EditText) modify.findViewById(R.id.et_modify_pass_sure_new_pass)).setText(again);
        modify.findViewById(R.id.iv_modify_pay_pass_sure).performClick();
    }

    @Test
    public void changesThePasswordWithTheTextedCodeAndTheOldPassword() {
        ModifyPassActivity modify = fromMeTab();
        // lastCode gives the code the test server sent, in place of reading a text message.
        change(modify, server.lastCode("13800000001"), "123456", "abc456", "abc456");
        waitForToast(modify.getString(R.string.update_success));
        assertTrue(modify.isFinishing());

        // isLogin is cleared before logging in again, and the same user id with the new password
        // shows that the change held.
        ApplicationContext.isLogin = false;
        logIn("13800000001", "abc456");
        assertEquals("10001", ApplicationContext.userInfo.userId);
    }

    @Test
    public void refusesAMismatchAWrongCodeAndAWrongOldPassword() {
        ModifyPassActivity modify = fromMeTab();
        // An empty old password is refused locally before the new passwords are compared.
        change(modify, "", "", "abc456", "abc456");
        assertEquals(modify.getString(R.string.activity_modify_pay_pass_input_old_pass_not_null), ShadowToast.getTextOfLatestToast());
        // A new password that differs from its repeat is refused next, still before any request.
        change(modify, "", "123456", "abc456", "abc457");
        assertEquals(modify.getString(R.string.activity_modify_pay_pass_input_new_pass_not_equ_sure), ShadowToast.getTextOfLatestToast());

        // The real code is read before the wrong-code attempt, so it is still at hand for the
        // old-password check.
        String code = server.lastCode("13800000001");
        change(modify, wrongCode("13800000001"), "123456", "abc456", "abc456");
        waitForToast("验证码错误");
        change(modify, code, "654321", "abc456", "abc456");
        waitForToast("原密码错误");
        // After every refusal the screen stays open.
        assertFalse(modify.isFinishing());
    }
}
