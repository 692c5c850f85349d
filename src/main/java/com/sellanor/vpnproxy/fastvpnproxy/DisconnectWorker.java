/*
 * A background work unit that stops the VPN tunnel. It sends the VPN service a start request
 * carrying a boolean stop extra, then reports success at once, without waiting for the tunnel to
 * close or checking the outcome.
 */
package com.sellanor.vpnproxy.fastvpnproxy;

import android.content.Context;
import android.content.Intent;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import de.blinkt.openvpn.core.OpenVPNService;

public class DisconnectWorker extends Worker {

    public final Context appContext;

    public DisconnectWorker(Context appContext, WorkerParameters params) {
        super(appContext, params);
        this.appContext = appContext;
    }

    @Override
    public ListenableWorker.Result doWork() {
        // Ask the VPN service to stop the tunnel
        Intent intent = new Intent(appContext, OpenVPNService.class);
        intent.putExtra("com.soso.vpn.STOP_VPN", true);

        // startService delivers the intent to the service, starting the service first if it is not
        // already running.
        appContext.startService(intent);

        return ListenableWorker.Result.success();
    }
}
