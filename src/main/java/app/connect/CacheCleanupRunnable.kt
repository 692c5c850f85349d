/*
 * Deletes each regular file directly inside the app's files directory whose extension is "vp";
 * directories are skipped and not searched.
 */
package app.connect

import com.sellanor.vpnproxy.fastvpnproxy.base.MyApplication

class CacheCleanupRunnable(private val app: MyApplication): Runnable {

    override fun run() {
        val filesList = this.app.filesDir.listFiles()
        // listFiles() returns null when the directory cannot be read, and then nothing is deleted.
        if (filesList != null) {
            var extension: String
            for (file in filesList) {
                val last = file.name.lastIndexOf(".")
                if (!file.isDirectory) {
                    if (last >= 0) {
                        // Takes the text after the last dot: "a.b.vp" gives "vp", while a name
                        // with no dot is skipped.
                        extension = file.name.substring(last + 1)
                        if (extension == "vp") {
                            file.delete()
                        }

                    }




                }
            }
        }
    }

}
