/*
 * Tests the interstitial and app-open ad state kept in static fields, which each test sets
 * directly and Host.reset clears afterwards. Each asynchronous step is followed by
 * idle(Duration.ZERO) before its assertions.
 */
package app.ads;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static support.Host.idle;

import android.app.Activity;

import com.sellanor.vpnproxy.fastvpnproxy.AppOpenManagerNew;
import com.sellanor.vpnproxy.fastvpnproxy.MainAct;
import com.sellanor.vpnproxy.fastvpnproxy.base.MyApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Date;

import support.Host;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @After
    public void tearDown() {
        Host.reset();
    }

    @Test
    public void interstitialReloadsAfterNoFillAndAfterDismiss() throws Exception {
        Activity activity = Robolectric.buildActivity(MainAct.class).setup().get();
        // In this environment the load finds no ad, so it ends with loadFailed set and no ad
        // stored.
        InterstitialAdManager.loadInterstitial(activity);
        idle(Duration.ZERO);
        assertTrue(InterstitialAdManager.loadFailed);
        assertNull(InterstitialAdManager.interstitialAd);
        // Because loadFailed is set, showInterstitial clears it to start a new load, which fails
        // again after idling.
        InterstitialAdManager.showInterstitial(activity, false);
        assertFalse(InterstitialAdManager.loadFailed);
        idle(Duration.ZERO);
        assertTrue(InterstitialAdManager.loadFailed);

        // Loads an ad directly, outside InterstitialAdManager, so the test can attach
        // InterstitialShowCallback and install the ad itself.
        v3.f.a request = new v3.f.a();
        request.d.add("test-device");
        Object[] loaded = new Object[1];
        e4.a.a(activity, "unit", new v3.f(request), new e4.b() {
            @Override
            public void a(v3.m_2 error) {
            }

            @Override
            public void b(Object ad) {
                loaded[0] = ad;
            }
        });
        idle(Duration.ZERO);
        w4.iz ad = (w4.iz) loaded[0];
        ad.c.N2(new w4.sn(new InterstitialShowCallback(activity)));
        InterstitialAdManager.interstitialAd = ad;
        InterstitialAdManager.loadFailed = false;
        // isShowingAd starts true here. It ending false proves the callback's a() ran, which then
        // reloads, and that reload fails again, setting loadFailed.
        InterstitialAdManager.isShowingAd = true;
        InterstitialAdManager.showInterstitial(activity, false);
        idle(Duration.ZERO);
        assertNull(InterstitialAdManager.interstitialAd);
        assertFalse(InterstitialAdManager.isShowingAd);
        assertTrue(InterstitialAdManager.loadFailed);
    }

    @Test
    public void appOpenAdShowsOnStartThenReloadsAndExpiresAfterFourHours() {
        AppOpenManagerNew manager = new AppOpenManagerNew((MyApplication) RuntimeEnvironment.getApplication());
        manager.loadAd();
        idle(Duration.ZERO);
        x3.a first = AppOpenManagerNew.appOpenAd;
        assertNotNull(first);
        // With the flags as loadAd leaves them, onStart keeps the same ad.
        manager.onStart();
        idle(Duration.ZERO);
        assertSame(first, AppOpenManagerNew.appOpenAd);
        // Clearing wasShowingAd alone is not enough: while AppOpenManagerNew.isShowingAd is true,
        // onStart still keeps the ad.
        InterstitialAdManager.wasShowingAd = false;
        AppOpenManagerNew.isShowingAd = true;
        manager.onStart();
        idle(Duration.ZERO);
        assertSame(first, AppOpenManagerNew.appOpenAd);
        AppOpenManagerNew.isShowingAd = false;
        // Only with both showing flags false does onStart replace the ad with a newly loaded one,
        // leaving isShowingAd false afterwards.
        manager.onStart();
        idle(Duration.ZERO);
        assertNotNull(AppOpenManagerNew.appOpenAd);
        assertNotSame(first, AppOpenManagerNew.appOpenAd);
        assertFalse(AppOpenManagerNew.isShowingAd);

        // 14,399,000 ms is one second under four hours and still counts as available; exactly
        // 14,400,000 ms does not.
        manager.loadTime = new Date().getTime() - 14_399_000L;
        assertTrue(manager.isAdAvailable());
        manager.loadTime = new Date().getTime() - 14_400_000L;
        assertFalse(manager.isAdAvailable());
    }
}
