/*
 * Makes the connection screen's big ad container, placeholder container and spacer VISIBLE when c
 * runs, reversing what ConnectionNativeAdListener may have hidden, regardless of the argument.
 */
package app.ads2;

import android.view.View;

import com.sellanor.vpnproxy.fastvpnproxy.activities.ConnectionInformationActivity;

public class ConnectionAdFailedListener extends v3.c {
    public final ConnectionInformationActivity activity;

    public ConnectionAdFailedListener(ConnectionInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void c(v3.m_2 adError) {
        activity.bigAdContainer.setVisibility(View.VISIBLE);
        activity.placeholderAdContainer.setVisibility(View.VISIBLE);
        activity.spacer.setVisibility(View.VISIBLE);
    }
}
