/*
 * Holds the interstitial ad state in statics shared across the app and drives its load and show
 * cycle. Ad unit ids start as built-in defaults and are replaced from remote config by
 * setAdUnitIds; loadInterstitial reads the id at each call, so new ids affect only loads started
 * afterwards. loadInterstitial stores a loaded ad in interstitialAd or, on failure, clears it and
 * sets loadFailed. showInterstitial shows the stored ad, optionally behind a two-second loading
 * dialog, and reloads only after a recorded failure. Analytics events are logged at each branch.
 */
package app.ads;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.RemoteException;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.sellanor.vpnproxy.fastvpnproxy.base.MyApplication;

import v3.m_2;

import w4.iz;
import w4.ko;
import w4.sn;

import y1.z_2;

public class InterstitialAdManager {
  public static boolean wasShowingAd = true;
  public static String appOpenAdUnitId = "ca-app-pub-3940256099942544/3419835294--";
  public static String interstitialAdUnitId = "/6499/example/interstitial--";
  public static String nativeAdUnitId = "/6499/example/native--";
  public static String nativeAdUnitIdSecond = "/6499/example/native--";
  public static String nativeAdUnitIdThird = "/6499/example/native--";

  /**
   * Set true by the rate and dismiss buttons of the rating dialog.
   */
  public static boolean rateDialogShown;

  public static e4.a interstitialAd;
  /**
   * True only after the latest load failed; cleared at the start of each load.
   */
  public static boolean loadFailed;
  public static boolean isShowingAd;

  public static void setAdUnitIds(FirebaseRemoteConfig remoteConfig) {
    appOpenAdUnitId = remoteConfig.getString("AppOpen_Ad");
    interstitialAdUnitId = remoteConfig.getString("google_inter");
    nativeAdUnitId = remoteConfig.getString("google_native_big");
    nativeAdUnitIdSecond = remoteConfig.getString("google_native_exite");
    nativeAdUnitIdThird = remoteConfig.getString("google_native_banner");
  }

  public static void loadInterstitial(Context context) {
    // Reset first so that showInterstitial, which reloads only when this flag is true, does not
    // restart a load already in flight.
    loadFailed = false;
    v3.f adRequest = new v3.f(new v3.f.a());
    e4.a.a(context, InterstitialAdManager.interstitialAdUnitId, adRequest, new e4.b() {
      public void a(m_2 error) {
        interstitialAd = null;
        loadFailed = true;
        // The error's string form is appended to the event name, so each distinct error produces
        // its own event name.
        MyApplication.analytics.logEvent("common_inter_failed_" + error, MyApplication.analyticsParams);
      }

      public void b(final Object objInters) {
        interstitialAd = (e4.a) objInters;
        MyApplication.analytics.logEvent("common_inter_loaded", MyApplication.analyticsParams);
        InterstitialShowCallback callback = new InterstitialShowCallback(context);
        iz intersLoaded = (iz) objInters;
        try {
          ko iInterstitialAd = intersLoaded.c;
          // The show callback is attached only when the loaded object's field c is non-null;
          // otherwise the ad is kept without it.
          if(iInterstitialAd != null) {
            iInterstitialAd.N2(new sn(callback));
          }
        } catch (RemoteException e) {
          z_2.W1("#007 Could not call remote method.", e);
        }
      }
    });
  }

  /**
   * Any exception, such as a missing service, leaves networkInfo null and reports offline.
   */
  public static boolean isNetworkAvailable(Context context) {
    NetworkInfo networkInfo = null;
    try {
      ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
      networkInfo = connectivityManager.getActiveNetworkInfo();
    } catch (Exception e) {
      e.printStackTrace();
    }

    // A connection that is still being set up also counts as available.
    return networkInfo != null && networkInfo.isConnectedOrConnecting();
  }

  // With a loader, a short "loading" dialog is shown before the ad appears
  public static void showInterstitial(final Context context, boolean withLoader) {
    MyApplication.analytics.logEvent("common_inter_show_mathod_call", MyApplication.analyticsParams);
    final ProgressDialog progressDialog;
    if(withLoader) {
      if(interstitialAd != null) {
        progressDialog = ProgressDialog.show(context, "Ads is Loading", "Please wait...", true);
        new Handler().postDelayed(new Runnable() {
          public void run() {
            if(progressDialog != null && progressDialog.isShowing()) {
              progressDialog.dismiss();
            }

            // Checked again because a load failure can clear the ad during the two-second wait;
            // context must be an Activity or the cast throws.
            if(interstitialAd != null) {
              interstitialAd.b((Activity) context);
            }
          }
        }, 2000L);
        return;
      }

      MyApplication.analytics.logEvent("common_inter_null", MyApplication.analyticsParams);
      // With the ad null and loadFailed false, nothing more happens, so a pending load is not
      // started twice.
      if(loadFailed) {
        MyApplication.analytics.logEvent("common_inter_null_noload_failed", MyApplication.analyticsParams);
        loadInterstitial(context);
      }
    } else if(interstitialAd != null) {
      interstitialAd.b((Activity) context);
    } else {
      MyApplication.analytics.logEvent("common_inter_null_No_loaderUse", MyApplication.analyticsParams);
      if(loadFailed) {
        MyApplication.analytics.logEvent("common_inter_null_nolod_failed_No_loader", MyApplication.analyticsParams);
        loadInterstitial(context);
      }
    }

  }
}
