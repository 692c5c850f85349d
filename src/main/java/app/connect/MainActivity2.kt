/*
 * Runs the main VPN screen's lifecycle and joins its helpers. onCreate binds the ad views, runs
 * MainActivitySetup, starts the remote config fetch, binds OpenVPNService, registers for VpnStatus
 * state and byte counts and starts a server refresh; onDestroy undoes the registrations and the
 * binding. A connect goes from toggleConnection to ConnectVpnTask off the main thread, and
 * startVpn first gets VPN consent, returning through onActivityResult. A server chosen in the list
 * also comes back through onActivityResult, is saved to mypref_server, and connects at once when
 * connectPending is set. Tunnel callbacks from VpnStatus are posted to the UI thread as
 * ConnectionStateRunnable or TrafficStatsUpdater.
 */
package app.connect

import android.app.AlertDialog
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.net.VpnService
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.ads.InterstitialAdManager
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.sellanor.vpnproxy.fastvpnproxy.DisconnectWorker
import com.sellanor.vpnproxy.fastvpnproxy.R
import com.sellanor.vpnproxy.fastvpnproxy.activities.AppsActivity
import com.sellanor.vpnproxy.fastvpnproxy.activities.DisconnectInformationActivity
import com.sellanor.vpnproxy.fastvpnproxy.models.Location
import de.blinkt.openvpn.VpnProfile
import de.blinkt.openvpn.core.ConnectionStatus
import de.blinkt.openvpn.core.OpenVPNService
import de.blinkt.openvpn.core.VpnStatus
import di.Repository
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import review.ReviewService
import java.util.Locale

/**
 * The main screen: the chosen location, the connect and disconnect controls, the tunnel's state
 * and traffic, the drawer, ads and the exit dialog. The parts in this package do the work; this
 * class holds what they share and joins them.
 */
open class MainActivity2 : AppCompatActivity(), VpnStatus.StateListener, VpnStatus.ByteCountListener {

    companion object {
        /**
         * The server list's result comes back under this code, and onActivityResult reads
         * selected_location only when the result also carries RESULT_OK.
         */
        const val REQUEST_SERVER = 89
        /**
         * startVpn opens the system VPN consent screen under this code; a refusal ends in a dialog
         * that finishes the activity.
         */
        const val REQUEST_VPN_PERMISSION = 70

        /** True while the main screen is not in front; the connected summary waits for it. */
        @JvmField
        var paused = false

        /** Set when a server is chosen (or missing), so the next choice connects at once. */
        @JvmField
        var connectPending = false

        /**
         * Stays 0 until onCreate sets it from the display's height in pixels; being static, it
         * holds the value from the last screen created.
         */
        @JvmField
        var screenHeight = 0

        /** Shows the disconnected state; callers may be on any thread. */
        @JvmStatic
        fun showOffline(activity: MainActivity2) {
            // runOnUiThread runs the update at once when already on the main thread and posts it
            // otherwise, so the views are only touched there.
            activity.runOnUiThread(ConnectionStateRunnable(activity, "disconnected"))
        }

        @JvmStatic
        fun setConnecting(activity: MainActivity2, connecting: Boolean) {
            // Setting it makes the next REQUEST_SERVER result call toggleConnection(true) right
            // after the choice is saved.
            connectPending = connecting
        }
    }

    lateinit var bigAdContainer: FrameLayout
    lateinit var adPlaceholder: FrameLayout
    lateinit var topSpace: Space
    @JvmField
    var adSlot: i4.b? = null

    /**
     * The exit dialog and its views are rebuilt on every back press. They are assigned before the
     * ad request in onBackPressed because ExitAdFailedListener reads them.
     */
    lateinit var exitDialog: Dialog
    lateinit var exitAdsLayout: LinearLayout
    lateinit var exitAdContainer: FrameLayout
    lateinit var exitAdPlaceholder: FrameLayout
    lateinit var exitSpace: Space
    @JvmField
    var exitAdSlot: i4.b? = null

    lateinit var remoteConfig: FirebaseRemoteConfig
    @JvmField
    var reviewRequested = false
    @JvmField
    var adLoaded = false

    /**
     * Starts as the Auto location and is replaced only by a REQUEST_SERVER result; continueSetup
     * dereferences it with !!.
     */
    var selectedLocation: Location? = Location.auto()
    var connectedLocation: Location? = null
    /**
     * startVpn reads it with !!, so it has to be set before that call or startVpn throws.
     */
    var vpnProfile: VpnProfile? = null
    var vpnService: OpenVPNService? = null
    lateinit var appUpdateManager: j6.b
    lateinit var repository: Repository

    /**
     * Filled by findCachedViewById on the first successful lookup. Ids that find nothing are not
     * cached and are searched again each time.
     */
    private val viewCache = HashMap<Int, View>()
    /**
     * A single instance, so onDestroy unbinds the same connection that onCreate bound.
     */
    private val serviceConnection = VpnServiceConnection(this)
    /**
     * Epoch milliseconds set in startVpn. 0 means no start was recorded, which disconnectVpn saves
     * as 00:00:00.
     */
    private var connectedAt = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val display = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(display)
        screenHeight = display.heightPixels
        bigAdContainer = findViewById(R.id.lytTempBig1)
        adPlaceholder = findViewById(R.id.fl_adplaceholder1)
        topSpace = findViewById(R.id.space1)
        appUpdateManager = j6.d.a(this)

        MainActivitySetup(this).run()

        // The remote config gives the ad unit ids; its listener then loads the top ad.
        remoteConfig = FirebaseRemoteConfig.getInstance()
        val task = remoteConfig.fetchAndActivate() as e5.e0_2<Boolean>
        e5.g0_2.a(e5.j_2.a)
        task.b.b(e5.u_2(e5.j_2.a, RemoteConfigFetchListener(this)))
        task.p()

        // BIND_AUTO_CREATE creates OpenVPNService if needed, so binding works before any tunnel is
        // started.
        bindService(Intent(this, OpenVPNService::class.java), serviceConnection, Context.BIND_AUTO_CREATE)
        // Paired with the removals in onDestroy, so a destroyed screen stops getting updateState
        // and updateByteCount calls.
        VpnStatus.addStateListener(this)
        VpnStatus.addByteCountListener(this)

        repository = ComponentProvider(this).invoke()
        // The server list refresh runs on the IO dispatcher. The tests show it stores servers only
        // when the API's last_update differs from the saved one.
        CoroutineScope(Dispatchers.IO).launch(ExceptionLogger(CoroutineExceptionHandler.Key)) { updateServers() }

        val reviewService = ReviewService(this)
        reviewService.requestReviewFlow().addOnCompleteListener { ReviewRequester(this, reviewService).onRequestCompleted(it) }
    }

    override fun onResume() {
        super.onResume()
        paused = false
        // Checks for an app update on every resume, not just at creation; ResumeUpdateListener
        // decides whether to start one.
        appUpdateManager.a().c(u6.d.a, ResumeUpdateListener(this))
    }

    override fun onPause() {
        super.onPause()
        paused = true
    }

    override fun onDestroy() {
        // Listeners are removed and the service is unbound before super.onDestroy, fully undoing
        // what onCreate registered.
        VpnStatus.removeStateListener(this)
        VpnStatus.removeByteCountListener(this)
        unbindService(serviceConnection)
        super.onDestroy()
    }

    fun findCachedViewById(id: Int): View? {
        // Returns the cached view if there is one; otherwise looks the id up and caches a non-null
        // result.
        return viewCache[id] ?: findViewById<View>(id)?.also { viewCache[id] = it }
    }

    /** Runs after the countdown (or at once for subscribers). */
    fun continueSetup() {
        showLocation(selectedLocation!!)
        // Connecting goes through toggleConnection(true), the same path a pending server choice
        // takes.
        findCachedViewById(R.id.connect)!!.setOnClickListener { toggleConnection(true) }
        findCachedViewById(R.id.disconnect)!!.setOnClickListener(DisconnectClickListener(this))
        findCachedViewById(R.id.appsVpn)!!.setOnClickListener { startActivity(Intent(this, AppsActivity::class.java)) }
        ActivityCallback(this).invoke(null)
    }

    /** Shows the tunnel's current state. */
    fun restoreState() {
        // Only LEVEL_CONNECTED counts; every other level, including the in-progress ones, shows
        // the disconnected state.
        val connected = VpnStatus.getLastLevel() == ConnectionStatus.LEVEL_CONNECTED
        // Runs directly rather than through runOnUiThread, so callers must already be on the main
        // thread.
        ConnectionStateRunnable(this, if (connected) "connected" else "disconnected").run()
    }

    /**
     * The casts assume currentCountry and txt_city are TextViews and currentFlag is an ImageView;
     * the flag comes from the drawable resource id the location returns.
     */
    private fun showLocation(location: Location) {
        (findCachedViewById(R.id.currentCountry) as TextView).text = location.getCountryName(this)
        (findCachedViewById(R.id.txt_city) as TextView).text = location.city
        (findCachedViewById(R.id.currentFlag) as ImageView)
            .setImageDrawable(ResourcesCompat.getDrawable(resources, location.getFlag(this), theme))
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_SERVER && resultCode == RESULT_OK) {
            // A missing data intent or extra returns quietly, keeping the previous selection and
            // any pending connect.
            val location = data?.getSerializableExtra("selected_location") as Location? ?: return
            selectedLocation = location
            // apply writes in the background; the tests read s_country, s_city, s_id and s_flag
            // back after a server is picked.
            getSharedPreferences("mypref_server", MODE_PRIVATE).edit()
                .putString("s_country", location.getCountryName(this))
                .putString("s_city", location.city)
                .putInt("s_flag", location.getFlag(this))
                .putString("s_id", location.ip)
                .apply()
            showLocation(location)
            if (connectPending) {
                // Cleared before connecting so that a later result cannot start a second connect.
                connectPending = false
                toggleConnection(true)
            }
        } else if (requestCode == REQUEST_VPN_PERMISSION) {
            if (resultCode == RESULT_OK) {
                // prepare now returns null, so this second startVpn call goes on to start the
                // service.
                startVpn()
            } else {
                // Without the VPN permission this screen cannot work, so the dialog closes it.
                AlertDialog.Builder(this)
                    .setMessage(R.string.vpn_permission_needed)
                    .setPositiveButton(android.R.string.ok, ActivityFinishOnClickListener(this))
                    .setOnCancelListener(ActivityFinishOnCancelListener(this))
                    .setOnDismissListener(ActivityFinishOnDismissListener(this))
                    .show()
            }
        }
    }

    /** Connecting runs off the main thread; a disconnect the user asked for opens its summary. */
    fun toggleConnection(connect: Boolean) {
        if (connect) {
            // ConnectVpnTask runs off the main thread. The tests show that an offline attempt only
            // toasts no_internet and starts no service.
            CoroutineScope(Dispatchers.IO).launch(ExceptionLogger(CoroutineExceptionHandler.Key)) {
                ConnectVpnTask(this@MainActivity2).connect()
            }
        } else {
            // disconnectVpn saves s_time before the summary activity is started.
            disconnectVpn()
            startActivity(Intent(this, DisconnectInformationActivity::class.java))
        }
    }

    fun startVpn() {
        // prepare returns null once consent has been given. Otherwise its intent shows the consent
        // screen, and the answer returns under REQUEST_VPN_PERMISSION.
        val permission = VpnService.prepare(this)
        if (permission != null) {
            startActivityForResult(permission, REQUEST_VPN_PERMISSION)
            return
        }
        // Set only when the service is really started after consent, so the duration counts from
        // here.
        connectedAt = System.currentTimeMillis()
        startService(Intent(this, OpenVPNService::class.java)
            .putExtra(OpenVPNService.EXTRA_PROFILE_UUID, vpnProfile!!.uuid.toString()))
    }

    fun disconnectVpn() {
        // The stop runs in DisconnectWorker through WorkManager, after this method returns; the
        // tests see the STOP_VPN service start only later.
        WorkManager.getInstance(this).enqueue(OneTimeWorkRequest.from(DisconnectWorker::class.java))
        // For 7384 seconds: 7384 / 3600 = 2, 7384 / 60 % 60 = 3 and 7384 % 60 = 4, saved as
        // 02:03:04. Hours are not wrapped, so 90000 seconds gives 25:00:00.
        val seconds = if (connectedAt == 0L) 0 else (System.currentTimeMillis() - connectedAt) / 1000
        // Reset so that a second disconnect without a new start records 00:00:00.
        connectedAt = 0L
        getSharedPreferences("mypref_server", MODE_PRIVATE).edit()
            .putString("s_time", String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60))
            .apply()
    }

    fun fetchServers() {
        // ServerFetchErrorHandler runs when the job ends. It gets a null cause on success, or the
        // thrown exception, such as Repository's IOException for a bad response.
        CoroutineScope(Dispatchers.IO).launch(ExceptionLogger(CoroutineExceptionHandler.Key)) {
            repository.fetchServers()
        }.invokeOnCompletion(ServerFetchErrorHandler(this))
    }

    override fun updateState(state: String?, logmessage: String?, localizedResId: Int, level: ConnectionStatus?) {
        // Only the connected and not-connected levels change the screen; intermediate levels leave
        // it as it is. VpnStatus may call from another thread, hence runOnUiThread.
        when (level) {
            ConnectionStatus.LEVEL_CONNECTED -> runOnUiThread(ConnectionStateRunnable(this, "connected"))
            ConnectionStatus.LEVEL_NOTCONNECTED -> runOnUiThread(ConnectionStateRunnable(this, "disconnected"))
            else -> {}
        }
    }

    /** The tunnel reports every two seconds; TrafficStatsUpdater halves the counts to a second. */
    override fun updateByteCount(`in`: Long, out: Long, diffIn: Long, diffOut: Long) {
        // Only the diffs are used; the running totals passed as in and out are ignored.
        runOnUiThread(TrafficStatsUpdater(this, diffIn, diffOut))
    }

    fun loadTopAd() {
        requestNativeAd(InterstitialAdManager.nativeAdUnitId, BigNativeAdListener(this), AdFailedListener(this))
    }

    /**
     * Does not call super, so back never closes the screen directly; leaving goes through the
     * dialog's yes button and ExitConfirmListener.
     */
    override fun onBackPressed() {
        exitDialog = Dialog(this)
        exitDialog.setContentView(R.layout.dialog_exit)
        exitAdsLayout = exitDialog.findViewById(R.id.exit_ads_layout)
        exitAdContainer = exitDialog.findViewById(R.id.exit_ad_container)
        exitAdPlaceholder = exitDialog.findViewById(R.id.exit_ad_placeholder)
        exitSpace = exitDialog.findViewById(R.id.exit_space)
        exitDialog.findViewById<View>(R.id.btn_exit_cancel).setOnClickListener(DismissListener(this))
        exitDialog.findViewById<View>(R.id.btn_exit_yes).setOnClickListener(ExitConfirmListener(this))
        exitDialog.findViewById<View>(R.id.btn_exit_rate).setOnClickListener(OpenPlayStoreListener(this))
        // Requested before show. When offline, requestNativeAd returns early and the dialog opens
        // with no ad and no listener call.
        requestNativeAd(InterstitialAdManager.nativeAdUnitIdSecond, NativeAdListener(this), ExitAdFailedListener(this))
        exitDialog.show()
    }

    /** The same ad request the other screens make; failures only leave the slot empty. */
    private fun requestNativeAd(adUnitId: String, listener: i4.b.b_2, failedListener: v3.c) {
        // When offline the request is never made, so neither listener is called and the slot keeps
        // its current layout.
        if (!InterstitialAdManager.isNetworkAvailable(this)) {
            return
        }
        try {
            p4.j_2.h(this, "context cannot be null")
            val builder = w4.ln(w4.pn.f.b, this, adUnitId, w4.b20()).d(this, false) as w4.go
            builder.z3(w4.e50(listener))
            builder.z1(w4.km(failedListener))
            val adLoader = v3.e(this, builder.b(), w4.rm.a)
            val requestBuilder = w4.cq()
            requestBuilder.d.add("B3EEABB8EE11C2BE770B684D95219ECB")
            adLoader.c.X(adLoader.a.a(adLoader.b, w4.dq(requestBuilder)))
        } catch (e: Exception) {
        }
    }

    fun shareApp() {
        val sharingIntent = Intent(Intent.ACTION_SEND)
        sharingIntent.type = "text/plain"
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
        // The link is built from packageName, so it names this build's store page.
        sharingIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=$packageName")
        startActivity(Intent.createChooser(sharingIntent, "choose one"))
    }

    fun sharePlayApp() {
        openStore("details?id=$packageName")
    }

    fun morePlayApp() {
        // Uri.encode escapes the app name so that spaces and symbols survive as one search query.
        openStore("search?q=pub:" + Uri.encode(getString(R.string.app_name)))
    }

    private fun openStore(query: String) {
        // The market scheme is tried first; if no app handles it, the same query opens as a web
        // store page. If that also finds no activity, the exception propagates.
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://$query")))
        } catch (e: ActivityNotFoundException) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/$query")))
        }
    }
}
