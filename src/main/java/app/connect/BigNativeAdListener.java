/*
 * Receives a loaded native ad and renders it into the activity's main ad area. It first releases
 * the ad held in the activity's adSlot and then stores the new one there. Next it inflates the big
 * native ad layout and binds the icon, headline, body, media and call-to-action views. Finally it
 * swaps the result into the placeholder. The media height follows MainActivity2's static
 * screenHeight, so that value must be set before an ad arrives.
 */
package app.connect;

import android.os.RemoteException;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.sellanor.vpnproxy.fastvpnproxy.R;

public class BigNativeAdListener implements i4.b.b_2 {
    public final MainActivity2 activity;

    public BigNativeAdListener(MainActivity2 m) { this.activity = m; }

    @Override
    public void a(i4.b nativeAd) {
        activity.bigAdContainer.setVisibility(View.VISIBLE);

        // The previous ad is released before the slot is overwritten, since the reference to it is
        // lost afterwards; a RemoteException from the release is ignored.
        if (activity.adSlot != null) {
            w4.d50 oldAd = (w4.d50) activity.adSlot;
            try {
                oldAd.a.h(); // Release old memory
            } catch (RemoteException e) {
            }
        }
        activity.adSlot = nativeAd;

        // A gone placeholder is shown and the container hidden; if the placeholder was already
        // visible, the container stays visible as set above.
        if (activity.adPlaceholder.getVisibility() == View.GONE) {
            activity.adPlaceholder.setVisibility(View.VISIBLE);
            activity.bigAdContainer.setVisibility(View.GONE);
        }
        activity.topSpace.setVisibility(View.GONE);

        int resId = R.layout.ads_native_google_big;

        NativeAdView adView = (NativeAdView) activity.getLayoutInflater().inflate(resId, null);

        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));

        MediaView mediaView = (MediaView) adView.findViewById(R.id.ad_media);
        ViewGroup.LayoutParams mediaParams = mediaView.getLayoutParams();
        // With a 2000px screen the media is 400px tall, at the full width.
        mediaParams.height = MainActivity2.screenHeight / 5;
        mediaParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mediaView.setLayoutParams(mediaParams);

        adView.setMediaView(mediaView);
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));

        // The icon image comes from the wrapper's field c; with no icon, the view is removed from
        // layout entirely.
        w4.d50 wrapper = (w4.d50) nativeAd;
        if (wrapper.c == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(wrapper.c.b_3);
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        ((TextView) adView.getHeadlineView()).setText(nativeAd.c());

        // INVISIBLE rather than GONE keeps the body's space in the layout when there is no body
        // text; the button below does the same.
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

        adView.setNativeAd(nativeAd);

        // Clearing first keeps only one ad view in the placeholder when ads arrive repeatedly.
        activity.adPlaceholder.removeAllViews();
        activity.adPlaceholder.addView(adView);
    }
}
