/*
 * Installs fake packages, opens AppsActivity and follows one app through the VPN switch. Turning
 * the switch off records the package in the apps_using preference set, which also reaches the
 * profile's mAllowedAppsVpn. Turning it back on empties the set on disk, and the reset button
 * turns every app back on and removes the key.
 */
package com.sellanor.vpnproxy.fastvpnproxy.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.QueuedWork;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.sellanor.vpnproxy.fastvpnproxy.R;
import com.sellanor.vpnproxy.fastvpnproxy.base.MyApplication;
import com.sellanor.vpnproxy.fastvpnproxy.models.AppModel;
import com.sellanor.vpnproxy.fastvpnproxy.models.Location;
import com.sellanor.vpnproxy.fastvpnproxy.remote.ProfileFetcher;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import de.blinkt.openvpn.core.ProfileManager;
import support.Host;

@RunWith(RobolectricTestRunner.class)
public class AppsActivityTest {

    @After
    public void tearDown() {
        Host.reset();
    }

    /**
     * Registers a package with the shadow package manager, where only its requested permissions
     * vary. The clock app, which lacks INTERNET, is expected to be missing from the list.
     */
    private static void install(String packageName, String... permissions) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.requestedPermissions = permissions;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.name = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private static String count(AppsActivity activity) {
        return ((TextView) activity.findViewById(R.id.count)).getText().toString();
    }

    @Test
    public void excludesAppsAndAllowsAllAgain() throws Exception {
        install("org.example.mail", Manifest.permission.INTERNET);
        install("org.example.maps", Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.INTERNET);
        install("org.example.clock", Manifest.permission.WAKE_LOCK);
        AppsActivity activity = Robolectric.buildActivity(AppsActivity.class).setup().get();
        // The adapter is created later rather than during setup, so the test waits for it before
        // reading the apps.
        Host.waitUntil(() -> activity.getAppsAdapter() != null);
        List<AppModel> apps = activity.getAppsAdapter().getApps();
        assertEquals(Set.of("org.example.mail", "org.example.maps"),
                apps.stream().map(AppModel::getPackageName).collect(Collectors.toSet()));
        assertEquals("2 apps use the VPN", count(activity));

        RecyclerView list = activity.findViewById(R.id.list);
        // Lets the RecyclerView lay out its rows, so findViewHolderForAdapterPosition returns a
        // holder.
        Host.idle(Duration.ofMillis(100));
        // The list order is not fixed, so the row holding the mail app is looked up.
        int row = apps.get(0).getPackageName().equals("org.example.mail") ? 0 : 1;
        SwitchCompat activate = list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.activate);
        activate.performClick();
        assertFalse(apps.get(row).isActive());
        // Switching mail off stores its package in apps_using and lowers the count from 2 to 1.
        assertEquals(Set.of("org.example.mail"), MyApplication.NotificationHelper.getPreferences().getStringSet("apps_using", null));
        assertEquals("1 apps use the VPN", count(activity));

        Location location = new Location();
        location.setCountryCode("us");
        location.setIp("127.0.0.11");
        // The profile built for this location takes its mAllowedAppsVpn from the stored set, so it
        // holds the mail package.
        assertEquals(0, ProfileFetcher.INSTANCE.getProfile(activity, location));
        assertEquals(Set.of("org.example.mail"),
                ProfileManager.getInstance(activity).getProfileByName(location.getProfileName()).mAllowedAppsVpn);

        activate.performClick();
        assertTrue(apps.get(row).isActive());
        // Switching back on leaves an empty set rather than removing the key.
        assertEquals(Set.of(), MyApplication.NotificationHelper.getPreferences().getStringSet("apps_using", null));
        // Waits for the pending preference writes to reach disk, so the XML file is read in its
        // new state.
        QueuedWork.waitToFinish();
        File stored = new File(activity.getDataDir(), "shared_prefs/" + activity.getPackageName() + "_preferences.xml");
        assertFalse(Files.readString(stored.toPath()).contains("org.example.mail"));
        // Switches mail off again, so the reset below has an exclusion to undo.
        activate.performClick();

        activity.findViewById(R.id.reset).performClick();
        Host.idle(Duration.ofMillis(300));
        assertTrue(apps.stream().allMatch(AppModel::isActive));
        // Reset removes the key entirely, which reads as null, whereas re-enabling a single app
        // left an empty set.
        assertNull(MyApplication.NotificationHelper.getPreferences().getStringSet("apps_using", null));
        assertEquals("2 apps use the VPN", count(activity));
    }
}
