/*
 * Handles completion of the Boolean task it is registered on. When task.j() holds, it activates
 * the remote config, sets the activity's flags, passes the config to InterstitialAdManager and
 * loads the top ad.
 */
package app.connect;

import app.ads.InterstitialAdManager;

public class RemoteConfigFetchListener implements e5.c<Boolean> {
    public final MainActivity2 activity;

    public RemoteConfigFetchListener(MainActivity2 m) { this.activity = m; }

    @Override
    public void onComplete(e5.h<Boolean> task) {
        if (!task.j()) return;

        activity.remoteConfig.activate();
        activity.reviewRequested = true;

        // Ad unit ids are set from the config before loadTopAd runs, so the top ad load sees the
        // new ids.
        activity.adLoaded = true;

        InterstitialAdManager.setAdUnitIds(activity.remoteConfig);
        activity.loadTopAd();
    }
}
