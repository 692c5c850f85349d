/*
 * Keeps InterstitialAdManager's shared static state in step with one interstitial. c() marks an ad
 * as showing. b() logs the error to analytics and flags the load as failed. a() clears the ad and
 * the showing flag, then loads the next ad with the stored context.
 */
package app.ads;

import android.content.Context;

import com.sellanor.vpnproxy.fastvpnproxy.base.MyApplication;

import v3.l_2;

public class InterstitialShowCallback extends l_2 {
  public final Context context;

  @Override
  public void c() {
    InterstitialAdManager.isShowingAd = true;
  }

  /**
   * Dropping the ad and setting loadFailed makes the next show call start a fresh load.
   */
  public void b(v3.a error) {
    MyApplication.analytics.logEvent("common_inter_load_to_failed_" + error, MyApplication.analyticsParams);
    InterstitialAdManager.interstitialAd = null;
    InterstitialAdManager.loadFailed = true;
  }

  /**
   * Cleared before reloading so showInterstitial never reuses the dismissed ad.
   */
  public void a() {
    InterstitialAdManager.interstitialAd = null;
    InterstitialAdManager.isShowingAd = false;
    // Preload the next interstitial once this one is dismissed
    InterstitialAdManager.loadInterstitial(context);
  }

  public InterstitialShowCallback(Context context) {
    this.context = context;
  }
}
