/*
 * Checks which ServerListAdapter row shows the selected mark for the country and city saved in
 * mypref_server, and whether each row shows its city. Each check saves first and then inflates a
 * fresh row, so the adapter reads the preferences when getView runs.
 */
package app.apps;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellanor.vpnproxy.fastvpnproxy.R;
import com.sellanor.vpnproxy.fastvpnproxy.models.Location;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import support.Host;

@RunWith(RobolectricTestRunner.class)
public class ServerListAdapterTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        Host.reset();
    }

    @Test
    public void marksTheSavedCountryAndCity() {
        ArrayList<Location> locations = new ArrayList<>();
        locations.add(location("us", "New York"));
        locations.add(location("us", "Dallas"));
        locations.add(location("de", ""));
        locations.add(location("hk", ""));
        ServerListAdapter adapter = new ServerListAdapter(context, locations);
        // Four locations give five rows, because the adapter puts an Auto row at position 0.
        assertEquals(5, adapter.getCount());
        assertTrue(adapter.getItem(0).isAuto());

        save("United States", "New York");
        assertRow(adapter, 0, "", R.drawable.v_ic_unselect);
        assertRow(adapter, 1, "New York", R.drawable.v_ic_select);
        assertRow(adapter, 2, "Dallas", R.drawable.v_ic_unselect);
        assertRow(adapter, 3, "", R.drawable.v_ic_unselect);

        // A country whose city is empty is matched when the saved city is Auto, as Germany shows.
        save("Germany", "Auto");
        assertRow(adapter, 3, "", R.drawable.v_ic_select);

        // The saved country comes from the item's own getCountryName, so the test does not depend
        // on the localized name.
        String hongKong = adapter.getItem(4).getCountryName(context);
        save(hongKong, "Auto");
        // Hong Kong's row shows a dash for its city and is marked only when the saved city is
        // empty, not Auto, unlike Germany's.
        assertRow(adapter, 4, "-", R.drawable.v_ic_unselect);
        save(hongKong, "");
        assertRow(adapter, 4, "-", R.drawable.v_ic_select);
    }

    private void assertRow(ServerListAdapter adapter, int position, String city, int mark) {
        // A null convertView forces a new inflate, so no earlier row's state leaks into the check.
        View row = adapter.getView(position, null, new FrameLayout(context));
        TextView cityText = row.findViewById(R.id.name_city);
        assertEquals(city.isEmpty() ? View.GONE : View.VISIBLE, cityText.getVisibility());
        if (!city.isEmpty()) assertEquals(city, cityText.getText().toString());
        ImageView select = row.findViewById(R.id.flag_slect);
        assertEquals(mark, shadowOf(select.getDrawable()).getCreatedFromResId());
    }

    private void save(String country, String city) {
        // commit writes synchronously, so the very next getView sees the new values.
        context.getSharedPreferences("mypref_server", Context.MODE_PRIVATE).edit()
                .putString("s_country", country).putString("s_city", city).commit();
    }

    private static Location location(String code, String city) {
        Location location = new Location();
        location.setCountryCode(code);
        location.setCity(city);
        return location;
    }
}
