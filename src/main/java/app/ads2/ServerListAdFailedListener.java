/*
 * Turns the server list screen's banner layout, Google ad frame and banner text back to VISIBLE
 * when c runs, matching what ServerListNativeAdListener hides.
 */
package app.ads2;

import android.view.View;

import com.sellanor.vpnproxy.fastvpnproxy.activities.ServerListActivity;

public class ServerListAdFailedListener extends v3.c {

    public final ServerListActivity activity;

    public ServerListAdFailedListener(ServerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void c(v3.m_2 adError) {
        activity.nativeBannerAdLayout.setVisibility(View.VISIBLE);
        activity.googleAdFrame.setVisibility(View.VISIBLE);
        activity.nativeBannerText.setVisibility(View.VISIBLE);
    }
}
