/*
 * Wires up the main screen when run: the menu button opens the navigation drawer, drawer items
 * start screens or sharing actions, and the location selector and the change-server icon both open
 * the server list for a result. It also reacts to the launching intent. It can replay a
 * server-selection result, or it can open the menu for a shortcut whose last path segment is
 * "menu". After starting the update check, it hands over to continueSetup. Subscribed users go
 * there at once, and everyone else goes through an AdsCountdown.
 */
package app.connect

import android.app.Activity
import android.content.Intent
import android.content.IntentSender
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.navigation.NavigationView
import com.sellanor.vpnproxy.fastvpnproxy.R
import com.sellanor.vpnproxy.fastvpnproxy.MainAct
import com.sellanor.vpnproxy.fastvpnproxy.activities.MainActivity
import com.sellanor.vpnproxy.fastvpnproxy.activities.ServerListActivity
import com.sellanor.vpnproxy.fastvpnproxy.activities.V_SettingActivity
import com.sellanor.vpnproxy.fastvpnproxy.utils.AdsManager
import helpers.AdsCountdown
import kotlin.jvm.internal.Ref
import app.ads.InterstitialAdManager.isNetworkAvailable
import timber.log.Timber

/**
 * Handles the setup and initialization for MainActivity
 */
class MainActivitySetup(private val activity: MainActivity2) : Runnable {

    override fun run() {
        val menuButton = activity.findCachedViewById(R.id.openMenu) as ImageView
        menuButton.setOnClickListener {
            val drawer = activity.findCachedViewById(R.id.drawerLayout) as DrawerLayout
            drawer.openDrawer(GravityCompat.START)
        }

        val shortcutData = activity.intent.data
        // When this extra is true, the activity's own intent is fed to onActivityResult as a
        // RESULT_OK answer to REQUEST_SERVER, as if the server list had returned it. The menu
        // shortcut is checked only when the extra is missing or false.
        if (activity.intent.getBooleanExtra("launch_main_activity", false)) {
            activity.onActivityResult(MainActivity2.REQUEST_SERVER, Activity.RESULT_OK, activity.intent)
        } else {
            // callOnClick runs the listener set just above, so that listener has to be attached
            // before this check. A link such as .../menu opens the drawer, and a null data URI
            // skips this.
            if (shortcutData != null && shortcutData.lastPathSegment == "menu") {
                menuButton.callOnClick()
            }
        }
        val navigationView = activity.findCachedViewById(R.id.navView) as NavigationView
        navigationView.setNavigationItemSelectedListener(
            object : NavigationView.OnNavigationItemSelectedListener {
            override fun onNavigationItemSelected(item: MenuItem): Boolean {
                val id = item.itemId
                val drawer = activity.findViewById<DrawerLayout>(R.id.drawerLayout)
                drawer.closeDrawer(GravityCompat.START)
                // Ids not listed here do nothing, but the drawer is still closed and true is still
                // returned.
                when (id) {
                    R.id.about ->
                        activity.startActivity(Intent(activity, MainAct::class.java))

                    R.id.share ->
                        activity.shareApp()

                    R.id.settings ->
                        activity.startActivity(Intent(activity, V_SettingActivity::class.java))

                    R.id.share1 ->
                        activity.sharePlayApp()

                    R.id.moreApps ->
                        activity.morePlayApp()
                }
                // Returning true tells NavigationView the item was handled, so it is shown as
                // selected.
                return true
            }
        })

        val selectedLocationLayout = activity.findCachedViewById(R.id.locationSelector) as RelativeLayout
        selectedLocationLayout.setOnClickListener(View.OnClickListener {
            if (isNetworkAvailable(
                    activity
                )
            ) {
                // Sets the shared static paused flag before leaving for the server list.
                MainActivity2.paused = true
                val intent = Intent(
                    activity,
                    ServerListActivity::class.java
                )
                // Passes the current selectedLocation, which may be null, to the server list. Its
                // answer comes back under REQUEST_SERVER, the same code the launch-intent path
                // above uses.
                intent.putExtra("selected_location", activity.selectedLocation)
                activity.startActivityForResult(intent, MainActivity2.REQUEST_SERVER)
            } else {
                Toast.makeText(
                    activity,
                    "Please check your Internet Ccnnection",
                    Toast.LENGTH_SHORT
                ).show()
            }
        })
        val changeServer = activity.findCachedViewById(R.id.img1) as ImageView
        // Behaves the same as the location selector: with a network it opens the server list for a
        // result, and without one it shows a toast.
        changeServer.setOnClickListener(View.OnClickListener {
            if (isNetworkAvailable(
                    activity
                )
            ) {
                MainActivity2.paused = true
                val intent = Intent(
                    activity,
                    ServerListActivity::class.java
                )
                intent.putExtra("selected_location", activity.selectedLocation)
                activity.startActivityForResult(intent, MainActivity2.REQUEST_SERVER)
            } else {
                Toast.makeText(
                    activity,
                    "Please check your Internet Connection",
                    Toast.LENGTH_SHORT
                ).show()
            }
        })

        // Checks for app updates
        val appUpdateManager = activity.appUpdateManager

        // Task that provides the update info
        val appUpdateInfoTask = appUpdateManager.a()

        // Start an immediate update when one is available
        appUpdateInfoTask.c(u6.d.a, object : u6.b<j6.a> {
            override fun onSuccess(appUpdateInfo: j6.a) {
                if ((appUpdateInfo as j6.p_2).c == 2 && appUpdateInfo.a(j6.c.a(1)) != null) {
                    try {
                        activity.appUpdateManager.b(
                            appUpdateInfo,
                            1,
                            activity,
                            58
                        )
                    } catch (e: IntentSender.SendIntentException) {
                        e.printStackTrace()
                    }
                }
            }
        })
        appUpdateInfoTask.b(u6.d.a, object : u6.a {
            // Nothing is done on failure, so setup carries on whatever the update check returns.
            override fun onFailure(e: Exception) {
            }
        })

        // Defaults to false when the extra is absent. Here it is only logged and does not affect
        // which branch runs.
        val fromNotification = activity.intent.getBooleanExtra("from_notification", false)
        Timber.d(
            "Show interstitial ad? isSubscribed=" + (activity as MainActivity).isSubscribed +
            " fromNotification=" + fromNotification
        )

        if((activity as MainActivity).isSubscribed) {
            activity.continueSetup()
        } else {
            Timber.d("Loading interstitial ad")

            // Countdown before continuing with setup
            val adsManager = AdsManager.instance
            // The BooleanRef is a mutable flag that starts false and is handed to AdsCountdown by
            // reference.
            val completed = Ref.BooleanRef()
            completed.element = false
            // continueSetup is passed as a lambda, so for users who are not subscribed it runs
            // from the countdown rather than directly from here.
            AdsCountdown(adsManager, completed, { activity.continueSetup() }, 4000L, 4000L).start()
        }
    }
}
