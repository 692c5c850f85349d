/*
 * Asks the server for its last-update marker and calls fetchServers only when the request
 * succeeded and the marker differs from the one saved under "last_update".
 */
package app.connect

import com.sellanor.vpnproxy.fastvpnproxy.base.MyApplication
import com.sellanor.vpnproxy.fastvpnproxy.remote.NetworkCaller
import timber.log.Timber

suspend fun MainActivity2.updateServers() {
    val response = NetworkCaller.getInstance().getLastUpdated()
    val lastFetchTime = response.body()?.data
    val lastFetchTimeSaved = MyApplication.getPreferences().getString("last_update", "")

    // A null body gives a null marker, which never equals the saved string, so a successful call
    // without a body still fetches.
    if (response.isSuccessful && lastFetchTime != lastFetchTimeSaved) {
        Timber.d("updateServers: Updating")
        fetchServers()
    } else {
        Timber.d("updateServers: Up to date")
    }
}
