/*
 * Checks the launch screen: the privacy dialog on first run, what agreeing or refusing does,
 * logging a stored account in again on later runs, and moving on when the network never answers.
 * Tests start LaunchActivity through launch and read where it went with next, which first waits
 * for the activity to finish. TestServer supplies the registration and config answers.
 */
package com.dralenor.xcflkjdf.activity;

import static android.app.AlertDialog.BUTTON_NEGATIVE;
import static android.app.AlertDialog.BUTTON_POSITIVE;
import static org.junit.Assert.*;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.dralenor.ftnet.CacheUtils;
import com.dralenor.ftnet.common.dto.RegisterUserDto;
import com.dralenor.ftnet.util.SharePreferenceUtils;
import com.dralenor.xcflkjdf.TestServer;
import com.dralenor.xcflkjdf.dialog.PrivacyDialog;
import com.dralenor.xcflkjdf.util.http.ApiClient;
import com.laojiukeji.ditu.R;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.commonsdk.UMConfigure;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.net.ServerSocket;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    LaunchActivity launch() {
        return Robolectric.buildActivity(LaunchActivity.class).setup().get();
    }

    /** Waits until the launch screen goes on; the screen it started. */
    String next(LaunchActivity a) throws Exception {
        TestServer.await(a::isFinishing);
        Intent i = shadowOf(a).getNextStartedActivity();
        // Exactly one screen is expected to be started.
        assertNull(shadowOf(a).getNextStartedActivity());
        return i.getComponent().getClassName();
    }

    @Test
    public void firstRunAgreeGoesToMain() throws Exception {
        TestServer.start();
        // Consent is withdrawn first, so the test can see the app grant it after agreement.
        LocationClient.setAgreePrivacy(false);
        LaunchActivity a = launch();
        assertEquals("地图导航", ((TextView) a.findViewById(R.id.tvAppName)).getText());
        AlertDialog d = getLatestAlertDialog();
        assertTrue(d instanceof PrivacyDialog && d.isShowing());
        d.getButton(BUTTON_POSITIVE).performClick();
        assertEquals(MainActivity.class.getName(), next(a));
        // Agreeing stores IS_READ_PRIVACY and sets up analytics and crash reporting with the
        // official channel, and the config need_pay 1 comes from the server.
        assertEquals(true, SharePreferenceUtils.get("IS_READ_PRIVACY", false));
        assertEquals("umeng-app-key official", UMConfigure.appKey + " " + UMConfigure.channel);
        assertEquals("official", CrashReport.strategy.appChannel);
        assertEquals(Map.of("need_pay", "1"), CacheUtils.configs());
        assertFalse(CacheUtils.isLogin());
        new LocationClient(a); // initSdk gave the consent
    }

    @Test
    public void disagreeClosesLaterRunLogsStoredAccountIn() throws Exception {
        TestServer.start();
        LaunchActivity a = launch();
        AlertDialog d = getLatestAlertDialog();
        d.getButton(BUTTON_NEGATIVE).performClick();
        // Idling lets the refusal finish the activity.
        shadowOf(getMainLooper()).idle();
        assertTrue(a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(false, SharePreferenceUtils.get("IS_READ_PRIVACY", false));
        // a later run: no dialog; the stored account is logged in again
        SharePreferenceUtils.put("IS_READ_PRIVACY", true);
        // The account must exist on the server and be stored locally so the next launch can log it
        // in.
        ApiClient.getApi().register(new RegisterUserDto("launch1", "abc123")).execute();
        CacheUtils.setUserNamePassword("launch1", "abc123");
        a = launch();
        // The latest dialog is still the one from the first run, so no new privacy dialog
        // appeared.
        assertSame(d, getLatestAlertDialog());
        assertEquals(MainActivity.class.getName(), next(a));
        assertTrue(CacheUtils.isLogin());
    }

    @Test
    public void timerGoesOnWhenNothingAnswers() throws Exception {
        TestScheduler clock = new TestScheduler();
        // Every computation-scheduler timer now runs on this test clock and moves only when
        // advanced.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        SharePreferenceUtils.put("IS_READ_PRIVACY", true);
        CacheUtils.exitLogin();
        // A socket that is bound but never accepts or answers leaves the app's request hanging, so
        // only the timer can move on.
        try (ServerSocket silent = new ServerSocket(0)) {
            TestServer.pointAt(silent.getLocalPort());
            LaunchActivity a = launch();
            assertNull(shadowOf(a).getNextStartedActivity());
            // Ten virtual seconds fire the launch timer while the request is still waiting.
            clock.advanceTimeBy(10, TimeUnit.SECONDS);
            shadowOf(getMainLooper()).idle();
            assertTrue(a.isFinishing());
            assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // Resetting restores the real schedulers for later tests even if an assertion fails.
            RxJavaPlugins.reset();
        }
        // Closing the socket at the end of the try lets the hanging request fail, after which the
        // loading dialog hides.
        TestServer.await(() -> !ShadowDialog.getLatestDialog().isShowing()); // the request failed
    }
}
