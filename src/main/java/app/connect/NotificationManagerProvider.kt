package app.connect

import android.app.NotificationManager
import com.sellanor.vpnproxy.fastvpnproxy.base.MyApplication

object NotificationManagerProvider : Function0<NotificationManager> {
    override fun invoke(): NotificationManager {
        // "notification" is the notification service name. A null instance makes this cast throw.
        return MyApplication.instance?.getSystemService("notification") as NotificationManager
    }
}
