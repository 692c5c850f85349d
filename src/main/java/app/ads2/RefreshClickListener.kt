/*
 * Reloads servers from the network when tapped. It hides the list and shows the spinner at once,
 * then fetches servers in an IO coroutine. The response's lastUpdate is saved, every stored server
 * is replaced by the response's list, and the rows are read back into a new adapter. On Main, that
 * adapter is attached and the list shown again.
 */
package app.ads2

import android.view.View
import android.widget.ListView
import android.widget.ProgressBar
import app.apps.ServerListAdapter
import com.sellanor.vpnproxy.fastvpnproxy.R
import com.sellanor.vpnproxy.fastvpnproxy.activities.ServerListActivity
import com.sellanor.vpnproxy.fastvpnproxy.base.MyApplication
import com.sellanor.vpnproxy.fastvpnproxy.db.LocationsDatabase
import com.sellanor.vpnproxy.fastvpnproxy.models.Location
import com.sellanor.vpnproxy.fastvpnproxy.remote.NetworkCaller
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RefreshClickListener(private val activity: ServerListActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        activity.findViewById<ListView>(R.id.locationsList).visibility = View.GONE
        activity.findViewById<ProgressBar>(R.id.loadingLocations).visibility = View.VISIBLE
        // Each tap launches in a new scope on IO, and uncaught failures are passed to
        // activity.exceptionHandler.
        CoroutineScope(Dispatchers.IO).launch(activity.exceptionHandler) {
            val response = NetworkCaller.getInstance().getServers()
            val body = response.body()
            if (!response.isSuccessful || body == null) {
                // The error is only logged; a missing body then ends the refresh in
                // activity.exceptionHandler.
                try {
                    throw Exception("Response error ${response.raw().message}")
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }

            // On a failed response with a body, the code carries on with that body.
            MyApplication.getPreferences().edit().putString("last_update", body!!.lastUpdate).apply()
            val dao = LocationsDatabase.getInstance(activity).locationsDao()
            // Deleting before inserting means servers absent from the response do not remain in
            // the table.
            dao.deleteServers()
            dao.insertServers(body.servers)
            // The list is read back from the database, the same source LoadLocationsTask uses, so
            // both paths show stored rows.
            val servers = LocationsDatabase.getInstance(activity).locationsDao().getServers() as ArrayList<Location>
            activity.locationsAdapter = ServerListAdapter(activity, servers)
            // Views are updated on the main thread.
            withContext(Dispatchers.Main) {
                activity.findViewById<ListView>(R.id.locationsList).adapter = activity.locationsAdapter
                activity.findViewById<ListView>(R.id.locationsList).visibility = View.VISIBLE
                activity.findViewById<ProgressBar>(R.id.loadingLocations).visibility = View.GONE
            }
        }

    }
}
