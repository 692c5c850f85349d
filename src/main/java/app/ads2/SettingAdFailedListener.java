/*
 * Makes the settings screen's tempBigFrame, adPlaceholder and topSpace VISIBLE when c runs,
 * reversing what SettingNativeAdListener may have hidden, whatever the argument.
 */
package app.ads2;

import android.view.View;

import com.sellanor.vpnproxy.fastvpnproxy.activities.V_SettingActivity;

public class SettingAdFailedListener extends v3.c {
    public final V_SettingActivity activity;

    public SettingAdFailedListener(V_SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void c(v3.m_2 adError) {
        activity.tempBigFrame.setVisibility(View.VISIBLE);
        activity.adPlaceholder.setVisibility(View.VISIBLE);
        activity.topSpace.setVisibility(View.VISIBLE);
    }
}
