package app.connect

import android.os.Environment
import android.widget.TextView
import android.widget.Toast
import com.sellanor.vpnproxy.fastvpnproxy.R
import com.sellanor.vpnproxy.fastvpnproxy.base.MyApplication
import com.sellanor.vpnproxy.fastvpnproxy.db.LocationsDao
import com.sellanor.vpnproxy.fastvpnproxy.db.LocationsDatabase
import com.sellanor.vpnproxy.fastvpnproxy.remote.ProfileFetcher
import com.skyfishjy.library.RippleBackground
import de.blinkt.openvpn.VpnProfile
import de.blinkt.openvpn.core.ProfileManager
import de.blinkt.openvpn.core.VpnStatus
import helpers.FileSizeFormatter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Handles VPN connection initiation asynchronously
 */
class ConnectVpnTask(private val activity: MainActivity2) {

    /**
     * Only the offline toast and the UI block switch to Dispatchers.Main; the database lookup,
     * profile fetch and VPN start run on the caller's dispatcher. activity.selectedLocation must
     * be non-null here, or the !! below throws.
     */
    suspend fun connect() {
        // Check for internet connectivity
        if (FileSizeFormatter.isOffline(activity)) {
            MainActivity2.showOffline(activity)
            withContext(Dispatchers.Main) {
                Toast.makeText(
                    activity,
                    R.string.no_internet,
                    Toast.LENGTH_SHORT
                ).show()
            }
            // Stop here once we detect no connectivity
            return
        }

        // Start UI effects
        withContext(Dispatchers.Main) {
            val rippleBackground = activity.findCachedViewById(R.id.connectRipple) as RippleBackground
            // The ripple starts only while it is not already running, so repeated connects skip it.
            if (!rippleBackground.isRippleAnimationRunning) {
                rippleBackground.startRippleAnimation()
            }
            // Update status text
            val txtStatus = activity.findCachedViewById(R.id.txtStat) as TextView
            txtStatus.setText(R.string.connected_to_1)
        }

        // Determine which location to connect to
        val selectedLocation = if (!activity.selectedLocation!!.isAuto()) {
            activity.selectedLocation
        } else {
            // Auto sever option - get our random server
            val db = LocationsDatabase.getInstance(activity)
            val locationsDao: LocationsDao = db.locationsDao()
            locationsDao.getRandomServer()
        }
        // A null here sends the flow to the else branch, which fetches servers instead of
        // connecting.
        activity.connectedLocation = selectedLocation

        // If we have a server selected, continue process to fetch profile and connect
        if (activity.connectedLocation != null) {
            // Clear the temp files
            activity.cacheDir.listFiles()?.forEach { it.deleteRecursively() }
            // externalCacheDir is only read while external storage is mounted.
            if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                activity.externalCacheDir?.listFiles()?.forEach { it.deleteRecursively() }
            }

            // connectedLocation is a mutable property, so it is read once more into a non-null
            // local, and a null ends the call quietly.
            val server = activity.connectedLocation ?: return

            // FETCH REMOTE PROFILE
            val result = ProfileFetcher.getProfile(activity, server)
            if (result == ProfileFetcher.ConnectionErrors.NO_ERROR) {
                // Start VPN service
                Timber.d("connectBtnClicked: starting vpn")
                val profileName = server.getProfileName()
                val profile: VpnProfile
                // Any exception from the lookup or start resets hasShownRiskNotice and disconnects,
                // which ends the connecting state.
                try {
                    profile = ProfileManager.getInstance(
                        activity
                    ).getProfileByName(profileName)
                    val startVpnUUID = profile.uuid.toString()
                    // This defaults to true, so the log is cleared unless the preference was
                    // turned off.
                    if (MyApplication.getPreferences()
                            .getBoolean("clear_log_connect", true)
                    ) {
                        VpnStatus.clearLog()
                    }

                    activity.vpnProfile = ProfileManager.get(activity, startVpnUUID)
                    if (activity.vpnProfile == null) {
                        VpnStatus.logError(R.string.shortcut_profile_notfound)
                        activity.disconnectVpn()
                    } else {
                        activity.startVpn()
                    }
                } catch (e: Exception) {
                    MyApplication.hasShownRiskNotice = false
                    activity.disconnectVpn()
                }
            } else {
                withContext(Dispatchers.Main) {
                    // There was an error while getting VPN profile
                    Timber.d("connectBtnClicked: error fetching profile")
                    activity.disconnectVpn()
                }
            }
        } else {
            // Fetch the servers
            activity.fetchServers()
            MainActivity2.setConnecting(activity, true)
        }
    }
}
