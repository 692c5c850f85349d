/*
 * Shows the server locations with the current one in a header and a native ad slot, and returns
 * the user's pick. onCreate reads the current location from the intent, shows an interstitial,
 * requests a native ad when online, opens the "mypref_server" preferences and starts
 * LoadLocationsTask on an IO coroutine guarded by exceptionHandler. A click saves the country name
 * under "s_country" and sets MainActivity2.connectPending. It then either starts MainActivity with
 * the location, when the intent's data path ends in "servers" or "refresh", or returns the
 * location as the activity result. The activity finishes in both cases.
 */
package com.sellanor.vpnproxy.fastvpnproxy.activities

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.RemoteException
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.facebook.ads.NativeAdLayout
import com.google.android.gms.ads.nativead.NativeAdView
import com.sellanor.vpnproxy.fastvpnproxy.R
import com.sellanor.vpnproxy.fastvpnproxy.base.MyApplication
import com.sellanor.vpnproxy.fastvpnproxy.models.Location
import app.ads.InterstitialAdManager
import app.ads2.LoadLocationsTask
import app.ads2.LogExceptionHandler
import app.ads2.RefreshClickListener
import app.ads2.ServerListAdFailedListener
import app.ads2.ServerListNativeAdListener
import app.apps.ServerListAdapter
import app.connect.MainActivity2
import kotlinx.coroutines.CoroutineExceptionHandler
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
 * Acts as the locations ListView's item click listener, registered in onCreate.
 */
class ServerListActivity : AppCompatActivity(), AdapterView.OnItemClickListener {

    lateinit var backButton: ImageView
    lateinit var nativeBannerAdLayout: NativeAdLayout
    lateinit var nativeBannerText: TextView
    lateinit var googleAdFrame: FrameLayout
    /**
     * onItemClick dereferences this with !!, so a click before it is assigned throws
     * NullPointerException.
     */
    var locationsAdapter: ServerListAdapter? = null
    /**
     * Passed into the loading coroutine's context, so an exception that escapes load() goes to
     * this handler instead of the thread's default uncaught-exception handler.
     */
    val exceptionHandler: CoroutineExceptionHandler = LogExceptionHandler(CoroutineExceptionHandler.Key)
    /**
     * Both are set in onCreate, and the one editor is reused for every click.
     */
    lateinit var prefs: SharedPreferences
    lateinit var prefsEditor: SharedPreferences.Editor

    companion object {
        /**
         * Same binding as AppsActivity.populateNativeAd: the views are registered by id, filled,
         * then attached with setNativeAd.
         */
        @JvmStatic
        fun populateNativeAd(nativeAd: i4.b, adView: NativeAdView) {
            adView.headlineView = adView.findViewById(R.id.appinstall_headline1)
            adView.bodyView = adView.findViewById(R.id.appinstall_body)
            adView.callToActionView = adView.findViewById(R.id.appinstall_call_to_action)
            adView.iconView = adView.findViewById(R.id.appinstall_app_icon)

            (adView.headlineView as TextView).text = nativeAd.c()
            (adView.bodyView as TextView).text = nativeAd.a()
            (adView.callToActionView as Button).text = nativeAd.b()

            // Throws ClassCastException if the ad is not a d50.
            val icon = (nativeAd as d50).c

            // A missing icon is hidden with INVISIBLE, so its space is kept.
            if (icon == null) {
                adView.iconView.visibility = View.INVISIBLE
            } else {
                (adView.iconView as ImageView).setImageDrawable(icon.b_3)
                adView.iconView.visibility = View.VISIBLE
            }

            adView.setNativeAd(nativeAd)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_server_list)

        // walks a few caller frames; the results are not used
        val stackTrace: Array<StackTraceElement> = Thread.currentThread().getStackTrace()
        // Needs at least five stack frames, or indexing throws ArrayIndexOutOfBoundsException.
        for (i in 2..4) {
            stackTrace[i].toString()
        }

        // A missing or null extra falls back to Location.auto(). A Serializable of another type
        // throws ClassCastException.
        val currentLocation = intent.getSerializableExtra("selected_location") as Location? ?: Location.auto()

        // interstitial
        InterstitialAdManager.showInterstitial(this, true)

        backButton = findViewById(R.id.iv_back)
        // Back is routed through the dispatcher, so any registered back callbacks run before the
        // activity closes.
        backButton.setOnClickListener { onBackPressedDispatcher.onBackPressed() }

        nativeBannerAdLayout = findViewById(R.id.native_banner_ad_layout_facebook)
        nativeBannerText = findViewById(R.id.text_view_facebook_native_banner)
        googleAdFrame = findViewById(R.id.frame_layout_google)

        // The visibilities are the same either way; only the ad request depends on connectivity.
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
                // A failed cast is caught by the outer catch, and no ad loads.
                val builder = ln(provider, this, adUnitId, adapterCreator).d(this, false) as go
                val nativeAdListener = ServerListNativeAdListener(this)
                try {
                    builder.z3(e50(nativeAdListener))
                } catch (ex: RemoteException) {
                    z_2.T1("Failed to add google native ad listener", ex)
                }
                val adFailedListener = ServerListAdFailedListener(this)
                try {
                    builder.z1(km(adFailedListener))
                } catch (ex: RemoteException) {
                    z_2.T1("Failed to set AdListener.", ex)
                }
                // On RemoteException a fallback loader from mq(nq()) is used so the request step
                // still runs.
                val adLoader = try {
                    e(this, builder.b(), rm.a)
                } catch (ex: RemoteException) {
                    e(this, mq(nq()), rm.a)
                }
                val requestBuilder = cq()
                requestBuilder.d.add("B3EEABB8EE11C2BE770B684D95219ECB")
                val adRequest = dq(requestBuilder)
                try {
                    // Request failures are ignored with no retry.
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


        // Private preference file that onItemClick writes the chosen country name into.
        prefs = getSharedPreferences("mypref_server", MODE_PRIVATE)
        prefsEditor = prefs.edit()

        findViewById<TextView>(R.id.currentLocation).text = currentLocation.getCountryName(this)
        findViewById<ListView>(R.id.locationsList).onItemClickListener = this
        // getFlag supplies a drawable resource id, which is resolved with the activity's theme.
        findViewById<ImageView>(R.id.currentFlag)
             .setImageDrawable(ResourcesCompat.getDrawable(resources, currentLocation.getFlag(this), theme))
        findViewById<ImageView>(R.id.refresh).setOnClickListener(RefreshClickListener(this))
        // The scope runs on Dispatchers.IO; exceptionHandler is added to the launch context so it
        // catches failures from load().
        CoroutineScope(Dispatchers.IO).launch(
            exceptionHandler,
            CoroutineStart.DEFAULT) { LoadLocationsTask(this@ServerListActivity).load() }

        MyApplication.analytics.logEvent("oncrete_ServerListActivity", MyApplication.analyticsParams)


    }

    /**
     * The order is: set the flag, save the preference, then navigate and finish.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
        val selectedLocation = locationsAdapter?.locations?.get(position)
        // This static flag is set to true on every pick, before either navigation path.
        MainActivity2.connectPending = true
        // apply() writes the value to disk asynchronously, so the save does not block the click.
        prefsEditor.putString("s_country", locationsAdapter!!.locations[position].getCountryName(this))
        prefsEditor.apply()

        val data = intent.data

        // For example, data ending in /servers gives lastPathSegment "servers" and starts
        // MainActivity. An intent with no data and no refresh segment takes the result path
        // instead.
        if ((null != data && "servers" == data.lastPathSegment) || isRefreshIntent()) {
            val mainIntent = Intent(this, MainActivity::class.java).apply {
                putExtra("launch_main_activity", true)
                putExtra("selected_location", selectedLocation)
            }
            startActivity(mainIntent)
        } else {
            // The caller gets the location under "selected_location" with RESULT_OK.
            setResult(RESULT_OK, Intent().apply { putExtra("selected_location", selectedLocation) })
        }
        finish()
    }

    /**
     * Returns true only when the intent's data is non-null and its last path segment is exactly
     * "refresh".
     */
    fun isRefreshIntent(): Boolean {
        val data = intent.data
        return null != data && "refresh" == data.lastPathSegment
    }
}
