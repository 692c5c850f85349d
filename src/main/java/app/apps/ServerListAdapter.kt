/*
 * Lists server locations for a list view, with an automatic entry always placed first. Each row
 * shows a flag, a country name and a city, and a tick when it matches the country and city stored
 * under "s_country" and "s_city" in "mypref_server". The list passed in is the backing data:
 * getItem and getCount read it directly, because the superclass is given no items. Rows are reused
 * through a holder kept in each view's tag.
 */
package app.apps

import android.content.Context
import android.content.SharedPreferences
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import com.sellanor.vpnproxy.fastvpnproxy.R
import com.sellanor.vpnproxy.fastvpnproxy.models.Location
import androidx.core.content.res.ResourcesCompat
import java.util.Locale

class ServerListAdapter(context: Context, val locations: ArrayList<Location>) :
        ArrayAdapter<Location>(context, R.layout.item_country_layout) {
    /**
     * Caches the four views of an inflated row, so a reused row needs no fresh lookups.
     */
    internal class ViewHolder {
        lateinit var nameText: TextView
        lateinit var cityText: TextView
        lateinit var flagImage: ImageView
        lateinit var selectImage: ImageView
    }

    override fun getItem(position: Int): Location {
        return locations[position]
    }

    override fun getCount(): Int {
        return locations.size
    }
    private lateinit var preferences: SharedPreferences;
    /**
     * Inserts into the caller's own list, so building two adapters on the same list adds two
     * automatic entries.
     */
    init {
        this.locations.add(0, Location.auto())
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
        val viewHolder: ViewHolder
        val location: Location = locations[position]
        val rowView: View?
        if (convertView == null) {
            viewHolder = ViewHolder()
            rowView = LayoutInflater.from(context).inflate(R.layout.item_country_layout, parent, false)
            viewHolder.nameText = rowView.findViewById(R.id.name)
            viewHolder.flagImage = rowView.findViewById(R.id.flag)
            viewHolder.selectImage = rowView.findViewById(R.id.flag_slect)
            viewHolder.cityText = rowView.findViewById(R.id.name_city)
            rowView.tag = viewHolder
        } else {
            viewHolder = convertView.tag as ViewHolder
            rowView = convertView
        }
        viewHolder.flagImage.setImageDrawable(
                ResourcesCompat.getDrawable(context.resources, location.getFlag(context), null)
        )
        val city = location.city
        val name = location.getCountryName(context)
        viewHolder.nameText.text = location.getCountryName(context)
        viewHolder.cityText.text = city

        // A Hong Kong entry with an empty city shows "-", which keeps its city line visible and
        // makes the tick check below compare both country and city.
        if (viewHolder.cityText.text.equals("") && location.countryCode == "hk") {
            viewHolder.cityText.text = "-"
        }

        // Read again on every row, so a newly saved choice shows up on the next redraw; a missing
        // key reads as "Auto".
        preferences = context.getSharedPreferences("mypref_server", Context.MODE_PRIVATE)
        val s_country = preferences.getString("s_country", "Auto")
        val s_city = preferences.getString("s_city", "Auto")

        // Rows without a city match on the country name alone; otherwise both must match. With
        // "Germany" and "Berlin" stored, a Germany/Frankfurt row stays unticked.
        if (viewHolder.cityText.text.equals("")){
            viewHolder.selectImage.setImageResource(if (location.getCountryName(context) == s_country) R.drawable.v_ic_select else R.drawable.v_ic_unselect)
        }else{
            viewHolder.selectImage.setImageResource(if ((location.getCountryName(context) == s_country)&&(location.city == s_city)) R.drawable.v_ic_select else R.drawable.v_ic_unselect)
        }

        // Hides the city line when there is nothing to show, so a reused row does not keep an
        // earlier row's visibility.
        if (viewHolder.cityText.text.equals("")){
            viewHolder.cityText.visibility = View.GONE
        }else{
            viewHolder.cityText.visibility = View.VISIBLE
        }

        if (city!=""){
            @Suppress("UNUSED_VARIABLE") val text = context.getString(R.string.server_name, name, city.capitalize(Locale.US))
        }
        return rowView
    }
}
