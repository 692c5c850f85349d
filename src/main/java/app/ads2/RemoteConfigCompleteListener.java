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
            activity.firebaseRemoteConfig.activate();


            // These flags are set before any ad unit ID is read, so they stay set even if a read
            // below throws.
            SplashActivity.launchDone = true;
            activity.finished = true;
            activity.isConfigLoaded = true;
            // Each ad unit ID is replaced with the remote config value under its key.
            InterstitialAdManager.appOpenAdUnitId = activity.firebaseRemoteConfig.getString("AppOpen_Ad");
            InterstitialAdManager.interstitialAdUnitId = activity.firebaseRemoteConfig.getString("google_inter");
            InterstitialAdManager.nativeAdUnitId = activity.firebaseRemoteConfig.getString("google_native_big");
            InterstitialAdManager.nativeAdUnitIdSecond = activity.firebaseRemoteConfig.getString("google_native_exite");
            InterstitialAdManager.nativeAdUnitIdThird = activity.firebaseRemoteConfig.getString("google_native_banner");

            // Runs after all five IDs are assigned, so the interstitial load uses the new values.
            InterstitialAdManager.loadInterstitial(activity);
        }
    }

}
