/*
 * Fills the server list from the local locations database. The query and adapter creation run on
 * the calling dispatcher. Then, on Main, the list is attached and shown and the spinner hidden. If
 * the activity was opened for a refresh, the refresh button is then clicked, so a network reload
 * follows the cached list.
 */
package app.ads2

import android.view.View
import android.widget.ImageButton
import android.widget.ListView
import android.widget.ProgressBar
import app.apps.ServerListAdapter
import com.sellanor.vpnproxy.fastvpnproxy.R
import com.sellanor.vpnproxy.fastvpnproxy.activities.ServerListActivity
import com.sellanor.vpnproxy.fastvpnproxy.db.LocationsDatabase
import com.sellanor.vpnproxy.fastvpnproxy.models.Location
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadLocationsTask(private val activity: ServerListActivity) {

    suspend fun load() {
        // The DAO result is cast to ArrayList because ServerListAdapter is built from this list.
        val servers = LocationsDatabase.getInstance(activity).locationsDao().getServers() as ArrayList<Location>
        activity.locationsAdapter = ServerListAdapter(activity, servers)
        withContext(Dispatchers.Main) {
            activity.findViewById<ListView>(R.id.locationsList).adapter = activity.locationsAdapter
            activity.findViewById<ListView>(R.id.locationsList).visibility = View.VISIBLE
            activity.findViewById<ProgressBar>(R.id.loadingLocations).visibility = View.GONE

            if (activity.isRefreshIntent()) {
                // callOnClick runs the button's listener at once on the main thread, after the
                // cached list is already attached.
                activity.findViewById<ImageButton>(R.id.refresh).callOnClick()
            }
        }

    }
}
