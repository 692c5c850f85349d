/*
 * Drives MainActivity, SplashActivity and StartActivity under Robolectric to check the delayed
 * location label, the drawer's navigation, the exit dialog, launches from a notification, the ad
 * unit ids set during setup, the review and update flows and the fallbacks taken when an ad fails.
 * Every test builds activities through the main helper, which also drains work posted at time
 * zero. Later delays are reached by advancing virtual time with Host.idle. Started intents are
 * taken one at a time with Host.nextStarted and reduced by target to one string that can be
 * compared. A ServersApiServer and the VPN service binding are set up before each test and torn
 * down after it.
 */
package app.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.Host.idle;
import static support.Host.nextStarted;

import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import com.sellanor.vpnproxy.fastvpnproxy.MainAct;
import com.sellanor.vpnproxy.fastvpnproxy.R;
import com.sellanor.vpnproxy.fastvpnproxy.activities.AppsActivity;
import com.sellanor.vpnproxy.fastvpnproxy.activities.MainActivity;
import com.sellanor.vpnproxy.fastvpnproxy.activities.SplashActivity;
import com.sellanor.vpnproxy.fastvpnproxy.activities.StartActivity;
import com.sellanor.vpnproxy.fastvpnproxy.activities.V_SettingActivity;
import com.sellanor.vpnproxy.fastvpnproxy.base.MyApplication;
import com.sellanor.vpnproxy.fastvpnproxy.utils.AdsManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.ads.InterstitialAdManager;
import app.ads2.StartAdFailedListener;
import servers.ServersApiServer;
import support.Host;
import timber.log.Timber;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * The drawer's share1 item and the exit dialog's rate button both start this store URI. Those
     * intents carry data but no component, so target returns the URI itself.
     */
    private static final String MARKET = "market://details?id=com.sellanor.vpnproxy.fastvpnproxy";
    /**
     * Created in setUp and stopped in tearDown, so every test gets its own server and none is left
     * running.
     */
    private ServersApiServer server;

    @Before
    public void setUp() throws Exception {
        // Both calls finish before any test builds an activity, so the server and the VPN binding
        // are ready during activity setup.
        server = Host.startServer();
        Host.bindVpnService();
    }

    @After
    public void tearDown() {
        server.stop();
        // Removes the log collector planted by the notification test, so later tests never write
        // into its stale list.
        Timber.uprootAll();
        Host.reset();
    }

    @Test
    public void setupShowsLocationAfterCountdownAndDrawerItemsOpenTheirScreens() {
        // The time is read before the activity is built, so the later idle can aim at a fixed
        // offset from creation rather than from when setup returned.
        long created = SystemClock.uptimeMillis();
        MainActivity main = main(new Intent());
        TextView country = main.findViewById(R.id.currentCountry);
        // Blanking the label means a later non-empty value must have been written after this
        // point, not during setup.
        country.setText("");
        // Idles until 3900 ms after creation; if setup took 600 ms, this idles 3300 ms. The empty
        // label and the inert apps button checked next show the countdown has not ended yet.
        idle(Duration.ofMillis(created + 3900 - SystemClock.uptimeMillis()));
        // Drops intents queued during setup, such as the review dialog launch, so nextStarted sees
        // only what the click starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        main.findViewById(R.id.appsVpn).performClick();
        assertNull(nextStarted(main));
        assertEquals("", country.getText().toString());
        // Another 200 ms brings the clock to about 4100 ms after creation, past the countdown. The
        // label now reads Auto and the same button opens AppsActivity.
        idle(Duration.ofMillis(200));
        assertEquals("Auto", country.getText().toString());
        main.findViewById(R.id.appsVpn).performClick();
        assertEquals(AppsActivity.class.getName(), target(nextStarted(main)));

        main.findViewById(R.id.openMenu).performClick();
        DrawerLayout drawer = main.findViewById(R.id.drawerLayout);
        // The drawer slides open over time, so it needs an idle, one forced computeScroll and a
        // second idle before isDrawerOpen holds.
        idle(Duration.ofMillis(500));
        drawer.computeScroll();
        idle(Duration.ofMillis(500));
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // Each row pairs a menu id with the string target should return for the intent that item
        // starts. That is a class name for screens, the chooser action for share, and a store URI
        // for the two market links.
        Object[][] items = {{R.id.about, MainAct.class.getName()}, {R.id.share, Intent.ACTION_CHOOSER},
                {R.id.settings, V_SettingActivity.class.getName()}, {R.id.share1, MARKET},
                {R.id.moreApps, "market://search?q=pub:Fast%20VPN%20Proxy"}};
        NavigationView nav = main.findViewById(R.id.navView);
        for (Object[] item : items) {
            // Each menu action must start exactly one new intent, and nextStarted consumes it
            // before the next item fires.
            nav.getMenu().performIdentifierAction((Integer) item[0], 0);
            assertEquals(item[1], target(nextStarted(main)));
        }
    }

    @Test
    public void exitDialogShowsAdAndItsButtonsCancelRateAndExit() {
        MainActivity main = main(new Intent());
        // Back opens the exit dialog instead of finishing. The zero-length idle lets the native ad
        // fill exitAdPlaceholder before the headline is read.
        main.onBackPressed();
        idle(Duration.ZERO);
        Dialog dialog = main.exitDialog;
        assertTrue(dialog.isShowing());
        assertEquals("Test Ad", headline(main.exitAdPlaceholder));
        dialog.findViewById(R.id.btn_exit_cancel).performClick();
        // Cancel dismisses with a delay: the dialog is still up right after the click and is gone
        // once 300 ms have passed.
        assertTrue(dialog.isShowing());
        idle(Duration.ofMillis(300));
        assertFalse(dialog.isShowing());

        main.onBackPressed();
        // Cleared so the next started intent can only come from the rate button.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        main.exitDialog.findViewById(R.id.btn_exit_rate).performClick();
        idle(Duration.ofMillis(300));
        assertEquals(MARKET, target(nextStarted(main)));
        assertFalse(main.exitDialog.isShowing());

        main.onBackPressed();
        // Reset here, so a true value afterwards can only come from the yes button.
        InterstitialAdManager.isShowingAd = false;
        main.exitDialog.findViewById(R.id.btn_exit_yes).performClick();
        idle(Duration.ofMillis(300));
        assertTrue(main.isFinishing());
        assertTrue(InterstitialAdManager.isShowingAd);
    }

    @Test
    public void riskNotificationOpensMainScreenWithoutAppOpenAd() {
        // Reads the notification posted with id 55. Its contentIntent is what a tap would fire,
        // and the shadow exposes the intent saved inside it.
        PendingIntent tap = shadowOf(MyApplication.NotificationHelper.getNotificationManager())
                .getNotification(55).contentIntent;
        Intent intent = shadowOf(tap).getSavedIntent();
        assertEquals(MainActivity.class.getName(), target(intent));
        assertTrue(intent.getBooleanExtra("from_notification", false));
        List<String> logs = new ArrayList<>();
        // Collects every Timber message, so the test can check whether the app-open failure was
        // logged.
        Timber.plant(new Timber.Tree() {
            @Override
            protected void log(int priority, String tag, String message, Throwable t) {
                logs.add(message);
            }
        });
        MainActivity main = main(intent);
        assertSame(main, AdsManager.currentActivity);
        // While the current activity's intent carries from_notification, onResume never reaches
        // the point where it logs the app-open failure.
        AdsManager.instance.onResume();
        assertFalse(logs.contains("Can not show AppOpenAd"));
        // Swapping in a plain intent removes the flag. With no ad loaded, the next onResume logs
        // the failure.
        main.setIntent(new Intent());
        AdsManager.instance.onResume();
        assertTrue(logs.contains("Can not show AppOpenAd"));

        // A one-element array lets the anonymous callback below record that it ran.
        boolean[] shown = new boolean[1];
        w4.bh ad = new w4.bh(new w4.ko());
        ad.b.c = new v3.l_2() {
            @Override
            public void c() {
                shown[0] = true;
            }
        };
        // The ad and a load time of now are set together. After onResume and one idle the callback
        // must have set shown[0], which proves the ad was shown.
        AdsManager.appOpenAd = ad;
        AdsManager.loadTime = System.currentTimeMillis();
        AdsManager.instance.onResume();
        idle(Duration.ZERO);
        assertTrue(shown[0]);
    }

    @Test
    public void remoteConfigSetsUnitIdsAndLoadsAds() {
        // Every id is seeded with x, so the empty strings expected after setup show that all five
        // fields were overwritten while the activity was being set up.
        setUnitIds("x");
        MainActivity main = main(new Intent());
        assertUnitIds("");
        assertTrue(main.reviewRequested && main.adLoaded);
        assertEquals("Test Ad", headline(main.adPlaceholder));

        // The ids are reseeded so the splash screen's own config load is checked on its own. The
        // test also expects the interstitial load that follows to report failure.
        setUnitIds("x");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(Duration.ZERO);
        assertUnitIds("");
        assertTrue(splash.isConfigLoaded && splash.finished && SplashActivity.launchDone);
        assertTrue(InterstitialAdManager.loadFailed);
    }

    @Test
    public void reviewRequestOpensReviewDialog() {
        MainActivity main = main(new Intent());
        // The first intent started by a new MainActivity is the review dialog wrapper. Only the
        // presence of its extras is checked, not their values.
        Intent review = nextStarted(main);
        assertEquals(PlayCoreDialogWrapperActivity.class.getName(), target(review));
        assertNotNull(review.getParcelableExtra("confirmation_intent"));
        assertTrue(review.hasExtra("window_flags"));
        assertNotNull(review.getParcelableExtra("result_receiver"));
    }

    @Test
    public void resumeStartsUpdateFlowOnlyWhenUpdateInProgress() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle(Duration.ZERO);
        // The first setup already resumed once without making a request. The pause and resume
        // after setUpdateAvailability(3) must then start the flow with request code 58.
        assertNull(shadowOf(controller.get()).getLastIntentSenderRequest());
        j6.d.setUpdateAvailability(3);
        controller.pause().resume();
        idle(Duration.ZERO);
        assertEquals(58, shadowOf(controller.get()).getLastIntentSenderRequest().requestCode);
    }

    @Test
    public void adFailuresShowTheAdFrames() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        MainActivity main = main(new Intent());
        // Opens the exit dialog so its views exist before ExitAdFailedListener is driven.
        main.onBackPressed();
        assertShownOnFailure(new StartAdFailedListener(start), start.bigAdFrame, start.adPlaceholder, start.topSpace);
        assertShownOnFailure(new AdFailedListener(main), main.bigAdContainer, main.adPlaceholder, main.topSpace);
        assertShownOnFailure(new ExitAdFailedListener(main), main.exitAdContainer, main.exitAdPlaceholder, main.exitSpace);
        // Unlike the frames, the exit ads layout stays hidden after the exit listener's failure.
        assertEquals(View.GONE, main.exitAdsLayout.getVisibility());
    }

    /**
     * setup runs create, start and resume, and the zero idle then runs anything those steps posted
     * to the main looper.
     */
    private static MainActivity main(Intent intent) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle(Duration.ZERO);
        return main;
    }

    /**
     * Hides every frame first, so VISIBLE afterwards can only have been set by the listener. The
     * listener is then given one failure object built from 3 and "No fill.".
     */
    private static void assertShownOnFailure(v3.c listener, View... frames) {
        for (View frame : frames) frame.setVisibility(View.GONE);
        listener.c(new v3.m_2(3, "No fill."));
        for (View frame : frames) assertEquals(View.VISIBLE, frame.getVisibility());
    }

    /**
     * Writes the same id into all five static unit id fields read by the ad code.
     */
    private static void setUnitIds(String id) {
        InterstitialAdManager.appOpenAdUnitId = id;
        InterstitialAdManager.interstitialAdUnitId = id;
        InterstitialAdManager.nativeAdUnitId = id;
        InterstitialAdManager.nativeAdUnitIdSecond = id;
        InterstitialAdManager.nativeAdUnitIdThird = id;
    }

    private static void assertUnitIds(String id) {
        for (String unit : new String[] {InterstitialAdManager.appOpenAdUnitId, InterstitialAdManager.interstitialAdUnitId,
                InterstitialAdManager.nativeAdUnitId, InterstitialAdManager.nativeAdUnitIdSecond,
                InterstitialAdManager.nativeAdUnitIdThird}) {
            assertEquals(id, unit);
        }
    }

    /**
     * Expects an inflated ad view as the slot's first child. An empty slot makes getChildAt return
     * null, and the call then throws.
     */
    private static String headline(android.view.ViewGroup slot) {
        return ((TextView) slot.getChildAt(0).findViewById(R.id.ad_headline)).getText().toString();
    }

    /**
     * Checks the component class first, then the data URI, then the action. The share chooser has
     * neither a component nor data, so it yields ACTION_CHOOSER, while a market link yields its
     * URI.
     */
    private static String target(Intent intent) {
        if (intent.getComponent() != null) return intent.getComponent().getClassName();
        return intent.getData() != null ? intent.getData().toString() : intent.getAction();
    }
}
