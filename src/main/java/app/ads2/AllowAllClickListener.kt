/*
 * Turns the VPN on for every listed app when tapped. The tapped view fades in over 200 ms, and
 * only when that animation ends does the callback run. The callback marks each adapter model
 * active, clears the stored "apps_using" set, sets the active count to the list size, reports that
 * count to the activity and shows a toast.
 */
package app.ads2

import android.animation.Animator
import android.view.View
import android.widget.Toast
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.sellanor.vpnproxy.fastvpnproxy.activities.AppsActivity
import com.sellanor.vpnproxy.fastvpnproxy.base.MyApplication

class AllowAllClickListener(private val activity: AppsActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        // Fade-in animation without delay, lasting 200 ms
        val builder = YoYo.with(Techniques.FadeIn)
        builder.delay(0L)
        builder.duration(200L)
        val callback = object : YoYo.AnimatorCallback {
            override fun call(animator: Animator) {
                // The adapter must be assigned before the animation ends, or this !! throws.
                val adapter = activity.appsAdapter!!
                for (model in adapter.apps) {
                    model.isActive = true
                }
                adapter.notifyDataSetChanged()

                // Writing null removes the key, and LoadInstalledAppsTask reads a missing key as
                // an empty set, so every app loads as active next time.
                MyApplication.getPreferences().edit().putStringSet("apps_using", null).apply()
                // Every model was just set active, so the count is simply the list size.
                adapter.activeCount = adapter.apps.size
                (adapter.countChangeListener as AppsActivity).setAppsCount(adapter.activeCount)

                Toast.makeText(activity, "Allowed all app", Toast.LENGTH_SHORT).show()
            }
        }
        builder.onEnd(callback)
        builder.playOn(view)
    }
}
