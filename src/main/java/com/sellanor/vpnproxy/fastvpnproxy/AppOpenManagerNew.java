/*
 * Loads an app-open ad and shows it when the app process returns to the foreground. The
 * constructor subscribes the instance to per-activity callbacks, which track the activity handed
 * to the ad, and to process lifecycle events. On process start, an ad under four hours old is
 * shown, unless one is already showing or an interstitial was showing at the last process pause.
 * If no fresh ad exists, a new load begins. The loaded ad and the showing flag are static, so
 * every instance shares them.
 */
package com.sellanor.vpnproxy.fastvpnproxy;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.RemoteException;

import com.sellanor.vpnproxy.fastvpnproxy.base.MyApplication;

import java.util.Date;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import p4.j_2;

import u4.b;

import app.ads.AppOpenAdListener;
import app.ads.InterstitialAdManager;

import v3.m_2;

import w4.ah;
import w4.an;
import w4.b20;
import w4.bh;
import w4.cq;
import w4.dq;
import w4.in;
import w4.ko;
import w4.nn;
import w4.pn;
import w4.rm;
import w4.sm;

import x3.a;

import y1.z_2;

public class AppOpenManagerNew implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    /**
     * Read in onStart. While it is true, onStart takes the loadAd branch, and loadAd returns at
     * once if a fresh ad exists.
     */
    public static boolean isShowingAd;
    public static a appOpenAd;
    public Activity currentActivity;
    public a.a_2 loadCallback;
    /**
     * Epoch milliseconds of the last successful load by this instance. A new instance starts at 0,
     * so an ad left in the static field by another instance counts as expired here.
     */
    public long loadTime = 0L;
    public MyApplication myApplication;

    public AppOpenManagerNew(MyApplication myApplication) {
        this.myApplication = myApplication;
        // Only activities started after construction are tracked, because registration happens
        // here.
        this.myApplication.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    public void loadAd() {
        // Returns early so that a still-fresh ad is not replaced by a new request.
        if (isAdAvailable()) {
            return;
        }
        // On success the callback stores the ad in the static field and stamps loadTime. The
        // failure method ignores the error, so appOpenAd keeps its old value and the next onStart
        // tries loadAd again.
        this.loadCallback = new a.a_2() {
            @Override
            public void b(Object obj) {
                AppOpenManagerNew.appOpenAd = (a) obj;
                loadTime = new Date().getTime();
            }

            @Override
            public void a(m_2 adError) {
            }
        };
        cq requestBuilder = new cq();
        requestBuilder.d.add("B3EEABB8EE11C2BE770B684D95219ECB");
        dq request = new dq(requestBuilder);
        String adUnitId = InterstitialAdManager.appOpenAdUnitId;
        j_2.h(myApplication, "Context cannot be null.");
        j_2.h(adUnitId, "adUnitId cannot be null.");
        b20 adapterCreator = new b20();
        rm requestFactory = rm.a;
        try {
            sm adSize = sm.c();
            nn adClientFactory = pn.f.b;
            // When this yields null, no request is sent and the callback never fires. A
            // RemoteException is only logged.
            ko adManager = (ko) new in(adClientFactory, myApplication, adSize, adUnitId, adapterCreator).d(myApplication, false);
            an options = new an(1);
            if (adManager != null) {
                adManager.C2(options);
                adManager.E0(new ah(loadCallback, adUnitId));
                adManager.X(requestFactory.a(myApplication, request));
            }
        } catch (RemoteException e) {
            z_2.W1("#007 Could not call remote method.", e);
        }
    }

    public boolean isAdAvailable() {
        // A loaded ad is only used within four hours of loading
        return appOpenAd != null && new Date().getTime() - this.loadTime < 14400000L;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // When an ad is already showing or none is fresh, control falls to loadAd.
        if (!isShowingAd && isAdAvailable()) {
            // wasShowingAd is copied from the interstitial's showing flag in onPause. Returning from
            // an interstitial therefore skips this ad.
            if (!InterstitialAdManager.wasShowingAd) {
                AppOpenAdListener appOpenAdListener = new AppOpenAdListener(this);
                // onActivityDestroyed clears this field, so it may be null here. It is passed on
                // as is.
                Activity activity = this.currentActivity;
                bh appOpenAdHolder = (bh) appOpenAd;
                try {
                    appOpenAdHolder.a.y0(new b<>(activity), appOpenAdHolder.b);
                } catch (RemoteException e) {
                    z_2.W1("#007 Could not call remote method.", e);
                }
                ((bh) AppOpenManagerNew.appOpenAd).b.c = appOpenAdListener;
            }
        } else {
            loadAd();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Both start and resume update currentActivity, so the ad gets the activity that most
        // recently came forward.
        this.currentActivity = activity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        this.currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Drops the reference so that a destroyed activity is not held.
        this.currentActivity = null;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        // This runs at process pause, before the next ON_START, so onStart sees the interstitial
        // state from the moment the app left the foreground.
        InterstitialAdManager.wasShowingAd = InterstitialAdManager.isShowingAd;
    }
}
