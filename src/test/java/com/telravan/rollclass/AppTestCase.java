package com.telravan.rollclass;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.example.classroom.ClassroomServer;
import com.lzy.okgo.OkGo;
import com.telravan.rollclass.bean.UserInfo;
import com.telravan.rollclass.constants.AppConfig;
import com.telravan.rollclass.http.OkHttpConnect;
import com.telravan.rollclass.impl.OkConnectCallBack;
import com.telravan.rollclass.utils.SQLiteUtils;

import okhttp3.Dispatcher;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Runs each test against a fresh server stand-in, reached through the JVM's proxy settings. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected ClassroomServer server;

    @Before
    public void startServer() throws IOException {
        // A new process starts logged out; these statics outlive a test in the same JVM.
        ApplicationContext.isLogin = false;
        ApplicationContext.isRefresh = false;
        AppConfig.loginFlg = false;
        server = ClassroomServer.start();
    }

    @After
    public void stopServer() {
        // Requests still on their way finish first: a connection handed back to the pool after the
        // eviction below would be taken by the next test's first request.
        waitForRequests();
        SQLiteUtils.getInstance().clean();
        server.stop();
        // The next test's server listens on another port: no connection to this one may be reused.
        OkGo.getInstance().getOkHttpClient().connectionPool().evictAll();
    }

    /** Runs the main looper until the condition holds (a server reply has arrived), for at most ten seconds. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until every request sent, and every request its reply sends, has been answered. */
    protected static void waitForRequests() {
        Dispatcher dispatcher = OkGo.getInstance().getOkHttpClient().dispatcher();
        do {
            waitFor(() -> dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() == 0);
        } while (dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() > 0);
    }

    /** Logs in at the server through the app's own login call, as the login screen does. */
    protected static void logIn(String phone, String password) {
        UserInfo user = new UserInfo();
        user.phoneNum = phone;
        user.pass = password;
        new OkHttpConnect(RuntimeEnvironment.getApplication(), new OkConnectCallBack() {
            public void start(Object... start) {
            }

            public void finish(Object... finish) {
            }

            public void failure(Object... failure) {
                throw new AssertionError("login refused: " + failure[failure.length - 1]);
            }

            public void success(Object... success) {
            }
        }).submitLogin(user, true);
        waitFor(() -> ApplicationContext.isLogin);
    }

    /** Waits for the next screen this one starts, and brings it up as the system would. */
    protected static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertNotNull(started[0].getComponent());
        assertEquals(screen.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(screen, started[0]).setup().get();
    }

    /** Calls a page's bridge method as the WebView does, from a background thread, then runs the main looper. */
    protected static void fromBridgeThread(Runnable call) throws InterruptedException {
        Throwable[] thrown = new Throwable[1];
        Thread bridge = new Thread(() -> {
            try {
                call.run();
            } catch (Throwable e) {
                thrown[0] = e;
            }
        });
        bridge.start();
        bridge.join();
        if (thrown[0] != null) {
            throw new AssertionError(thrown[0]);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
