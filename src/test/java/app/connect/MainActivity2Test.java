/*
 * End-to-end tests of the main screen against a local stub server: choosing a server and
 * connecting, traffic rates, disconnecting, refreshing the stored server list, and failed or
 * offline connects. startMain starts the stub with a JSON file, prepares the VPN service binding
 * and WorkManager, and builds MainActivity. On a first run with no saved last_update, it also
 * waits until the eight stub servers are stored. The tests then drive the tunnel by calling
 * VpnStatus directly or by running OpenVPNService with the intents the screen started.
 */
package app.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sellanor.vpnproxy.fastvpnproxy.R;
import com.sellanor.vpnproxy.fastvpnproxy.activities.ConnectionInformationActivity;
import com.sellanor.vpnproxy.fastvpnproxy.activities.DisconnectInformationActivity;
import com.sellanor.vpnproxy.fastvpnproxy.activities.MainActivity;
import com.sellanor.vpnproxy.fastvpnproxy.activities.ServerListActivity;
import com.sellanor.vpnproxy.fastvpnproxy.base.MyApplication;
import com.sellanor.vpnproxy.fastvpnproxy.db.LocationsDatabase;
import com.sellanor.vpnproxy.fastvpnproxy.models.Location;
import com.sellanor.vpnproxy.fastvpnproxy.remote.ProfileFetcher;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVpnService;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Set;

import de.blinkt.openvpn.VpnProfile;
import de.blinkt.openvpn.core.ConnectionStatus;
import de.blinkt.openvpn.core.OpenVPNService;
import de.blinkt.openvpn.core.ProfileManager;
import de.blinkt.openvpn.core.VpnStatus;
import servers.ServersApiServer;
import support.Host;

@RunWith(RobolectricTestRunner.class)
public class MainActivity2Test {
    private final Application app = RuntimeEnvironment.getApplication();
    private ServersApiServer server;
    private ActivityController<MainActivity> controller;
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @After
    public void tearDown() {
        // The stub may be null if startMain failed before starting it.
        if (server != null) server.stop();
        Host.reset();
    }

    private MainActivity startMain() throws Exception {
        return startMain(Paths.get("stubs/servers.json"));
    }

    private MainActivity startMain(Path data) throws Exception {
        server = Host.startServer(data);
        Host.bindVpnService();
        // WorkManager must be initialized before disconnectVpn asks for its instance.
        WorkManager.initialize(app, new Configuration.Builder().build());
        // A null prepare result makes VpnService.prepare report consent as given, so startVpn goes
        // straight to starting the service.
        ShadowVpnService.setPrepareResult(null);
        // Read before setup, since the screen's own fetch writes last_update.
        boolean fetches = MyApplication.NotificationHelper.getPreferences().getString("last_update", "").isEmpty();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Idles four seconds so that work delayed during setup has run before the test touches the
        // screen.
        Host.idle(Duration.ofSeconds(4));
        if (fetches) Host.waitUntil(() -> storedServers() == 8);
        // Clears what setup started, so later peeks see only services started by the test's own
        // actions.
        shadowOf(app).clearStartedServices();
        return controller.get();
    }

    /**
     * Counts rows straight from the database, independent of the DAO.
     */
    private int storedServers() {
        try (Cursor c = LocationsDatabase.Companion.getInstance(app).getOpenHelper().getReadableDatabase()
                .query("SELECT count(*) FROM servers")) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    private static int visibility(MainActivity main, int id) {
        return main.findViewById(id).getVisibility();
    }

    @Test
    public void connectsToTheChosenServer() throws Exception {
        // Saved before start so that the built profile's allowed-apps set can be compared with it.
        MyApplication.NotificationHelper.getPreferences().edit().putStringSet("apps_using", Set.of("org.example.mail")).apply();
        MainActivity main = startMain();
        main.findViewById(R.id.locationSelector).performClick();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(89, request.requestCode);
        shadowOf(main).clearNextStartedActivities();
        // Pausing mirrors the main screen going to the background while the server list is open.
        controller.pause();
        ServerListActivity list = Robolectric.buildActivity(ServerListActivity.class, request.intent).setup().get();
        ListView rows = list.findViewById(R.id.locationsList);
        // Nine rows: the eight stored servers plus the Auto row.
        Host.waitUntil(() -> rows.getAdapter() != null && rows.getCount() == 9);
        // Picking a row both finishes the list and sets connectPending, so the result will connect
        // at once.
        rows.performItemClick(rows.getAdapter().getView(5, null, rows), 5, 5);
        assertTrue(MainActivity2.connectPending);
        assertTrue(list.isFinishing());

        // Feeds the list's result into onActivityResult under code 89, which saves the choice and,
        // because connectPending is set, starts connecting.
        shadowOf(main).receiveResult(request.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        controller.resume();
        SharedPreferences server = main.getSharedPreferences("mypref_server", 0);
        assertEquals("Netherlands", server.getString("s_country", null));
        assertEquals("Amsterdam", server.getString("s_city", null));
        assertEquals("127.0.0.41", server.getString("s_id", null));
        assertEquals(R.drawable.flag_nl, server.getInt("s_flag", 0));
        assertEquals("Amsterdam", ((TextView) main.findViewById(R.id.txt_city)).getText().toString());

        // ConnectVpnTask runs on the IO dispatcher, so the test waits for the service start.
        Host.waitUntil(() -> shadowOf(app).peekNextStartedService() != null);
        Intent start = shadowOf(app).getNextStartedService();
        VpnProfile profile = ProfileManager.get(app, start.getStringExtra(OpenVPNService.EXTRA_PROFILE_UUID));
        // The profile points at the chosen server's ip on TCP port 443.
        assertEquals("127.0.0.41", profile.mConnections[0].mServerName);
        assertEquals("443", profile.mConnections[0].mServerPort);
        assertFalse(profile.mConnections[0].mUseUdp);
        assertEquals(Set.of("org.example.mail"), profile.mAllowedAppsVpn);

        // Running the service's start command moves the tunnel to connected, and the buttons then
        // swap.
        Robolectric.buildService(OpenVPNService.class, start).create().startCommand(0, 1);
        Host.waitUntil(() -> visibility(main, R.id.disconnect) == View.VISIBLE);
        assertEquals(View.INVISIBLE, visibility(main, R.id.connect));
        assertEquals(View.VISIBLE, visibility(main, R.id.speedMeterLayout));
        assertEquals(main.getString(R.string.disconnect1), ((TextView) main.findViewById(R.id.txtStat)).getText().toString());
        assertEquals(ConnectionInformationActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // A second connected report opens nothing new, so the summary shows once per connection.
        VpnStatus.updateStateString("CONNECTED", "", 0, ConnectionStatus.LEVEL_CONNECTED);
        Host.idle(Duration.ofSeconds(1));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void showsTrafficPerSecond() throws Exception {
        MainActivity main = startMain();
        // The first call sets the baseline; the second gives diffs of 3072 and 400 bytes, which
        // halve to 1536 B (1.5 kB) and 200 B per second.
        VpnStatus.updateByteCount(10_000, 20_000);
        VpnStatus.updateByteCount(10_000 + 3072, 20_000 + 400);
        // No idling is needed: the test runs on the UI thread, so runOnUiThread applies the update
        // at once.
        assertEquals(" 1.5 kB/s", ((TextView) main.findViewById(R.id.textDownload)).getText().toString());
        assertEquals(" 200 B/s", ((TextView) main.findViewById(R.id.textUpload)).getText().toString());
        SharedPreferences server = main.getSharedPreferences("mypref_server", 0);
        // The same strings are also saved in mypref_server.
        assertEquals(" 1.5 kB/s", server.getString("s_download", null));
        assertEquals(" 200 B/s", server.getString("s_upload", null));
    }

    @Test
    public void disconnectStopsTheTunnel() throws Exception {
        MainActivity main = startMain();
        // Marks the tunnel connected without a service, so connectedAt stays 0.
        VpnStatus.updateStateString("CONNECTED", "", 0, ConnectionStatus.LEVEL_CONNECTED);
        assertEquals(View.VISIBLE, visibility(main, R.id.disconnect));
        shadowOf(main).clearNextStartedActivities();

        main.findViewById(R.id.disconnect).performClick();
        assertEquals(DisconnectInformationActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // startVpn never set connectedAt here, so the saved session time is zero.
        assertEquals("00:00:00", main.getSharedPreferences("mypref_server", 0).getString("s_time", null));
        // The stop goes through DisconnectWorker, so the stop intent appears only later.
        Host.waitUntil(() -> shadowOf(app).peekNextStartedService() != null);
        Intent stop = shadowOf(app).getNextStartedService();
        assertTrue(stop.getBooleanExtra("com.soso.vpn.STOP_VPN", false));

        // Running the stop command moves VpnStatus to not connected, which switches the buttons
        // back.
        Robolectric.buildService(OpenVPNService.class, stop).create().startCommand(0, 1);
        assertEquals(ConnectionStatus.LEVEL_NOTCONNECTED, VpnStatus.getLastLevel());
        Host.waitUntil(() -> visibility(main, R.id.connect) == View.VISIBLE);
        assertEquals(View.INVISIBLE, visibility(main, R.id.disconnect));
        assertEquals(View.INVISIBLE, visibility(main, R.id.speedMeterLayout));
    }

    @Test
    public void updatesServersOnlyWhenLastUpdateChanges() throws Exception {
        Path data = temp.newFile().toPath();
        String json = Files.readString(Paths.get("stubs/servers.json"));
        // The stub's last_update is rewritten to equal the saved value, so startMain does not wait
        // for a fetch.
        Files.writeString(data, json.replace("2026-12-01 10:00:00", "2027-01-01 00:00:00"));
        MyApplication.NotificationHelper.getPreferences().edit().putString("last_update", "2027-01-01 00:00:00").apply();
        startMain(data);
        // A real sleep gives the IO coroutine time to run before the count is checked.
        Thread.sleep(1000);
        Host.idle(Duration.ofSeconds(1));
        // No rows: an unchanged last_update stores nothing.
        assertEquals(0, storedServers());
        // One extra row shows whether a later refresh replaces the table or adds to it.
        LocationsDatabase.Companion.getInstance(app).getOpenHelper().getWritableDatabase().execSQL(
                "INSERT INTO servers (city, ip, port, `order`, country_code) VALUES ('', '127.0.0.99', 1194, 0, 'jp')");

        Files.writeString(data, json.replace("2026-12-01 10:00:00", "2027-02-01 00:00:00"));
        Robolectric.buildActivity(MainActivity.class).setup();
        // Eight, not nine: the changed last_update makes the new screen delete the old rows before
        // inserting the stub's.
        Host.waitUntil(() -> storedServers() == 8);
        assertEquals("2027-02-01 00:00:00", MyApplication.NotificationHelper.getPreferences().getString("last_update", null));
    }

    @Test
    public void failedServerFetchDisconnectsAndAsksForARefresh() throws Exception {
        MyApplication.NotificationHelper.getPreferences().edit().putString("last_update", "2026-12-01 10:00:00").apply();
        MainActivity main = startMain();
        // With the stub stopped, the connect can no longer reach the server list.
        server.stop();
        main.findViewById(R.id.connect).performClick();
        Host.waitUntil(() -> "Please Refresh server list..".equals(ShadowToast.getTextOfLatestToast()));
        // connectPending stays set, so picking a server afterwards connects at once, and a stop is
        // still sent to the tunnel.
        assertTrue(MainActivity2.connectPending);
        Host.waitUntil(() -> shadowOf(app).peekNextStartedService() != null);
        assertTrue(shadowOf(app).getNextStartedService().getBooleanExtra("com.soso.vpn.STOP_VPN", false));
    }

    @Test
    public void autoConnectsToAStoredServer() throws Exception {
        MainActivity main = startMain();
        main.findViewById(R.id.connect).performClick();
        Host.waitUntil(() -> shadowOf(app).peekNextStartedService() != null);
        VpnProfile profile = ProfileManager.get(app, shadowOf(app).getNextStartedService().getStringExtra(OpenVPNService.EXTRA_PROFILE_UUID));
        // Auto is resolved to a concrete stored server before connecting, and that server's ip
        // becomes the profile's host.
        assertFalse(main.getConnectedLocation().isAuto());
        assertEquals(main.getConnectedLocation().getIp(), profile.mConnections[0].mServerName);
        // Every stub server's ip shares this local prefix.
        assertTrue(profile.mConnections[0].mServerName.startsWith("127.0.0."));
    }

    @Test
    public void offlineConnectShowsNoInternet() throws Exception {
        MainActivity main = startMain();
        // Starts from the connected state, so the test can see the buttons return to disconnected.
        VpnStatus.updateStateString("CONNECTED", "", 0, ConnectionStatus.LEVEL_CONNECTED);
        // With no active network, ProfileFetcher reports NO_NETWORK for Auto; this is checked
        // directly before the click.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertEquals(ProfileFetcher.ConnectionErrors.Companion.getNO_NETWORK(), ProfileFetcher.INSTANCE.getProfile(main, Location.Companion.auto()));

        main.findViewById(R.id.connect).performClick();
        Host.waitUntil(() -> main.getString(R.string.no_internet).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, visibility(main, R.id.connect));
        assertEquals(View.INVISIBLE, visibility(main, R.id.disconnect));
        // No service was started, so no tunnel was attempted.
        assertNull(shadowOf(app).peekNextStartedService());
    }
}
