/*
 * Updates the main screen for the state string it is given: "connected" or "disconnected", while
 * any other string changes nothing. On "connected" it swaps the connect and disconnect panels,
 * shows the stored server's country, city and flag, opens the connection-information screen on the
 * first pass, sets the "connted" flag in "my_sp", shows the speed meter and stops the ripple. On
 * "disconnected" it clears that flag and puts the views back. The flag links the two branches, and
 * because the runnable changes views, it has to run on the main thread.
 */
package app.connect

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.sellanor.vpnproxy.fastvpnproxy.R
import com.sellanor.vpnproxy.fastvpnproxy.activities.ConnectionInformationActivity
import com.sellanor.vpnproxy.fastvpnproxy.base.MyApplication
import com.skyfishjy.library.RippleBackground
import androidx.core.content.res.ResourcesCompat

class ConnectionStateRunnable(  private val activity: MainActivity2,  private val state: String) : Runnable {

    private lateinit var prefs: SharedPreferences
    @SuppressLint("WrongConstant")
    override fun run() {
        when (state) {
            "connected" -> {

                // Set to true here and back to false on disconnect, so it follows the connection
                // state.
                MyApplication.hasShownRiskNotice = true



                val connect: LinearLayout = activity.findViewById(R.id.connect)
                connect.visibility= View.INVISIBLE

                val disconnect: LinearLayout = activity.findViewById(R.id.disconnect)
                disconnect.visibility=View.VISIBLE


                var preferences = activity.getSharedPreferences("my_sp" ,Context.MODE_PRIVATE)
                // True when an earlier "connected" pass already set the flag.
                val alreadyConnected: Boolean = preferences.getBoolean("connted", false)

                prefs = activity.getSharedPreferences("mypref_server", Context.MODE_PRIVATE)
                val s_country = prefs.getString("s_country", "Auto")
                val s_city = prefs.getString("s_city", "Auto")
                // Holds a drawable resource id; 0 means nothing was stored, and the automatic icon
                // is shown.
                val s_flag = prefs.getInt("s_flag", 0)

                val currentCountry: TextView = activity.findViewById(R.id.currentCountry)
                val currentCity: TextView = activity.findViewById(R.id.txt_city)

                currentCountry.text=s_country

                // A missing key reads as "Auto", so only an empty city that was stored shows
                // "Limited Data".
                if (s_city.equals("")){
                    currentCity.text="Limited Data"
                }else{
                    currentCity.text = s_city
                }


                val currentFlag:AppCompatImageView=activity.findViewById(R.id.currentFlag)

                if (s_flag == 0){
                    currentFlag.setImageResource(R.drawable.v_ic_auto)
                }else{
                    currentFlag.setImageDrawable(
                            ResourcesCompat.getDrawable(activity.resources, s_flag, activity.theme)
                    )
                }



                // The information screen opens only on the first "connected" pass, and not while
                // the activity is paused. The flag is written below, after this check, so a second
                // pass finds true and skips.
                if(!(alreadyConnected||MainActivity2.paused)){
                    val intent = Intent(activity, ConnectionInformationActivity::class.java)
                    activity.startActivity(intent)
                }


                val editor = preferences.edit()
                editor.putBoolean("connted", true)
                editor.apply()


                val speedMeterLayout: LinearLayout = activity.findViewById(R.id.speedMeterLayout)
                speedMeterLayout.visibility=View.VISIBLE

                activity.findViewById<TextView>(R.id.txtStat).setText(R.string.disconnect1)
                activity.findViewById<TextView>(R.id.txtStat).setTextColor(activity.resources.getColor(R.color.text_color_bg))

                // Ends the ripple only if it is running.
                activity.findViewById<RippleBackground>(R.id.connectRipple).run { if(isRippleAnimationRunning) stopRippleAnimation() }




                val location = activity.connectedLocation
                if (location != null) {
                    @Suppress("UNUSED_VARIABLE") val resId = location.city.isNullOrBlank().let { data ->
                        if (data) R.string.connected_to_1 else R.string.connected_to_2
                    }

                    activity.getString(resId)
                }
            }

            "disconnected" -> {

                // Reset so the next connection starts with the notice flag false again.
                MyApplication.hasShownRiskNotice = false



                val preferences = activity.getSharedPreferences("my_sp" ,Context.MODE_PRIVATE)
                val editor = preferences.edit()
                // Clearing the flag lets the next "connected" pass open the information screen
                // again.
                editor.putBoolean("connted", false)
                editor.apply()




                val connect: LinearLayout = activity.findViewById(R.id.connect)
                connect.visibility=View.VISIBLE

                val disconnect: LinearLayout = activity.findViewById(R.id.disconnect)
                disconnect.visibility=View.INVISIBLE

                val speedMeterLayout: LinearLayout = activity.findViewById(R.id.speedMeterLayout)
                speedMeterLayout.visibility=View.INVISIBLE

                activity.findViewById<RippleBackground>(R.id.connectRipple).run { if(isRippleAnimationRunning) stopRippleAnimation() }


            }
        }

    }

}
