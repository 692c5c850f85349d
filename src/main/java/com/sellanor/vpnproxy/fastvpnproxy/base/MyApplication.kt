/*
 * Sets up process-wide state at app start and shares it through the companion object. onCreate
 * stores the application, then runs CacheCleanupRunnable on a new thread, hooks AdsManager into
 * the activity and process lifecycles, and on Android 8.0 and later registers three notification
 * channels. It then posts the connection risk notification. That notification uses the
 * "connect_disconnect" channel, so the channels have to exist before it is built, and onCreate
 * keeps that order. Everything after the first few fields runs only when the b.a check returns
 * false.
 */
package com.sellanor.vpnproxy.fastvpnproxy.base

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import android.os.Bundle

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ProcessLifecycleOwner

import com.google.firebase.analytics.FirebaseAnalytics
import com.sellanor.vpnproxy.fastvpnproxy.R
import com.sellanor.vpnproxy.fastvpnproxy.activities.MainActivity
import com.sellanor.vpnproxy.fastvpnproxy.utils.AdsManager

import de.blinkt.openvpn.core.PRNGFixes

import app.ads.InterstitialAdManager
import app.connect.CacheCleanupRunnable
import app.connect.NotificationManagerProvider
import app.connect.PreferencesProvider

import androidx.multidex.MultiDexApplication

import r6.b
import r6.d

class MyApplication : MultiDexApplication() {

    companion object NotificationHelper {
        /**
         * Set only inside the onCreate branch. While it is null, showRiskNotification returns null
         * and posts nothing.
         */
        @JvmField
        var instance: MyApplication? = null
        @JvmField
        var hasShownRiskNotice: Boolean = false
        /**
         * Assigned before the check in onCreate, so it is set even when the rest of the setup is
         * skipped. Reading it before onCreate throws UninitializedPropertyAccessException.
         */
        lateinit var application: MyApplication
        lateinit var analytics: FirebaseAnalytics
        lateinit var analyticsParams: Bundle
        /**
         * Built by the provider on first access and reused afterwards. Kotlin's default lazy is
         * synchronized, so concurrent first calls still create one instance.
         */
        private val notificationManager: Lazy<NotificationManager> =
            lazy(NotificationManagerProvider)
        private val preferences: Lazy<SharedPreferences> = lazy(PreferencesProvider)

        fun getPreferences(): SharedPreferences {
            return preferences.value
        }

        fun getNotificationManager(): NotificationManager {
            return notificationManager.value
        }

        /**
         * Posts under the fixed id 55, so a repeat call replaces the notification already shown
         * instead of adding a second one.
         */
        @JvmStatic
        fun showRiskNotification(): Notification? {
            if (instance == null) {
                return null
            }

            val vpnSettingsIntent = Intent(instance, MainActivity::class.java)
            // The extra marks the launch as coming from the notification. REORDER_TO_FRONT brings
            // an existing MainActivity forward instead of stacking a new one.
            vpnSettingsIntent.putExtra("from_notification", true)
            vpnSettingsIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            // setAutoCancel(false) keeps the notification in the shade after the user taps it.
            val builder = NotificationCompat.Builder(instance!!, "connect_disconnect")
                .setAutoCancel(false)
                .setContentIntent(PendingIntent.getActivity(instance, 0, vpnSettingsIntent, PendingIntent.FLAG_UPDATE_CURRENT))
                .setSmallIcon(R.drawable.notif)
                .setLargeIcon(BitmapFactory.decodeResource(instance!!.resources, R.drawable.padlock))
                .setColor(ContextCompat.getColor(instance!!, R.color.colorAccent))
                .setContentTitle(instance!!.getString(R.string.connection_risk_title))
                .setContentText(instance!!.getString(R.string.connection_risk_message))

            val notification = builder.build()
            getNotificationManager().notify(55, notification)
            return notification
        }
    }

    override fun onCreate() {

        InterstitialAdManager.isShowingAd = true
        application = this
        analytics = FirebaseAnalytics.getInstance(this)
        analyticsParams = Bundle()

        // If this call chain returns true, only the fields above are set, and the companion
        // instance stays null.
        if (!(b.a(this) as d).b()) {

            Thread(CacheCleanupRunnable(this)).start()

            super.onCreate()
            instance = this
            registerActivityLifecycleCallbacks(AdsManager.instance)
            ProcessLifecycleOwner.get().lifecycle.addObserver(AdsManager.instance)
            PRNGFixes.apply()
            // NotificationChannel exists only from API 26. Older versions ignore the channel ids
            // passed to the builders.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val notificationChannelId = "openvpn_bg"

                // Background message

                val backgroundName = getString(R.string.channel_name_background)
                // IMPORTANCE_MIN keeps the background channel silent and off the status bar.
                val backgroundChannel = NotificationChannel(notificationChannelId, backgroundName, NotificationManager.IMPORTANCE_MIN).apply {
                    description = getString(R.string.channel_description_background)
                    enableLights(false)
                    lightColor = Color.DKGRAY
                }



                notificationManager.value.createNotificationChannel(backgroundChannel)

                val name: CharSequence = getString(R.string.channel_name_status)
                val description = getString(R.string.channel_description_status)

                // Creating a channel that already exists updates only its name and description, so
                // repeating these calls on every start keeps the user's changed settings.
                val statusChannel = NotificationChannel("openvpn_newstat", name, NotificationManager.IMPORTANCE_DEFAULT)
                statusChannel.setDescription(description)
                statusChannel.enableLights(true)
                statusChannel.lightColor = Color.BLUE
                notificationManager.value.createNotificationChannel(statusChannel)
                val connectDisconnectName = getString(R.string.connect_disconnect_channel_name)
                val connectDisconnectDescription: String = getString(R.string.connect_disconnect_channel_description)
                // This is the channel showRiskNotification posts to. LOW importance plus a null
                // sound keeps it quiet.
                val connectDisconnectChannel = NotificationChannel("connect_disconnect", connectDisconnectName, NotificationManager.IMPORTANCE_LOW)
                connectDisconnectChannel.setSound(null, null)
                connectDisconnectChannel.setDescription(connectDisconnectDescription)
                notificationManager.value.createNotificationChannel(connectDisconnectChannel)
            }


            /**
             * Shows the connection risk notification
             */
            if (!hasShownRiskNotice) showRiskNotification()
        }


    }
}
