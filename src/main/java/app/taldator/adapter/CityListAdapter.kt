/*
 * Supplies the row views for a sectioned city list: SectionAdapter asks for city rows and title
 * rows separately, and this class inflates and fills each kind. City rows show a name and a check
 * icon; title rows are styled by their text.
 */
package app.taldator.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.quantity.section.SectionAdapter
import app.ui.quantity.section.SectionItem
import com.sydenex.worker.MainApplication
import com.sydenex.worker.R
import com.sydenex.worker.view.main.model.CityModel

class CityListAdapter(private val context: Context) : SectionAdapter() {

    override fun createCityViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_switch_city_index_content, parent, false)
        return CityViewHolder(view)
    }

    override fun bindCityItem(holder: RecyclerView.ViewHolder, item: SectionItem?) {
        // City rows expect a CityModel; a null item leaves the name empty and hides the check
        // icon.
        val city = item as CityModel?
        val viewHolder = holder as CityViewHolder
        viewHolder.nameText.text = city?.cityName
        // The check icon marks the city that is selected now.
        if (city != null && city.cityName == MainApplication.instance?.selectedCity?.cityName) {
            viewHolder.checkIcon.visibility = View.VISIBLE
        } else {
            viewHolder.checkIcon.visibility = View.GONE
        }
    }

    override fun createTitleViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_switch_city_index_title, parent, false)
        return TitleViewHolder(view)
    }

    override fun bindTitleItem(holder: RecyclerView.ViewHolder, title: String?) {
        val viewHolder = holder as TitleViewHolder
        // Both branches set the background and text size because holders are reused; a title row
        // recycled from the white 12sp style would otherwise keep it.
        when (title) {
            "当前定位" -> {
                viewHolder.itemView.setBackgroundColor(Color.WHITE)
                viewHolder.titleText.textSize = 12f
            }
            else -> {
                // Every title other than 当前定位 gets the gray background and the larger 14sp text.
                viewHolder.itemView.setBackgroundColor(Color.parseColor("#f7f7f7"))
                viewHolder.titleText.textSize = 14f
            }
        }
        viewHolder.titleText.text = title
    }

    class CityViewHolder(viewItem: View) : RecyclerView.ViewHolder(viewItem) {
        val nameText: TextView = viewItem.findViewById(R.id.tv_content)
        val checkIcon: ImageView = viewItem.findViewById(R.id.iv_selected)
        val divider: View = viewItem.findViewById(R.id.line)
    }

    class TitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleText: TextView = itemView.findViewById(R.id.tv_title)
    }

}
