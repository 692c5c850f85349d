package com.sellanor.vpnproxy.fastvpnproxy.activities

import android.os.Bundle
import com.sellanor.vpnproxy.fastvpnproxy.base.MyApplication
import app.ads.InterstitialAdManager
import app.connect.MainActivity2

class MainActivity : MainActivity2() {

    /**
     * Read once when the activity is constructed, so MyApplication.getPreferences() must be ready by
     * then and later changes are not seen.
     */
    val isSubscribed: Boolean = MyApplication.getPreferences().getBoolean("is_subscribed", false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState) // Call super first
        // walks a few caller frames; the results are not used
        val stackTrace: Array<StackTraceElement> = Thread.currentThread().getStackTrace()
        for (i in 2..4) {
            stackTrace[i].toString()
        }
        // interstitial
        InterstitialAdManager.showInterstitial(this, false)
        MyApplication.analytics.logEvent("oncrete_Mainactivity", MyApplication.analyticsParams)
    }

    /**
     * These overrides only call super.
     */
    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onRestart() {
        super.onRestart()

    }

    override fun onResume() {
        super.onResume()

    }
}
