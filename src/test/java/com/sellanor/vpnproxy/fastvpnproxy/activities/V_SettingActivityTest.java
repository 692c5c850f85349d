/*
 * Clicks each row of the settings screen in turn and checks the intent it starts: a share chooser
 * wrapping an ACTION_SEND with the store link, a market link for this package, and a view of the
 * policy address. The back arrow finishes the screen only after 300 ms of main looper time.
 */
package com.sellanor.vpnproxy.fastvpnproxy.activities;

import static org.junit.Assert.*;
import static support.Host.idle;
import static support.Host.nextStarted;

import android.content.Intent;
import android.net.Uri;

import com.sellanor.vpnproxy.fastvpnproxy.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import support.Host;

@RunWith(RobolectricTestRunner.class)
public class V_SettingActivityTest {

    @After
    public void tearDown() {
        Host.reset();
    }

    @Test
    public void rowsOpenShareStorePolicyAndBackFinishes() {
        V_SettingActivity activity = Robolectric.buildActivity(V_SettingActivity.class).setup().get();

        activity.findViewById(R.id.lin_share).performClick();
        // Each nextStarted call pops one intent, so the checks must follow the click order.
        Intent chooser = nextStarted(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Only containment is checked, so the share text may hold more than the link.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)
                .contains("https://play.google.com/store/apps/details?id=com.sellanor.vpnproxy.fastvpnproxy"));

        activity.findViewById(R.id.lin_rate).performClick();
        assertEquals(Uri.parse("market://details?id=" + activity.getPackageName()), nextStarted(activity).getData());

        activity.findViewById(R.id.lin_privacy).performClick();
        Intent policy = nextStarted(activity);
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertEquals(Uri.parse("http://policy.example/"), policy.getData());

        activity.findViewById(R.id.img_back).performClick();
        // Finishing is delayed, so right after the click the activity is still alive.
        assertFalse(activity.isFinishing());
        idle(Duration.ofMillis(300));
        assertTrue(activity.isFinishing());
    }
}
