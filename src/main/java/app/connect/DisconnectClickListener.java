/*
 * Handles the disconnect button that continueSetup wires up. After the AdsManager.instance check
 * it calls toggleConnection(false), which queues the tunnel stop, saves the session time and opens
 * the disconnect summary.
 */
package app.connect;

import android.view.View;

import com.sellanor.vpnproxy.fastvpnproxy.utils.AdsManager;

public final class DisconnectClickListener implements View.OnClickListener {
    public final MainActivity2 activity;

    public DisconnectClickListener(MainActivity2 mainActivity2) {
        this.activity = mainActivity2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // If AdsManager.instance is null the click throws before anything is disconnected.
        if (AdsManager.instance == null) {
            throw new NullPointerException();
        }
        // The disconnect runs synchronously on the click's thread.
        activity.toggleConnection(false);
    }
}
