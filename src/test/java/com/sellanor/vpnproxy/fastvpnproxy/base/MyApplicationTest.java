/*
 * Calls MyApplication.onCreate again by hand on the Robolectric application and checks its start
 * work. Files ending in .vp in the files directory are deleted, while a.vpn and a file named just
 * vp stay. The three notification channels exist, and notification 55 is posted. Deletion happens
 * in the background, so the test polls for it.
 */
package com.sellanor.vpnproxy.fastvpnproxy.base;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import support.Host;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @After
    public void tearDown() {
        Host.reset();
    }

    @Test
    public void startCreatesChannelsPostsRiskNoticeAndDeletesVpFiles() throws Exception {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        File vp = new File(app.getFilesDir(), "old.vp");
        File[] kept = {new File(app.getFilesDir(), "a.vpn"), new File(app.getFilesDir(), "vp")};
        // createNewFile returns false for an existing file, so this also proves the files
        // directory started without them.
        assertTrue(vp.createNewFile() && kept[0].createNewFile() && kept[1].createNewFile());

        app.onCreate();

        Host.waitUntil(() -> !vp.exists());
        assertTrue(kept[0].exists() && kept[1].exists());
        NotificationManager manager = MyApplication.NotificationHelper.getNotificationManager();
        for (String id : new String[] {"openvpn_bg", "openvpn_newstat", "connect_disconnect"}) {
            assertNotNull(id, manager.getNotificationChannel(id));
        }
        // The notification manager comes from the app's helper, the same one that created the
        // channels.
        assertNotNull(shadowOf(manager).getNotification(55));
    }
}
