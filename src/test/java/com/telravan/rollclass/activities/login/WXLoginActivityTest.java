/*
 * Tests start-up when a WeChat unionid is saved locally and show_phone is set. LoadingActivity
 * opens WXLoginActivity with that unionid, and the user either binds an existing account through
 * WXBindActivity or registers a new one through PhoneActivity. Both paths end logged in, with the
 * saved unionid cleared to an empty string.
 */
package com.telravan.rollclass.activities.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.EditText;

import com.telravan.rollclass.AccountTestCase;
import com.telravan.rollclass.ApplicationContext;
import com.telravan.rollclass.R;
import com.telravan.rollclass.activities.LoadingActivity;
import com.telravan.rollclass.activities.MainMenuActivity;
import com.telravan.rollclass.activities.user.AddressActivity;
import com.telravan.rollclass.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The start with a saved WeChat unionid that no account is bound to yet: bind one, or register one. */
public class WXLoginActivityTest extends AccountTestCase {

    private static WXLoginActivity startWithUnboundWeChat() {
        // Both preferences are written before LoadingActivity is built, because the start of
        // WXLoginActivity with this unionid depends on them.
        SharedPreferencesUtils.setBooleanPreferences("local_config", "show_phone", true);
        SharedPreferencesUtils.setStringPreferences("local_config", "unionid", "wx-union-30002");
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        WXLoginActivity choice = next(loading, WXLoginActivity.class);
        assertEquals("wx-union-30002", choice.getIntent().getStringExtra("unionid"));
        return choice;
    }

    @Test
    public void bindsTheWeChatToAnExistingAccount() {
        WXLoginActivity choice = startWithUnboundWeChat();
        // The bind path takes an existing phone and password.
        choice.findViewById(R.id.btn_login_bind).performClick();
        WXBindActivity bind = next(choice, WXBindActivity.class);
        ((EditText) bind.findViewById(R.id.et_login_wx_username)).setText("13800000001");
        ((EditText) bind.findViewById(R.id.et_login_wx_password)).setText("123456");
        bind.findViewById(R.id.btn_login_wx_bind).performClick();

        // It opens the main screen at once, and closes when the school check that follows finds a school.
        waitFor(bind::isFinishing);
        next(bind, MainMenuActivity.class);
        assertEquals("10001", ApplicationContext.userInfo.userId);
        // Once bound, the saved unionid is cleared to an empty string.
        assertEquals("", SharedPreferencesUtils.getStringPreferences("local_config", "unionid"));
        assertEquals("13800000001", SharedPreferencesUtils.getStringPreferences("user_info", "username"));
    }

    @Test
    public void registersANewAccountAndBindsTheWeChatToIt() {
        WXLoginActivity choice = startWithUnboundWeChat();
        // The register path reuses the normal PhoneActivity flow.
        choice.findViewById(R.id.btn_login_regist).performClick();
        PhoneActivity regist = next(choice, PhoneActivity.class);
        ((EditText) regist.findViewById(R.id.et_phone_username)).setText("13912345670");
        ((CheckBox) regist.findViewById(R.id.cb_disclaimer)).setChecked(true);
        regist.findViewById(R.id.ly_phone_send_code).performClick();
        waitForToast(regist.getString(R.string.activity_vcode_input_code_send_success));
        ((EditText) regist.findViewById(R.id.et_phone_code)).setText(server.lastCode("13912345670"));
        ((EditText) regist.findViewById(R.id.et_phone_password)).setText("pw5678");
        regist.findViewById(R.id.btn_login_regist).performClick();

        next(regist, AddressActivity.class);
        // The unionid is cleared after AddressActivity has started, so the test polls for it.
        waitFor(() -> SharedPreferencesUtils.getStringPreferences("local_config", "unionid").isEmpty());
        assertTrue(ApplicationContext.isLogin);
        assertEquals("13912345670", SharedPreferencesUtils.getStringPreferences("user_info", "username"));
    }
}
