/*
 * Checks the splash and start screens' timed navigation, the start screen's native ad, and the
 * settings and main screens when offline. Everything runs on Robolectric's paused main looper,
 * where time moves only when idle() or idleTo() runs tasks. Before each test setUp starts the
 * local servers API and binds the VPN service; afterwards tearDown stops the server and resets
 * static state. nextStarted pops the next intent an activity started, so each check consumes one
 * launch.
 */
package com.sellanor.vpnproxy.fastvpnproxy.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.Host.idle;
import static support.Host.nextStarted;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sellanor.vpnproxy.fastvpnproxy.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import servers.ServersApiServer;
import support.Host;

@RunWith(RobolectricTestRunner.class)
public class SplashStartTest {
    private ServersApiServer server;

    @Before
    public void setUp() throws Exception {
        server = Host.startServer();
        Host.bindVpnService();
    }

    @After
    public void tearDown() {
        server.stop();
        Host.reset();
    }

    @Test
    public void splashStartsStartScreenAfterFiveSecondsOrTwoAfterResume() {
        // Times count from before creation: nothing may be launched at 4.9 s, and StartActivity
        // must be launched, with the splash finishing, by 5.1 s.
        long created = SystemClock.uptimeMillis();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idleTo(created + 4900);
        assertNull(nextStarted(splash));
        idleTo(created + 5100);
        assertStarted(StartActivity.class, nextStarted(splash));
        assertTrue(splash.isFinishing());

        // A splash that is paused and resumed switches to a 2 s delay counted from the resume. The
        // 5 s idle afterwards shows the original 5 s timer does not launch a second time.
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        long resumed = SystemClock.uptimeMillis();
        controller.pause().resume();
        idleTo(resumed + 1900);
        assertNull(nextStarted(controller.get()));
        idleTo(resumed + 2100);
        assertStarted(StartActivity.class, nextStarted(controller.get()));
        idle(Duration.ofSeconds(5));
        assertNull(nextStarted(controller.get()));
    }

    @Test
    public void startClickOpensMainAndFinishes() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The click does not navigate at once; the main screen starts only after 300 ms of looper
        // time.
        start.findViewById(R.id.lin_start).performClick();
        assertNull(nextStarted(start));
        idle(Duration.ofMillis(300));
        assertStarted(MainActivity.class, nextStarted(start));
        assertTrue(start.isFinishing());
    }

    @Test
    public void startShowsTestNativeAd() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Idling zero time runs only the tasks already due, which is enough for the test ad to be
        // placed in adPlaceholder.
        idle(Duration.ZERO);
        ViewGroup ad = (ViewGroup) start.adPlaceholder.getChildAt(0);
        assertEquals("Test Ad", text(ad, R.id.ad_headline));
        assertEquals("This is a test native ad.", text(ad, R.id.ad_body));
        assertEquals("Open", text(ad, R.id.ad_call_to_action));
        assertEquals(View.GONE, start.topSpace.getVisibility());
    }

    @Test
    public void offlineScreensSkipRemoteConfigAndAds() {
        // A null active network makes the app treat the device as offline.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        V_SettingActivity settings = Robolectric.buildActivity(V_SettingActivity.class).setup().get();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(Duration.ZERO);
        // Offline, the splash never creates the remote config and never marks it loaded.
        assertNull(splash.firebaseRemoteConfig);
        assertFalse(splash.isConfigLoaded);
        for (Activity screen : new Activity[] {start, settings}) {
            // Both screens keep lytTempBig1 visible and put no ad in their placeholder.
            assertEquals(View.VISIBLE, screen.findViewById(R.id.lytTempBig1).getVisibility());
            assertEquals(0, ((ViewGroup) screen.findViewById(R.id.fl_adplaceholder1)).getChildCount());
        }
        assertEquals(0, main.adPlaceholder.getChildCount());
        // The screens built above may have queued launches; clearing them means the checks below
        // see only what the click starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        main.findViewById(R.id.locationSelector).performClick();
        // The expected text matches the app's string exactly, spelling included.
        assertEquals("Please check your Internet Ccnnection", ShadowToast.getTextOfLatestToast());
        // Offline, the click does not open the server list for a result.
        assertNull(shadowOf(main).getNextStartedActivityForResult());
    }

    /**
     * Turns an absolute uptime into a duration from now, e.g. created+4900 with 100 ms already
     * gone idles 4800 ms.
     */
    private static void idleTo(long uptime) {
        idle(Duration.ofMillis(uptime - SystemClock.uptimeMillis()));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void assertStarted(Class<?> type, Intent intent) {
        // Compares only the target class name, not extras or flags.
        assertEquals(type.getName(), intent.getComponent().getClassName());
    }
}
