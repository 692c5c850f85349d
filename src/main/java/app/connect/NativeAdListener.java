/*
 * Receives a loaded native ad and renders it into the activity's exit dialog ad area, mirroring
 * the main ad listener but using the exit slot, exit placeholder, exit container and exit spacer.
 * It releases the previously held exit ad before storing the new one. It then inflates the big
 * native layout and binds the icon, headline, body, media and call-to-action views. Finally it
 * replaces the exit placeholder's content with the result.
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

public class NativeAdListener implements i4.b.b_2 {
    public final MainActivity2 activity;
    public NativeAdListener(MainActivity2 m) { this.activity = m; }

    @Override
    public void a(i4.b nativeAd) {
        // The old exit ad is released before its reference is overwritten; a RemoteException from
        // the release is swallowed.
        if (activity.exitAdSlot != null) {
            w4.d50 oldAd = (w4.d50) activity.exitAdSlot;
            try {
                oldAd.a.h();
            }catch (RemoteException e){

            }
        }
        activity.exitAdSlot = nativeAd;

        // Only a gone placeholder triggers the swap, which hides the container; a visible
        // placeholder leaves the container as it is.
        if (activity.exitAdPlaceholder.getVisibility() == View.GONE) {
            activity.exitAdPlaceholder.setVisibility(View.VISIBLE);
            activity.exitAdContainer.setVisibility(View.GONE);
        }
        activity.exitSpace.setVisibility(View.GONE);

        NativeAdView adView = (NativeAdView)
                activity.getLayoutInflater().inflate(R.layout.ads_native_google_big, null);

        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));

        // Media height is one fifth of the static screenHeight, so it scales with the device
        // rather than the layout file.
        MediaView mediaView = (MediaView) adView.findViewById(R.id.ad_media);
        ViewGroup.LayoutParams mediaParams = mediaView.getLayoutParams();
        // With a 2000px screen the media is 400px tall, at the full width.
        mediaParams.height = MainActivity2.screenHeight / 5;
        mediaParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mediaView.setLayoutParams(mediaParams);

        adView.setMediaView(mediaView);
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));

        w4.d50 wrapper = (w4.d50) nativeAd;
        // Icon comes from the wrapper's field c; without it the icon view is GONE, freeing its
        // space.
        if (wrapper.c == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(wrapper.c.b_3);
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        ((TextView) adView.getHeadlineView()).setText(nativeAd.c());

        // Missing body or button text makes that view INVISIBLE, so the ad keeps the same height.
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

        // Removing old views first means the placeholder holds just the newest exit ad.
        activity.exitAdPlaceholder.removeAllViews();
        activity.exitAdPlaceholder.addView(adView);
    }
}
