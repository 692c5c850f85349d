/*
 * Shows an ad on the apps screen. Each call to a hides the banner layout and text, shows the
 * Google frame, inflates a banner view, fills it through AppsActivity.populateNativeAd and makes
 * it that frame's only child.
 */
package app.ads2;

import android.view.View;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.sellanor.vpnproxy.fastvpnproxy.R;
import com.sellanor.vpnproxy.fastvpnproxy.activities.AppsActivity;

public class AppsNativeAdListener implements i4.b.b_2 {
    public final AppsActivity activity;

    public AppsNativeAdListener(AppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(i4.b nativeAd) {
        activity.nativeBannerAdLayout.setVisibility(View.GONE);
        activity.nativeBannerText.setVisibility(View.GONE);
        NativeAdView adView;
        activity.googleAdFrame.setVisibility(View.VISIBLE);
        try {
            if (activity.getLayoutInflater() != null) {
                adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.layout_google_native_banner, null);
                AppsActivity.populateNativeAd(nativeAd, adView);
                // Clearing runs only after population succeeds, so an exception inside the try
                // leaves the frame's earlier children in place while the banner layout and text
                // stay hidden.
                activity.googleAdFrame.removeAllViews();
                activity.googleAdFrame.addView(adView);
            }
        } catch (Exception ignored) {

        }
    }
}
