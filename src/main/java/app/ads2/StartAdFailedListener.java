/*
 * Makes the start screen's bigAdFrame, adPlaceholder and topSpace VISIBLE when c runs, reversing
 * what StartNativeAdListener may have hidden, whatever the argument.
 */
package app.ads2;

import android.view.View;

import com.sellanor.vpnproxy.fastvpnproxy.activities.StartActivity;

public class StartAdFailedListener extends v3.c {
    public final StartActivity activity;

    public StartAdFailedListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void c(v3.m_2 adError) {
        activity.bigAdFrame.setVisibility(View.VISIBLE);
        activity.adPlaceholder.setVisibility(View.VISIBLE);
        activity.topSpace.setVisibility(View.VISIBLE);
    }
}
