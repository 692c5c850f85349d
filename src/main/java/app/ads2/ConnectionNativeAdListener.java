/*
 * Builds a large ad view on the connection screen on each call to a. It calls h on any object
 * already held in activity.adBanner and then stores the new one. Next it settles which containers
 * show, inflates the big layout, registers and fills the icon, headline, body, media and
 * call-to-action views, and leaves that view as the only child of placeholderAdContainer.
 */
package app.ads2;

import android.os.RemoteException;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.sellanor.vpnproxy.fastvpnproxy.R;
import com.sellanor.vpnproxy.fastvpnproxy.activities.ConnectionInformationActivity;

import w4.d50;

public class ConnectionNativeAdListener implements i4.b.b_2 {
    public final ConnectionInformationActivity activity;

    public ConnectionNativeAdListener(ConnectionInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(i4.b nativeAd) {
        activity.bigAdContainer.setVisibility(View.VISIBLE);
        // The old object gets h before being overwritten; a RemoteException there is swallowed so
        // the new ad still displays.
        if (activity.adBanner != null) {
            try {
                ((d50) activity.adBanner).a.h();
            } catch (RemoteException ignored) {
            }
        }
        activity.adBanner = nativeAd;
        // Net effect on bigAdContainer: if the placeholder was GONE it ends GONE and the
        // placeholder VISIBLE, otherwise it stays VISIBLE from the first line.
        if (activity.placeholderAdContainer.getVisibility() == View.GONE) {
            activity.placeholderAdContainer.setVisibility(View.VISIBLE);
            activity.bigAdContainer.setVisibility(View.GONE);
        }
        activity.spacer.setVisibility(View.GONE);
        NativeAdView adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.ads_native_google_big, null);
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        MediaView mediaView = (MediaView) adView.findViewById(R.id.ad_media);
        ViewGroup.LayoutParams layoutParams = mediaView.getLayoutParams();
        // Integer fifth of the stored screen height, e.g. 2000 gives 400 and 1923 gives 384.
        layoutParams.height = activity.screenHeight / 5;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mediaView.setLayoutParams(layoutParams);
        adView.setMediaView(mediaView);
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        d50 adImpl = (d50) nativeAd;
        // A missing icon uses GONE and gives up its space, while missing body or button text below
        // uses INVISIBLE and keeps its slot.
        if (adImpl.c == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(adImpl.c.b_3);
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        ((TextView) adView.getHeadlineView()).setText(nativeAd.c());
        if (nativeAd.a() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.a());
        }
        if (nativeAd.b() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.b());
        }
        // Attached only after every asset view is registered and filled.
        adView.setNativeAd(nativeAd);
        activity.placeholderAdContainer.removeAllViews();
        activity.placeholderAdContainer.addView(adView);
    }
}
