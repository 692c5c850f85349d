/*
 * Builds a Repository from NetworkCaller's instance, the locations DAO of LocationsDatabase and
 * MyApplication's preferences; every provideRepository call constructs a new Repository object.
 */
package di

import android.content.Context
import com.sellanor.vpnproxy.fastvpnproxy.base.MyApplication
import com.sellanor.vpnproxy.fastvpnproxy.db.LocationsDatabase
import com.sellanor.vpnproxy.fastvpnproxy.remote.NetworkCaller

class AppModule(private val context: Context) {

    fun provideRepository(): Repository = Repository(
        NetworkCaller.getInstance(),
        LocationsDatabase.getInstance(context).locationsDao(),
        MyApplication.getPreferences()
    )
}
