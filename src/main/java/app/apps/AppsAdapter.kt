/*
 * Shows one row per app, with its icon and a switch labelled with its name, and keeps a running
 * count of the apps switched on. When a switch is tapped, the view holder updates the model's
 * isActive flag, the stored set of switched-off package names and the adapter's count, then
 * reports the count to the listener and redraws the row. The adapter owns the list and the count,
 * and each holder keeps a reference back to it to reach both.
 */
package app.apps

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.sellanor.vpnproxy.fastvpnproxy.R
import com.sellanor.vpnproxy.fastvpnproxy.activities.AppsActivity
import com.sellanor.vpnproxy.fastvpnproxy.base.MyApplication
import com.sellanor.vpnproxy.fastvpnproxy.models.AppModel

class AppsAdapter(  val apps: List<AppModel>,   val countChangeListener : CountChangeListener): RecyclerView.Adapter<AppsAdapter.AppViewHolder>() {
      /**
       * Counted once from the list, then moved by exactly one per tap rather than recounted; for
       * example 3 active of 5 becomes 2 after one switch is turned off.
       */
      var activeCount = apps.count { it.isActive }

      override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            return AppViewHolder(this, layoutInflater.inflate(R.layout.item_apps_using, parent, false))
      }

      override fun getItemCount(): Int {
            return apps.size
      }

      override fun onBindViewHolder(holder: AppViewHolder, position: Int) {
            val item = apps[position]
            holder.icon.setImageDrawable(item.icon)
            holder.activateSwitch.text = item.name
            // Setting isChecked here does not reach onClick, because the holder listens for
            // clicks, not for checked-state changes.
            holder.activateSwitch.isChecked = item.isActive

      }



      class AppViewHolder(  private val adapter: AppsAdapter,  itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
            val icon: ImageView = itemView.findViewById(R.id.icon)
            /**
             * By the time onClick runs, the switch already shows its new state, so isChecked is
             * the state the user chose.
             */
            val activateSwitch: SwitchCompat = itemView.findViewById<SwitchCompat>(R.id.activate).apply { setOnClickListener(this@AppViewHolder) }

            override fun onClick(v: View) {
                  // "apps_using" holds the packages that are switched off. Checking a row removes
                  // its package and unchecking adds it. A missing set starts empty. The stored set is
                  // copied: preferences must not be changed through the set they hand out.
                  var activeList: HashSet<String> = HashSet(MyApplication.getPreferences().getStringSet("apps_using", null) ?: HashSet<String>())
                  val position = adapterPosition
                  val selectedItem = adapter.apps[position]
                  adapter.run {
                        // The branch's last expression, the count after incrementing or
                        // decrementing, becomes the new activeCount.
                        activeCount = when ((v as SwitchCompat).isChecked) {
                              true -> {
                                    selectedItem.isActive = true
                                    activeList.remove(selectedItem.packageName)
                                    ++activeCount
                              }

                              else -> {
                                    selectedItem.isActive = false
                                    activeList.add(selectedItem.packageName)
                                    --activeCount
                              }
                        }
                        (countChangeListener as AppsActivity).setAppsCount(activeCount)
                  }
                  // apply() writes in the background, while the in-memory preferences already hold
                  // the new set.
                  MyApplication.getPreferences().edit().putStringSet("apps_using", activeList).apply()
                  adapter.notifyItemChanged(position)
            }

      }

      interface CountChangeListener {
            fun setAppsCount(count: Int)
      }

}
