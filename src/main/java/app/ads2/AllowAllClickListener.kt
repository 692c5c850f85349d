package app.ads2

import android.animation.Animator
import android.view.View
import android.widget.Toast
import com.sellanor.vpnproxy.fastvpnproxy.activities.AppsActivity
import com.sellanor.vpnproxy.fastvpnproxy.base.MyApplication

class AllowAllClickListener(private val activity: AppsActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        // Fade-in animation without delay, lasting 200 ms
        val builder = l7.a.a(l7.d.FadeIn)
        builder.d = 0L
        builder.c = 200L
        val callback = object : l7.a.c {
            override fun a(animator: Animator) {
                // Runs only when the animation callback fires. appsAdapter must already be set by
                // then, or the !! throws.
                val adapter = activity.appsAdapter!!
                for (model in adapter.apps) {
                    model.active = true
                }
                adapter.notifyDataSetChanged()

                // Removing the stored set means no package is excluded, so every app loads as
                // active next time.
                MyApplication.preferences.edit().putStringSet("apps_using", null).apply()
                // Every model was just activated, so the active count equals the list size.
                adapter.activeCount = adapter.apps.size
                (adapter.countChangeListener as AppsActivity).setAppsCount(adapter.activeCount)

                Toast.makeText(activity, "Allowed all app", Toast.LENGTH_SHORT).show()
            }
        }
        builder.a.add(l7.b(builder, callback))
        builder.a(view)
    }
}
