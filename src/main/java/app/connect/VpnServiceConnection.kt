/*
 * Keeps the activity's vpnService field in step with the OpenVPN service binding: it is set from
 * the local binder on connect and cleared to null on disconnect.
 */
package app.connect

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import de.blinkt.openvpn.core.OpenVPNService

/**
 * Service connection handler for OpenVPN service
 */
class VpnServiceConnection(private val activity: MainActivity2) : ServiceConnection {

    override fun onServiceConnected(className: ComponentName, iBinder: IBinder) {
        activity.vpnService = (iBinder as OpenVPNService.LocalBinder).service
    }

    override fun onServiceDisconnected(componentName: ComponentName) {
        activity.vpnService = null
    }
}
