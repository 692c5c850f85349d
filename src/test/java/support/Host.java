/*
 * Static helpers the tests share to play the Android system's part. They start the local servers
 * API and point the app at it through a system property, and hand the app the VPN service's
 * binder. They also move the paused main looper and build whichever activity another one launched.
 * reset clears static state that would otherwise leak between tests: the database, the injector,
 * VPN status listeners, lazy preferences, WorkManager instances and ad flags.
 */
package support;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import androidx.work.impl.WorkManagerImpl;

import com.sellanor.vpnproxy.fastvpnproxy.AppOpenManagerNew;
import com.sellanor.vpnproxy.fastvpnproxy.activities.SplashActivity;
import com.sellanor.vpnproxy.fastvpnproxy.base.MyApplication;
import com.sellanor.vpnproxy.fastvpnproxy.db.LocationsDatabase;
import com.sellanor.vpnproxy.fastvpnproxy.utils.AdsManager;

import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.ads.InterstitialAdManager;
import app.ads.RatingConfig;
import app.connect.MainActivity2;
import de.blinkt.openvpn.core.ConnectionStatus;
import de.blinkt.openvpn.core.VpnStatus;
import inject.Injector;

import de.blinkt.openvpn.core.OpenVPNService;
import servers.ServersApiServer;

/** What Android does around the app in the tests and the start: the system's part only. */
public final class Host {
    private Host() {}

    /**
     * Robolectric keeps one class loader for many tests, so the app's static state (and the
     * libraries') would carry over from one test to the next; call this after each test.
     */
    public static void reset() {
        // Private statics are reached by reflection; a renamed field fails the test with an
        // AssertionError instead of being skipped.
        try {
            Object database = field(LocationsDatabase.class, "instance").get(null);
            // The database is closed before the singleton is cleared, so the next getInstance
            // opens a fresh connection.
            if (database != null) ((LocationsDatabase) database).close();
            field(LocationsDatabase.class, "instance").set(null, null);
            Injector.INSTANCE.setComponent(null);
            // The lists are emptied rather than replaced, dropping listeners registered by earlier
            // activities and services.
            for (String name : new String[] {"stateListeners", "byteCountListeners"}) {
                ((List<?>) field(VpnStatus.class, name).get(null)).clear();
            }
            // Puts the VPN status back to not connected, so no test sees the previous test's
            // connection state.
            VpnStatus.updateStateString("NOPROCESS", "", 0, ConnectionStatus.LEVEL_NOTCONNECTED);
            // preferences holds a Kotlin lazy, which drops its initializer once the value is
            // computed, so both the initializer and the uninitialised marker must be put back for
            // the next read to build the preferences again.
            Object preferences = field(MyApplication.class, "preferences").get(null);
            field(preferences.getClass(), "initializer").set(preferences, app.connect.PreferencesProvider.INSTANCE);
            field(preferences.getClass(), "_value").set(preferences, kotlin.UNINITIALIZED_VALUE.INSTANCE);
            // Clearing both WorkManager instances lets a later test call WorkManager.initialize
            // again, which WorkManager otherwise rejects as a second initialisation.
            for (String name : new String[] {"sDelegatedInstance", "sDefaultInstance"}) {
                field(WorkManagerImpl.class, name).set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        MainActivity2.paused = false;
        MainActivity2.connectPending = false;
        MyApplication.hasShownRiskNotice = false;
        SplashActivity.paused = false;
        SplashActivity.launchDone = false;
        InterstitialAdManager.interstitialAd = null;
        InterstitialAdManager.loadFailed = false;
        InterstitialAdManager.isShowingAd = false;
        InterstitialAdManager.wasShowingAd = true;
        InterstitialAdManager.rateDialogShown = false;
        AppOpenManagerNew.appOpenAd = null;
        AppOpenManagerNew.isShowingAd = false;
        AdsManager.appOpenAd = null;
        AdsManager.loadTime = 0L;
        AdsManager.isShowingAd = false;
        AdsManager.currentActivity = null;
        RatingConfig.rating = 3.5F;
        j6.d.setUpdateAvailability(1);
    }

    /**
     * Finds only fields declared on the given class, not inherited ones, and opens private ones.
     */
    private static java.lang.reflect.Field field(Class<?> type, String name) throws NoSuchFieldException {
        java.lang.reflect.Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** Starts the servers API stand-in on loopback and points the app at it. */
    public static ServersApiServer startServer(Path data) throws IOException {
        // Port 0 lets the system pick a free port; the base URL carrying that port is published as
        // servers.api.url.
        ServersApiServer server = ServersApiServer.start(0, data);
        System.setProperty("servers.api.url", server.baseUrl());
        return server;
    }

    public static ServersApiServer startServer() throws IOException {
        // The path is relative to the working directory.
        return startServer(Paths.get("stubs/servers.json"));
    }

    /** Binding to the VPN service hands the app the service's binder, as the system does. */
    public static OpenVPNService bindVpnService() {
        Application app = RuntimeEnvironment.getApplication();
        // The service is created but never started; its onBind(null) binder is what any
        // bindService call for OpenVPNService receives.
        OpenVPNService service = Robolectric.buildService(OpenVPNService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, OpenVPNService.class),
                service.onBind(null));
        return service;
    }

    /** Runs the main looper's tasks due within the given time. */
    public static void idle(Duration duration) {
        // idleFor also advances the uptime clock that SystemClock.uptimeMillis reads, which is
        // what SplashStartTest's idleTo relies on.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** Lets background work (IO coroutines, the servers API) finish, running main-looper tasks. */
    public static void waitUntil(BooleanSupplier done) {
        // Polls for up to 10 s of wall time. Each pass first runs due main-looper tasks so results
        // posted back from other threads are delivered, then sleeps 20 ms to let those threads
        // progress.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The intent of the next activity the given one started, or null. */
    public static Intent nextStarted(Activity from) {
        // Pops the intent, so a second call returns the following launch or null.
        return shadowOf(from).getNextStartedActivity();
    }

    /** Starts the activity that the given one asked for, as Android does. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from) {
        Intent next = nextStarted(from);
        // A missing launch fails here with the source activity named, rather than as a null
        // pointer later.
        if (next == null) throw new AssertionError("no activity started from " + from);
        try {
            // The target class comes from the intent's component, and the intent is passed on so
            // the new activity sees its extras and data.
            Class<T> type = (Class<T>) Class.forName(next.getComponent().getClassName());
            return Robolectric.buildActivity(type, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
