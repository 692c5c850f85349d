/*
 * Turns a Location into a saved OpenVPN profile, reporting failure as an int code instead of
 * throwing. getProfile checks connectivity, parses the bundled template, swaps in the location's
 * address, port and protocol, then stores the profile through ProfileManager. The template stream
 * is closed on every path once opened.
 */
package com.sellanor.vpnproxy.fastvpnproxy.remote

import android.content.Context
import android.net.ConnectivityManager
import com.sellanor.vpnproxy.fastvpnproxy.base.MyApplication
import com.sellanor.vpnproxy.fastvpnproxy.models.Location
import de.blinkt.openvpn.core.ConfigParser
import de.blinkt.openvpn.core.Connection
import de.blinkt.openvpn.core.ProfileManager
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.SocketTimeoutException
import java.nio.charset.StandardCharsets
import java.util.HashSet

object ProfileFetcher {
    /**
     * getProfile returns one of these plain Ints; NO_ERROR (0) means the profile was saved.
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class ConnectionErrors {

        companion object {
            var NO_ERROR = 0
            var NO_NETWORK = 1
            var SOCKET_TIMEOUT = 2
            var INTERNAL_ERROR = 3
            var OTHERS = 4
        }
    }

    /**
     * False when there is no active network or it exists but is not connected.
     */
    private fun isNetworkAvailable(context: Context): Boolean {
        val connectivityManager =
            context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        return activeNetworkInfo != null && activeNetworkInfo.isAvailable && activeNetworkInfo.isConnected
    }


    fun getProfile(
        context: Context,
        location: Location
    ): Int {

        if (!isNetworkAvailable(context))
            return ConnectionErrors.NO_NETWORK


        // The template comes from the app's assets, so a missing file surfaces as IOException and
        // INTERNAL_ERROR.
        val inputStream = try {
            context.assets.open("ovpn/template.ovpn")
        }
        catch (ex: SocketTimeoutException) {
            ex.printStackTrace()
            return ConnectionErrors.SOCKET_TIMEOUT
        }
        catch (ex: IOException) {
            ex.printStackTrace()
            return ConnectionErrors.INTERNAL_ERROR
        }
        catch (ex: Exception) {
            ex.printStackTrace()
            return ConnectionErrors.OTHERS
        }
        // The outer try exists so the finally closes the stream whether parsing succeeds or
        // returns an error code.
        try {

            try {

                val cp = ConfigParser()
                val connection = Connection()
                connection.mServerName = location.ip
                connection.mServerPort = location.port.toString()
                // Every protocol other than UDP yields mUseUdp false.
                connection.mUseUdp = location.protocol == Location.ConnectionProtocol.UDP
                cp.parseConfig(BufferedReader(InputStreamReader(inputStream, StandardCharsets.UTF_8)))
                val vp = cp.convertProfile()
                vp.mName = location.getProfileName()
                vp.mCountryCode = location.countryCode
                vp.mOrder = location.order
                // Replacing mConnections drops any remote entries from the template, leaving only
                // this location's server.
                vp.mConnections = arrayOf(connection)
                vp.mUsername = null
                vp.mPassword = null
                vp.mAllowedAppsVpnAreDisallowed = true
                // Apps in the apps_using preference are listed as disallowed; a missing key gives
                // an empty set.
                vp.mAllowedAppsVpn = MyApplication.getPreferences().getStringSet(
                    "apps_using",
                    HashSet()
                ) as HashSet<String>?

                val pm = ProfileManager.getInstance(context)
                // Adds the profile in memory, writes it, then persists the profile list.
                pm.addProfile(vp)
                pm.saveProfile(context, vp)
                pm.saveProfileList(context)
            }
            catch (ex: SocketTimeoutException) {
                ex.printStackTrace()
                return ConnectionErrors.SOCKET_TIMEOUT
            }
            catch (ex: IOException) {
                ex.printStackTrace()
                return ConnectionErrors.INTERNAL_ERROR
            }
            catch (ex: Exception) {
                ex.printStackTrace()
                return ConnectionErrors.OTHERS
            }
        }
        finally {
            try {
                inputStream.close()
            }
            catch (ex: IOException) {
                ex.printStackTrace()
            }
        }
        // Reached only when no catch returned, meaning all three ProfileManager calls completed.
        return ConnectionErrors.NO_ERROR
    }
}
