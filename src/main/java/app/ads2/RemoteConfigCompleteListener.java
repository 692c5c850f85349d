package app.ads2;

import com.sellanor.vpnproxy.fastvpnproxy.activities.SplashActivity;

import app.ads.InterstitialAdManager;

public class RemoteConfigCompleteListener implements e5.c<Boolean> {


    public final SplashActivity activity;

    public RemoteConfigCompleteListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(e5.h<Boolean> task) {
        if (task.j()) {
            Boolean updated = task.h();
            activity.firebaseRemoteConfig.activate();


            // These flags are set before any ad unit ID is read, so they stay set even if a read
            // below throws.
            SplashActivity.launchDone = true;
            activity.finished = true;
            activity.isConfigLoaded = true;
            if (1 == 1) {
                // Each ad unit ID is replaced with the remote config value under its key.
                InterstitialAdManager.appOpenAdUnitId = (new StringBuilder("").append(
                        activity.firebaseRemoteConfig.getString("AppOpen_Ad")
                )).toString();
                InterstitialAdManager.interstitialAdUnitId = (new StringBuilder("").append(
                        activity.firebaseRemoteConfig.getString("google_inter")
                )).toString();
                InterstitialAdManager.nativeAdUnitId = (new StringBuilder("").append(
                        activity.firebaseRemoteConfig.getString("google_native_big")
                )).toString();
                InterstitialAdManager.nativeAdUnitIdSecond = (new StringBuilder("").append(
                        activity.firebaseRemoteConfig.getString("google_native_exite")
                )).toString();
                InterstitialAdManager.nativeAdUnitIdThird = (new StringBuilder("").append(
                        activity.firebaseRemoteConfig.getString("google_native_banner")
                )).toString();

                // Runs after all five IDs are assigned, so the interstitial load uses the new
                // values.
                InterstitialAdManager.loadInterstitial(activity);

            }
        }
    }

}
