/*
 * Replaces the stored servers with a fresh copy from the API in one suspend call, which
 * MainActivity2.fetchServers launches on the IO dispatcher.
 */
package di

import android.content.SharedPreferences
import com.sellanor.vpnproxy.fastvpnproxy.db.LocationsDao
import com.sellanor.vpnproxy.fastvpnproxy.remote.Api
import java.io.IOException

/**
 * The server list: fetched from the API, its last_update kept in the preferences and its servers
 * replacing the stored rows.
 */
class Repository(private val api: Api, private val dao: LocationsDao, private val preferences: SharedPreferences) {

    suspend fun fetchServers() {
        val response = api.getServers()
        val body = response.body()
        // A non-2xx status or a null body throws before the preferences or rows change, so the old
        // list stays.
        if (!response.isSuccessful || body == null) {
            throw IOException("Response error ${response.code()}")
        }
        preferences.edit().putString("last_update", body.lastUpdate).apply()
        dao.deleteServers()
        dao.insertServers(body.servers)
    }
}
