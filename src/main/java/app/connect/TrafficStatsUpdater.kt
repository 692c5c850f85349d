/*
 * Shows the download and upload totals, halved and formatted as sizes, in two text views, and
 * saves the exact shown text as "s_download" and "s_upload" in "mypref_server".
 */
package app.connect

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import android.widget.TextView
import com.sellanor.vpnproxy.fastvpnproxy.R
import helpers.FileSizeFormatter

class TrafficStatsUpdater(private val activity: MainActivity2,  private val downloadBytes: Long, private val uploadBytes: Long)  : Runnable {

    private lateinit var prefs: SharedPreferences
    private lateinit var editor: SharedPreferences.Editor

    override fun run() {

        prefs = activity.getSharedPreferences("mypref_server", Context.MODE_PRIVATE)
        editor = prefs.edit()

        val downloadView: TextView = activity.findViewById(R.id.textDownload)
        val resources: Resources = activity.resources
        // Integer halving before formatting: 2049 bytes become 1024. The format adds a leading
        // space.
        val formattedDownload = String.format(" %s", FileSizeFormatter.format(downloadBytes /2, true, resources))

        downloadView.text = formattedDownload

        val uploadView: TextView = activity.findViewById(R.id.textUpload)
        val formattedUpload = String.format(" %s", FileSizeFormatter.format(uploadBytes /2, true, resources))

        uploadView.text = formattedUpload
        // The saved strings include that leading space, because they are taken from the views.
        editor.putString("s_upload", uploadView.text.toString())
        editor.putString("s_download", downloadView.text.toString())
        editor.apply()


    }
}
