/*
 * Checks that a failed server fetch leaves stored data untouched. The local servers API reads a
 * data file that is never created, so it answers 500. The Repository is built by hand from the
 * network caller, the DAO and the app preferences, and its suspend fetchServers is run from Java
 * through runBlocking. The test expects an IOException, then finds the seeded row still stored and
 * no last_update written.
 */
package di;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.app.Application;
import android.content.SharedPreferences;
import android.database.Cursor;

import com.sellanor.vpnproxy.fastvpnproxy.base.MyApplication;
import com.sellanor.vpnproxy.fastvpnproxy.db.LocationsDatabase;
import com.sellanor.vpnproxy.fastvpnproxy.remote.NetworkCaller;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import servers.ServersApiServer;
import support.Host;

@RunWith(RobolectricTestRunner.class)
public class RepositoryTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @After
    public void tearDown() {
        Host.reset();
    }

    @Test
    public void failedFetchThrowsAndKeepsTheStoredServers() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // TemporaryFolder gives a fresh empty root per test, so missing.json is surely absent.
        ServersApiServer server = Host.startServer(temp.getRoot().toPath().resolve("missing.json"));
        LocationsDatabase db = LocationsDatabase.Companion.getInstance(app);
        db.getOpenHelper().getWritableDatabase().execSQL("INSERT INTO servers (city, ip, port, `order`, country_code, protocol)"
                + " VALUES ('Osaka', '127.0.0.52', 1194, 0, 'jp', 'udp')");
        SharedPreferences preferences = MyApplication.NotificationHelper.getPreferences();
        Repository repository = new Repository(NetworkCaller.Companion.getInstance(), db.locationsDao(), preferences);
        try {
            // From Java, runBlocking takes a lambda of scope and continuation; handing the
            // continuation to fetchServers calls the suspend function directly.
            IOException error = assertThrows(IOException.class, () -> BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, continuation) -> repository.fetchServers(continuation)));
            // The server's status code reaches the caller in this message.
            assertEquals("Response error 500", error.getMessage());
        } finally {
            // Stopped here, because tearDown only resets static state and never stops the server.
            server.stop();
        }
        // Read after the failure: exactly one row, the seeded Osaka ip, must remain.
        try (Cursor rows = db.getOpenHelper().getReadableDatabase().query("SELECT ip FROM servers")) {
            rows.moveToFirst();
            assertEquals(1, rows.getCount());
            assertEquals("127.0.0.52", rows.getString(0));
        }
        assertNull(preferences.getString("last_update", null));
    }
}
