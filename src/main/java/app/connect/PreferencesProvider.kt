/*
 * Returns the private preferences file named after the package plus "_preferences", the name
 * Android uses for default shared preferences; it throws if there is no application instance.
 */
package app.connect

import android.content.Context
import android.content.SharedPreferences
import com.sellanor.vpnproxy.fastvpnproxy.base.MyApplication

object PreferencesProvider : Function0<SharedPreferences> {
    override fun invoke(): SharedPreferences {
        val application = MyApplication.instance!!
        return application.getSharedPreferences("${application.packageName}_preferences", Context.MODE_PRIVATE)
    }
}
