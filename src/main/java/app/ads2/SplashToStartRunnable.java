/*
 * Moves from the splash screen to StartActivity: clears InterstitialAdManager.isShowingAd, starts
 * the new activity, then finishes the splash so back navigation does not return to it.
 */
package app.ads2;

import android.content.Intent;

import com.sellanor.vpnproxy.fastvpnproxy.activities.SplashActivity;
import com.sellanor.vpnproxy.fastvpnproxy.activities.StartActivity;

import app.ads.InterstitialAdManager;

public class SplashToStartRunnable implements Runnable {
    public final SplashActivity activity;

    public SplashToStartRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = new Intent(activity, StartActivity.class);
        InterstitialAdManager.isShowingAd = false;
        activity.startActivity(intent);
        activity.finish();
    }
}
