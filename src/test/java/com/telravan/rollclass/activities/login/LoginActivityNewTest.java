/*
 * Covers LoginActivityNew with a phone and password and with WeChat. The password tests check what
 * a login leaves behind: the result code and user extra, the session, and the saved credentials.
 * They also check the order of the empty-field checks and the server's refusal message. The WeChat
 * test first sees the missing-WeChat dialog. It then swaps in a proxy IWXAPI through reflection
 * and delivers an auth response through WXEntryActivity, which leads to WXLoginActivity and on to
 * the main screen.
 */
package com.telravan.rollclass.activities.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.telravan.rollclass.AccountTestCase;
import com.telravan.rollclass.ApplicationContext;
import com.telravan.rollclass.R;
import com.telravan.rollclass.activities.MainMenuActivity;
import com.telravan.rollclass.bean.UserInfo;
import com.telravan.rollclass.utils.SharedPreferencesUtils;
import com.telravan.rollclass.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

/** Logging in with phone and password, or with WeChat. */
public class LoginActivityNewTest extends AccountTestCase {

    @Test
    public void logsInKeepsTheSessionAndCredentialsAndGoesToTheMainScreen() {
        LoginActivityNew login = fromMeTab(R.id.txt_login, LoginActivityNew.class);
        logInWith(login, "13800000001", "123456");

        // On success the screen starts the main menu, finishes itself and sets result code 20,
        // with the UserInfo in the user_info extra.
        next(login, MainMenuActivity.class);
        assertTrue(login.isFinishing());
        assertEquals(20, shadowOf(login).getResultCode());
        assertEquals("10001", ((UserInfo) shadowOf(login).getResultIntent().getSerializableExtra("user_info")).userId);
        assertFalse(ApplicationContext.session.isEmpty());
        // The username and password are stored in the user_info preferences, with auto_login set
        // to true.
        assertEquals("13800000001", SharedPreferencesUtils.getStringPreferences("user_info", "username"));
        assertEquals("123456", SharedPreferencesUtils.getStringPreferences("user_info", "password"));
        assertTrue(SharedPreferencesUtils.getBooleanPreferences("user_info", "auto_login"));
    }

    @Test
    public void refusesEmptyFieldsAndShowsTheServersMessageForAWrongPassword() {
        LoginActivityNew login = fromMeTab(R.id.txt_login, LoginActivityNew.class);
        // Empty fields are refused without a request, in this order: username first, then
        // password.
        logInWith(login, "", "");
        assertEquals(login.getString(R.string.activity_login_username_or_pass_is_null), ShadowToast.getTextOfLatestToast());
        logInWith(login, "13800000001", "");
        assertEquals(login.getString(R.string.activity_modify_pay_pass_input_new_pass_not_null), ShadowToast.getTextOfLatestToast());

        // A wrong password does reach the server, so its message is awaited; the user stays logged
        // out and the screen stays open.
        logInWith(login, "13800000001", "654321");
        waitForToast("用户名或密码错误");
        assertFalse(ApplicationContext.isLogin);
        assertFalse(login.isFinishing());
    }

    @Test
    public void weChatIsMissingHereAndAWeChatCodeReachesTheLogin() throws Exception {
        LoginActivityNew login = fromMeTab(R.id.txt_login, LoginActivityNew.class);
        login.findViewById(R.id.ly_login_wx).performClick();
        // The message of the dialog is compared with the activity_pay_does_not_login_WeChat_title
        // resource.
        AlertDialog missing = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(login.getString(R.string.activity_pay_does_not_login_WeChat_title), shadowOf(missing).getMessage().toString());

        // Where WeChat is installed, the login asks it for a code, which WeChat hands to WXEntryActivity.
        Field api = LoginActivityNew.class.getDeclaredField("msgApi");
        // msgApi is private, so it must be made accessible before it can be replaced.
        api.setAccessible(true);
        // Every call on the proxy returns 570425345 for getWXAppSupportAPI and false otherwise. A
        // msgApi method whose return type accepts neither value would make the proxy throw
        // ClassCastException.
        api.set(login, Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[] {IWXAPI.class},
                (proxy, method, args) -> method.getName().equals("getWXAppSupportAPI") ? 570425345 : false));
        login.findViewById(R.id.ly_login_wx).performClick();
        SendAuth.Resp resp = new SendAuth.Resp();
        // This code reaches WXLoginActivity as its unionid extra.
        resp.code = "wx-union-30001";
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(resp);

        WXLoginActivity choice = next(login, WXLoginActivity.class);
        assertEquals("wx-union-30001", choice.getIntent().getStringExtra("unionid"));
        // tv_tg leads on to the main menu, with the user logged in and the unionid saved under
        // local_config.
        choice.findViewById(R.id.tv_tg).performClick();
        next(choice, MainMenuActivity.class);
        assertTrue(ApplicationContext.isLogin);
        assertEquals("wx-union-30001", SharedPreferencesUtils.getStringPreferences("local_config", "unionid"));
    }
}
