/*
 * Puts the apps screen's banner views back on when c runs: the banner layout, the Google ad frame
 * and the banner text all become VISIBLE, whatever argument arrives.
 */
package app.ads2;

import android.view.View;

import com.sellanor.vpnproxy.fastvpnproxy.activities.AppsActivity;

public class AppsAdFailedListener extends v3.c {
    public final AppsActivity activity;

    public AppsAdFailedListener(AppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void c(v3.m_2 adError) {
        activity.nativeBannerAdLayout.setVisibility(View.VISIBLE);
        activity.googleAdFrame.setVisibility(View.VISIBLE);
        activity.nativeBannerText.setVisibility(View.VISIBLE);
    }
}
