/* A stand-in for the device's VPN tunnel service: the tunnel is a device, so this plain service only
 * reports connecting and connected for the profile it is given, through VpnStatus. No traffic leaves
 * the machine. */
package de.blinkt.openvpn.core;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import de.blinkt.openvpn.VpnProfile;

public class OpenVPNService extends Service {
    public static final String EXTRA_PROFILE_UUID = "de.blinkt.openvpn.profileUUID";
    private static final String EXTRA_STOP_VPN = "com.soso.vpn.STOP_VPN";

    private final IBinder binder = new LocalBinder();
    private VpnProfile profile;

    public class LocalBinder extends Binder {
        public OpenVPNService getService() {
            return OpenVPNService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getBooleanExtra(EXTRA_STOP_VPN, false)) {
            stopTunnel("Disconnected");
            return START_NOT_STICKY;
        }
        String uuid = intent == null ? null : intent.getStringExtra(EXTRA_PROFILE_UUID);
        VpnProfile found = uuid == null ? null : ProfileManager.get(this, uuid);
        if (found == null || found.mConnections == null || found.mConnections.length == 0) {
            stopTunnel("No profile for " + uuid);
            return START_NOT_STICKY;
        }
        profile = found;
        Connection c = found.mConnections[0];
        String server = c.mServerName + ":" + c.mServerPort;
        // Both states are reported at once in this one call, with no wait for a server, and only
        // the first connection is named.
        VpnStatus.updateStateString("CONNECTING", "Connecting to " + server, 0,
                ConnectionStatus.LEVEL_CONNECTING_NO_SERVER_REPLY_YET);
        VpnStatus.updateStateString("CONNECTED", "Connected to " + server, 0, ConnectionStatus.LEVEL_CONNECTED);
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        if (profile != null) {
            profile = null;
            VpnStatus.updateStateString("NOPROCESS", "Service destroyed", 0, ConnectionStatus.LEVEL_NOTCONNECTED);
        }
        super.onDestroy();
    }

    private void stopTunnel(String message) {
        profile = null;
        VpnStatus.updateStateString("NOPROCESS", message, 0, ConnectionStatus.LEVEL_NOTCONNECTED);
        stopSelf();
    }
}
