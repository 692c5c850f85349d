package app.connect

import android.os.Handler
import android.os.Looper
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Handles server fetch errors
 */
class ServerFetchErrorHandler(@JvmField val activity: MainActivity2) : Function1<Throwable?, Unit> {

    /**
     * Null means no error. disconnectVpn runs on the calling thread, and only the toast is posted
     * to the main looper.
     */
    override fun invoke(throwable: Throwable?) {
        // Handle any errors
        if (throwable != null) {
            FirebaseCrashlytics.getInstance().setCustomKey("event", "Problem fetching server")
            activity.disconnectVpn()

            // Continue on the main thread (UI)
            Handler(Looper.getMainLooper()).post(ServerListToastRunnable(this))
        }
    }
}
