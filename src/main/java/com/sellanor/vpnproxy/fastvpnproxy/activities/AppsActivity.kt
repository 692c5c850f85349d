/*
 * Shows the screen that lists installed apps, with a count of the apps using the VPN and a slot
 * for a native ad. onCreate shows an interstitial and sets the ad views to their starting state,
 * then requests a native ad if the network is up, handing this activity to the listeners. It then
 * wires the back and reset buttons, starts LoadInstalledAppsTask on an IO coroutine and logs an
 * analytics event. setAppsCount is the CountChangeListener callback that writes the count into the
 * header. populateNativeAd copies a loaded ad's text and icon into a NativeAdView.
 */
package com.sellanor.vpnproxy.fastvpnproxy.activities

import android.os.Bundle
import android.os.RemoteException
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.ads.NativeAdLayout
import com.google.android.gms.ads.nativead.NativeAdView
import com.sellanor.vpnproxy.fastvpnproxy.R
import com.sellanor.vpnproxy.fastvpnproxy.base.MyApplication
import app.ads.InterstitialAdManager
import app.ads2.AllowAllClickListener
import app.ads2.AppsAdFailedListener
import app.ads2.AppsClickListener
import app.ads2.AppsNativeAdListener
import app.ads2.LoadInstalledAppsTask
import app.apps.AppsAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.appcompat.app.AppCompatActivity
import v3.e
import w4.b20
import w4.cq
import w4.d50
import w4.dq
import w4.e50
import w4.go
import w4.km
import w4.ln
import w4.mq
import w4.nn
import w4.nq
import w4.pn
import w4.rm
import y1.z_2

/**
 * Implements AppsAdapter.CountChangeListener so this activity can be handed over as a count
 * listener and receive new totals through setAppsCount.
 */
class AppsActivity : AppCompatActivity(), AppsAdapter.CountChangeListener {

    /**
     * These lateinit views are assigned in onCreate right after setContentView; reading them
     * before that throws UninitializedPropertyAccessException.
     */
    lateinit var nativeBannerAdLayout: NativeAdLayout
    lateinit var nativeBannerText: TextView
    lateinit var googleAdFrame: FrameLayout
    /**
     * Starts null and onCreate never assigns it, so any code that reads it must handle null.
     */
    var appsAdapter: AppsAdapter? = null

    companion object {
        @JvmStatic
        fun populateNativeAd(nativeAd: i4.b, adView: NativeAdView) {
            // Registers the asset views by id first. The casts below assume the layout uses a
            // TextView, TextView, Button and ImageView; any other type throws ClassCastException.
            adView.headlineView = adView.findViewById(R.id.appinstall_headline1)
            adView.bodyView = adView.findViewById(R.id.appinstall_body)
            adView.callToActionView = adView.findViewById(R.id.appinstall_call_to_action)
            adView.iconView = adView.findViewById(R.id.appinstall_app_icon)

            (adView.headlineView as TextView).text = nativeAd.c()
            (adView.bodyView as TextView).text = nativeAd.a()
            (adView.callToActionView as Button).text = nativeAd.b()

            // This cast throws ClassCastException if the ad object is not a d50.
            val icon = (nativeAd as d50).c

            // A missing icon is made INVISIBLE rather than GONE, so the layout keeps the icon's
            // space.
            if (icon == null) {
                adView.iconView.visibility = View.INVISIBLE
            } else {
                (adView.iconView as ImageView).setImageDrawable(icon.b_3)
                adView.iconView.visibility = View.VISIBLE
            }

            // Called last, after every asset view is assigned and filled.
            adView.setNativeAd(nativeAd)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_apps)

        // walks a few caller frames; the results are not used
        val stackTrace: Array<StackTraceElement> = Thread.currentThread().getStackTrace()
        // Indices 2..4 need a stack at least five frames deep; a shallower one throws
        // ArrayIndexOutOfBoundsException.
        for (i in 2..4) {
            stackTrace[i].toString()
        }

        // interstitial
        InterstitialAdManager.showInterstitial(this, true)

        nativeBannerAdLayout = findViewById(R.id.native_banner_ad_layout_facebook)
        nativeBannerText = findViewById(R.id.text_view_facebook_native_banner)
        googleAdFrame = findViewById(R.id.frame_layout_google)

        // Both branches set the same visibilities, so this check only decides whether a native ad
        // is requested.
        if (InterstitialAdManager.isNetworkAvailable(this)) {
            googleAdFrame.visibility = View.GONE
            nativeBannerAdLayout.visibility = View.GONE // Initially hide the NativeAdLayout
            nativeBannerText.visibility = View.VISIBLE

            // builds the native ad loader and requests an ad; failures are ignored
            try {
                val adUnitId = InterstitialAdManager.nativeAdUnitIdThird
                p4.j_2.h(this, "context cannot be null")
                val provider: nn = pn.f.b
                val adapterCreator = b20()
                // If this cast fails, the ClassCastException is swallowed by the outer catch and
                // no ad is requested.
                val builder = ln(provider, this, adUnitId, adapterCreator).d(this, false) as go
                val nativeAdListener = AppsNativeAdListener(this)
                try {
                    // A RemoteException is logged and loading goes on without this listener.
                    builder.z3(e50(nativeAdListener))
                } catch (ex: RemoteException) {
                    z_2.T1("Failed to add google native ad listener", ex)
                }
                val adFailedListener = AppsAdFailedListener(this)
                try {
                    builder.z1(km(adFailedListener))
                } catch (ex: RemoteException) {
                    z_2.T1("Failed to set AdListener.", ex)
                }
                // If building the loader throws RemoteException, a fallback built from mq(nq()) is
                // used so the request step still runs.
                val adLoader = try {
                    e(this, builder.b(), rm.a)
                } catch (ex: RemoteException) {
                    e(this, mq(nq()), rm.a)
                }
                val requestBuilder = cq()
                requestBuilder.d.add("B3EEABB8EE11C2BE770B684D95219ECB")
                val adRequest = dq(requestBuilder)
                try {
                    // A failure here is silently dropped, with no retry.
                    adLoader.c.X(adLoader.a.a(adLoader.b, adRequest))
                } catch (ex: RemoteException) {
                }
            } catch (ex: Exception) {
            }

        } else {
            googleAdFrame.visibility = View.GONE
            nativeBannerAdLayout.visibility = View.GONE // Initially hide the NativeAdLayout
            nativeBannerText.visibility = View.VISIBLE
        }

        // Lets RecyclerView skip re-measuring itself when the adapter's contents change.
        findViewById<RecyclerView>(R.id.list).setHasFixedSize(true)

        findViewById<ImageView>(R.id.back).setOnClickListener(AppsClickListener(this))
        findViewById<Button>(R.id.reset).setOnClickListener(AllowAllClickListener(this))
        // The Dispatchers.IO passed to launch overrides the scope's Default dispatcher, so load()
        // runs on the IO pool.
        CoroutineScope(Dispatchers.Default).launch(
            Dispatchers.IO,
            CoroutineStart.DEFAULT
        ) { LoadInstalledAppsTask(this@AppsActivity).load() }

        MyApplication.analytics.logEvent("oncrete_AppsListActivity", MyApplication.analyticsParams)
    }

    /**
     * Formats count into apps_using_vpn_count; for example, count 3 fills the string's number slot
     * with 3. It touches a view, so it must be called on the main thread.
     */
    override fun setAppsCount(count: Int) {
        findViewById<TextView>(R.id.count).text = getString(R.string.apps_using_vpn_count, count)
    }

}
