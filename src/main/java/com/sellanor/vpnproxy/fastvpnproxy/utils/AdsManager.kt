package com.sellanor.vpnproxy.fastvpnproxy.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.RemoteException
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.connect.MainActivity2
import timber.log.Timber

/** Inspects [Activity] lifecycle callbacks to show an app open ad when the app enters foreground. */
class AdsManager : Application.ActivityLifecycleCallbacks, LifecycleObserver {

    /**
     * Show the ad if one isn't already showing.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onResume() {
        Timber.d("On resume invoked on $currentActivity isSubscribed=false")

        // A main activity started with the boolean extra "from_notification" set to true leaves
        // before any ad check or log of the result.
        if (currentActivity is MainActivity2){
            val activity  = currentActivity as MainActivity2
            if (activity.intent.getBooleanExtra("from_notification",false)){
                return
                // Opened from a notification: the app open ad is not shown
            }
        }

        val isAdAvailable = appOpenAd != null && (System.currentTimeMillis() - loadTime < 14400000)
        Timber.d("showAdIfAvailable isShowingAd=${isShowingAd} & isAdAvailable=${isAdAvailable}")
        if (!isShowingAd && isAdAvailable) {
            Timber.d("Show app open ad")
            // Show the ad (if available).
            val ad = appOpenAd
            if (ad != null) {
                // Throws ClassCastException if appOpenAd holds an x3.a that is not a w4.bh.
                val adImpl = ad as w4.bh
                try {
                    adImpl.a.y0(u4.b(currentActivity), adImpl.b)
                } catch (e: RemoteException) {
                    y1.z_2.W1("#007 Could not call remote method.", e)
                }
            }
        } else {
            Timber.d("Can not show AppOpenAd")
        }
    }

    /** ActivityLifecycleCallback methods. */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity
    }

    /**
     * Both start and resume update currentActivity, so the ad targets the most recently started or
     * resumed activity.
     */
    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    /**
     * Clearing the reference stops the companion from holding a destroyed activity.
     */
    override fun onActivityDestroyed(activity: Activity) {
        currentActivity = null
    }

    /**
     * Companion state is static and shared by every AdsManager.
     */
    companion object {
        @JvmField
        var appOpenAd: x3.a? = null
        /** When appOpenAd was loaded; the ad is shown only within four hours of it. */
        @JvmField
        var loadTime = 0L
        @JvmField
        var isShowingAd = false
        @JvmField
        var currentActivity: Activity? = null

        @JvmField
        val instance = AdsManager()
    }
}
