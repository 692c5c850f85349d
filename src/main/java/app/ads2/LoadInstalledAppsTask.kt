/*
 * Builds the per-app list for the VPN screen. It scans installed packages with their permissions
 * and keeps each package, other than this app's own, that requests INTERNET. Each kept package
 * becomes an AppModel that is active unless its name is in the saved "apps_using" set. The scan
 * runs on whatever dispatcher calls load. The UI step then switches to Main to install a new
 * AppsAdapter, hide the progress bar, show the list and reset button, and write the active count.
 */
package app.ads2

import android.Manifest
import android.content.pm.PackageManager
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.apps.AppsAdapter
import com.sellanor.vpnproxy.fastvpnproxy.R
import com.sellanor.vpnproxy.fastvpnproxy.activities.AppsActivity
import com.sellanor.vpnproxy.fastvpnproxy.base.MyApplication
import com.sellanor.vpnproxy.fastvpnproxy.models.AppModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class LoadInstalledAppsTask(private val activity: AppsActivity) {

    suspend fun load() {
        val apps = ArrayList<AppModel>()
        // A missing key counts as an empty set, so on first run every app starts active.
        val selectedApps = MyApplication.getPreferences().getStringSet("apps_using", null)
                ?: emptySet<String>()
        val installedPackages = activity.packageManager.getInstalledPackages(PackageManager.GET_PERMISSIONS)
        for (info in installedPackages) {
            if (info.packageName == "com.sellanor.vpnproxy.fastvpnproxy") {
                continue
            }
            // Packages that request no permissions at all are skipped.
            val requestedPermissions = info.requestedPermissions ?: continue
            for (permission in requestedPermissions) {
                if (TextUtils.equals(permission, Manifest.permission.INTERNET)) {
                    val appName = activity.packageManager.getApplicationLabel(info.applicationInfo).toString()
                    val icon = activity.packageManager.getApplicationIcon(info.applicationInfo)
                    val packageName = info.packageName
                    // The saved set lists excluded apps. For example, with {"a.b"} saved, package
                    // a.b gets false and all others get true.
                    apps.add(AppModel(appName, packageName, icon, !selectedApps.contains(packageName)))
                    // Stops at the first INTERNET match, so a package is added once even if the
                    // permission is listed twice.
                    break
                }
            }
        }
        // Views may only be touched on the main thread, so the adapter swap and visibility changes
        // run there.
        withContext(Dispatchers.Main) {
            activity.appsAdapter = AppsAdapter(apps, activity)
            activity.findViewById<RecyclerView>(R.id.list).adapter = activity.appsAdapter
            activity.findViewById<ProgressBar>(R.id.progress).visibility = View.GONE
            activity.findViewById<RecyclerView>(R.id.list).visibility = View.VISIBLE
            activity.findViewById<Button>(R.id.reset).visibility = View.VISIBLE
            activity.findViewById<TextView>(R.id.count).text = activity.getString(R.string.apps_using_vpn_count, activity.appsAdapter!!.activeCount)
        }
    }
}
