/*
 * Room entity and Gson model for one server, and also Serializable. A countryCode of "auto" marks
 * the automatic choice, and the name and flag helpers then return fixed resources instead of
 * looking up the country.
 */
package com.sellanor.vpnproxy.fastvpnproxy.models

import android.annotation.SuppressLint
import android.content.Context

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import com.sellanor.vpnproxy.fastvpnproxy.R

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.Locale

import kotlin.annotation.Retention

@Entity(tableName = "servers")
@SuppressLint("SwitchIntDef")
class Location : Serializable {

    /**
     * Left at 0, so Room assigns a new id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    var id = 0
    var city = ""
    var ip = ""
    var port = 0
    var order = 0
    @SerializedName("country_code")
    @ColumnInfo(name = "country_code")
    var countryCode = ""


    @Retention
    annotation class ConnectionProtocol {
        companion object {
            var TCP = "tcp"
            var UDP = "udp"
        }
    }

    @ConnectionProtocol
    var protocol: String? = null


    fun getCountryName(context: Context): String {
        return if (isAuto()) {
            context.getString(R.string.auto)
        } else {
            // Display text follows the device language. For example, code "de" with English as the
            // default gives "Germany".
            val locale = Locale(Locale.getDefault().language, countryCode)
            locale.displayCountry
        }
    }


    fun getFlag(context: Context): Int {
        return if (isAuto()) {
            R.drawable.v_ic_auto
        } else {
            // Flag drawables use "uk" for the code "gb", so "gb" looks up flag_uk. getIdentifier
            // returns 0 when no such drawable exists.
            val flagCode = if (countryCode == "gb") "uk" else countryCode
            context.resources.getIdentifier("flag_$flagCode", "drawable", context.packageName)
        }
    }


    fun getProfileName(): String {
        // For example, code "de" and order 2 give "de-<hash of city>-2".
        return "${countryCode}-${city.hashCode()}-$order"
    }

    fun isAuto(): Boolean {
        return "auto" == countryCode
    }

    companion object {

        fun auto(): Location {
            val l = Location()
            l.countryCode = "auto"
            return l
        }
    }

}
