/*
 * Checks how a Location derives display data from its country code and city. The Auto location
 * uses the auto string and icon, known codes map to a country name and a flag drawable, and the
 * profile name joins the code, the city's hash and the order.
 */
package com.sellanor.vpnproxy.fastvpnproxy.models;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.sellanor.vpnproxy.fastvpnproxy.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import support.Host;

@RunWith(RobolectricTestRunner.class)
public class LocationTest {

    @After
    public void tearDown() {
        Host.reset();
    }

    @Test
    public void namesFlagsAndProfileNames() {
        Context context = RuntimeEnvironment.getApplication();
        Location auto = Location.Companion.auto();
        assertEquals(context.getString(R.string.auto), auto.getCountryName(context));
        assertEquals(R.drawable.v_ic_auto, auto.getFlag(context));

        assertEquals("Germany", location("de", "").getCountryName(context));
        assertEquals(R.drawable.flag_de, location("de", "").getFlag(context));
        // gb maps to flag_uk, so a flag is not always flag_ plus the code.
        assertEquals(R.drawable.flag_uk, location("gb", "London").getFlag(context));
        // An unknown code gives 0, meaning no drawable.
        assertEquals(0, location("xx", "").getFlag(context));

        Location newYork = location("us", "New York");
        newYork.setOrder(2);
        // For us, New York, order 2 the name is "us-", then New York's String.hashCode, then "-2".
        assertEquals("us-" + "New York".hashCode() + "-2", newYork.getProfileName());
    }

    private static Location location(String code, String city) {
        Location location = new Location();
        location.setCountryCode(code);
        location.setCity(city);
        return location;
    }
}
