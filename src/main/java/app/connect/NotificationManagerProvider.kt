/*
 * Returns the system notification service, looked up through the application instance.
 */
package app.connect

import android.app.NotificationManager
import android.content.Context
import com.sellanor.vpnproxy.fastvpnproxy.base.MyApplication

object NotificationManagerProvider : Function0<NotificationManager> {
    override fun invoke(): NotificationManager {
        // A null instance makes this cast throw.
        return MyApplication.instance?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }
}
