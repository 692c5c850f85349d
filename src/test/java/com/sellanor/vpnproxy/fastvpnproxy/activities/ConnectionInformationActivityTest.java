/*
 * Checks that ConnectionInformationActivity shows the country and IP saved in the mypref_server
 * preferences, or default texts when they are missing, and that both the toolbar back button and
 * the system back press finish it.
 */
package com.sellanor.vpnproxy.fastvpnproxy.activities;

import static org.junit.Assert.*;

import android.content.Context;
import android.widget.TextView;

import com.sellanor.vpnproxy.fastvpnproxy.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import support.Host;

@RunWith(RobolectricTestRunner.class)
public class ConnectionInformationActivityTest {

    @After
    public void tearDown() {
        Host.reset();
    }

    @Test
    public void showsSavedServerAndClosesOnBack() {
        // Saved before build because the activity reads the preferences while it is being set up.
        save("Germany", "127.0.0.31");
        ConnectionInformationActivity activity = build();
        assertEquals("Germany | 127.0.0.31", shown(activity));
        activity.findViewById(R.id.toolbar_back).performClick();
        assertTrue(activity.isFinishing());

        activity = build();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void showsNotFoundTextsWithoutSavedServer() {
        // Nothing saved gives "Auto | Server Ip Not Found". A saved country with an empty IP gives
        // a differently worded "Server IP not found", so two separate branches fill that field.
        assertEquals("Auto | Server Ip Not Found", shown(build()));
        save("Germany", "");
        assertEquals("Germany | Server IP not found", shown(build()));
    }

    private static void save(String country, String ip) {
        // commit writes synchronously, so the value is already stored when the next activity is
        // built.
        RuntimeEnvironment.getApplication().getSharedPreferences("mypref_server", Context.MODE_PRIVATE).edit()
                .putString("s_country", country).putString("s_id", ip).commit();
    }

    private static ConnectionInformationActivity build() {
        return Robolectric.buildActivity(ConnectionInformationActivity.class).setup().get();
    }

    private static String shown(ConnectionInformationActivity activity) {
        return ((TextView) activity.findViewById(R.id.txt_country_name)).getText() + " | "
                + ((TextView) activity.findViewById(R.id.txt_country_id)).getText();
    }
}
