/*
 * Turns byte counts into localized size strings from four string resources, and checks
 * connectivity through InterstitialAdManager.
 */
package helpers

import android.content.Context
import android.content.res.Resources
import app.ads.InterstitialAdManager
import com.sellanor.vpnproxy.fastvpnproxy.R
import java.util.Locale

object FileSizeFormatter {

    private val units = intArrayOf(R.string.byte_size, R.string.kbyte_size, R.string.mbyte_size, R.string.gbyte_size)

    /**
     * A byte count in the largest unit that keeps it at 1 or more (1024 to a step), per second
     * when speed is true: 1536 gives "1.5 kB".
     */
    fun format(bytes: Long, speed: Boolean, res: Resources): String {
        var value = bytes.toDouble()
        var unit = 0
        // Stops at the last unit, so large counts stay in gigabytes: 5 × 1024⁴ bytes prints as
        // 5120.0.
        while (value >= 1024 && unit < units.size - 1) {
            value /= 1024
            unit++
        }
        // Plain bytes keep the integer with no decimal, so 200 gives 200, while larger units get
        // one decimal in US format.
        val number = if (unit == 0) bytes.toString() else String.format(Locale.US, "%.1f", value)
        val size = res.getString(units[unit], number)
        return if (speed) res.getString(R.string.per_second, size) else size
    }

    fun isOffline(context: Context): Boolean = !InterstitialAdManager.isNetworkAvailable(context)
}
