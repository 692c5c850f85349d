/*
 * On completion of the task, only when j() returns true, activates the activity's remote config,
 * marks the splash as launched, finished and config-loaded, passes the config to
 * InterstitialAdManager, then starts an interstitial load.
 */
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
        // A false result changes nothing: no flags set, no load started.
        if (task.j()) {
            activity.firebaseRemoteConfig.activate();


            SplashActivity.launchDone = true;
            activity.finished = true;
            activity.isConfigLoaded = true;
            InterstitialAdManager.setAdUnitIds(activity.firebaseRemoteConfig);

            InterstitialAdManager.loadInterstitial(activity);
        }
    }

}
