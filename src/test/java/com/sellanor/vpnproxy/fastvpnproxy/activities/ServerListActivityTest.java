package com.sellanor.vpnproxy.fastvpnproxy.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.sellanor.vpnproxy.fastvpnproxy.R;
import com.sellanor.vpnproxy.fastvpnproxy.base.MyApplication;
import com.sellanor.vpnproxy.fastvpnproxy.db.LocationsDatabase;
import com.sellanor.vpnproxy.fastvpnproxy.models.Location;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVpnService;

import app.connect.MainActivity2;
import de.blinkt.openvpn.core.OpenVPNService;
import de.blinkt.openvpn.core.ProfileManager;
import servers.ServersApiServer;
import support.Host;

@RunWith(RobolectricTestRunner.class)
public class ServerListActivityTest {
    /**
     * The Robolectric application behind db() and the intents; its LocationsDatabase singleton
     * lives on until Host.reset closes it.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private ServersApiServer server;

    @After
    public void tearDown() {
        // server is set only once open() has run, so it is still null if a test failed before
        // that.
        if (server != null) server.stop();
        Host.reset();
    }

    /**
     * Raw SQL goes straight through Room's open helper, bypassing the DAO, so a row can be seeded
     * before any screen loads.
     */
    private SupportSQLiteDatabase db() {
        return LocationsDatabase.Companion.getInstance(app).getOpenHelper().getWritableDatabase();
    }

    /**
     * Order matters: the server must run and the row must exist before the activity is built, so
     * its first load sees both. rows is the expected adapter count, e.g. 2 for Auto plus the one
     * seeded row.
     */
    private ListView open(Intent intent, int rows) throws Exception {
        server = Host.startServer();
        db().execSQL("INSERT INTO servers (city, ip, port, `order`, country_code, protocol)"
                + " VALUES ('', '127.0.0.99', 1194, 0, 'jp', 'udp')");
        ServerListActivity list = Robolectric.buildActivity(ServerListActivity.class, intent).setup().get();
        ListView view = list.findViewById(R.id.locationsList);
        // The list fills off the main thread, so the count is polled rather than read once.
        Host.waitUntil(() -> view.getAdapter() != null && view.getCount() == rows);
        return view;
    }

    private static Location clickRow(ListView rows, int position) {
        // performItemClick fires the list's click listener with a freshly built row view; the item
        // is read back from the adapter so the caller can compare it with what the activity
        // returns.
        rows.performItemClick(rows.getAdapter().getView(position, null, rows), position, position);
        return (Location) rows.getAdapter().getItem(position);
    }

    @Test
    public void showsRefreshesAndReturnsTheChoice() throws Exception {
        ListView rows = open(new Intent(app, ServerListActivity.class), 2);
        ServerListActivity list = (ServerListActivity) rows.getContext();
        assertTrue(((Location) rows.getItemAtPosition(0)).isAuto());
        assertEquals("127.0.0.99", ((Location) rows.getItemAtPosition(1)).getIp());

        // Refresh fetches from the local server: 9 rows are Auto plus 8 servers, and row 1 becomes
        // de, so the seeded row is no longer listed.
        list.findViewById(R.id.refresh).performClick();
        Host.waitUntil(() -> rows.getCount() == 9);
        assertTrue(((Location) rows.getItemAtPosition(0)).isAuto());
        assertEquals("de", ((Location) rows.getItemAtPosition(1)).getCountryCode());
        // A successful refresh also stores the API's update time under last_update in the app
        // preferences.
        assertEquals("2026-12-01 10:00:00", MyApplication.NotificationHelper.getPreferences().getString("last_update", null));

        // Position 2 is the second server after Auto. Picking it finishes the activity with
        // RESULT_OK, the Location in the selected_location extra, and its country saved under
        // s_country.
        Location chosen = clickRow(rows, 2);
        assertEquals("127.0.0.21", chosen.getIp());
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        assertEquals(chosen.getIp(), ((Location) shadowOf(list).getResultIntent().getSerializableExtra("selected_location")).getIp());
        assertEquals("United Kingdom", list.getSharedPreferences("mypref_server", 0).getString("s_country", null));
    }

    @Test
    public void serversUriOpensTheMainScreenWithTheChoice() throws Exception {
        // Starting the VPN needs the bound service, WorkManager initialised by hand, and a null
        // prepare result, which means VPN permission counts as already granted.
        Host.bindVpnService();
        WorkManager.initialize(app, new Configuration.Builder().build());
        ShadowVpnService.setPrepareResult(null);
        // With a data URI the click starts the main screen with launch_main_activity instead of
        // only returning a result.
        ListView rows = open(new Intent(app, ServerListActivity.class).setData(Uri.parse("fastvpn://open/servers")), 2);
        clickRow(rows, 1);
        Intent started = shadowOf((Activity) rows.getContext()).peekNextStartedActivity();
        assertTrue(started.getBooleanExtra("launch_main_activity", false));

        // follow builds the main screen from that intent. By then the pending connect has been
        // consumed, and Japan, from the jp row, is the current country.
        MainActivity main = Host.follow((Activity) rows.getContext());
        assertFalse(MainActivity2.connectPending);
        assertEquals("Japan", ((TextView) main.findViewById(R.id.currentCountry)).getText().toString());
        assertEquals("127.0.0.99", main.getSharedPreferences("mypref_server", 0).getString("s_id", null));
        // The connect is asynchronous; it shows up as a started service carrying a profile UUID,
        // and that profile's first connection points at the chosen ip.
        Host.waitUntil(() -> shadowOf(app).getAllStartedServices().stream().anyMatch(i -> i.hasExtra(OpenVPNService.EXTRA_PROFILE_UUID)));
        String uuid = shadowOf(app).getAllStartedServices().stream().filter(i -> i.hasExtra(OpenVPNService.EXTRA_PROFILE_UUID))
                .findFirst().get().getStringExtra(OpenVPNService.EXTRA_PROFILE_UUID);
        assertEquals("127.0.0.99", ProfileManager.get(app, uuid).mConnections[0].mServerName);
        // A background refresh then replaces the table with the API's 8 servers.
        Host.waitUntil(() -> {
            try (Cursor c = db().query("SELECT count(*) FROM servers")) {
                return c.moveToFirst() && c.getInt(0) == 8;
            }
        });
    }
}
