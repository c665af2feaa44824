/*
 * Click handler for the letter-indexed city list on TaldaTorActivity.
 */
package app.salary.listener

import android.view.View
import app.ui.quantity.section.SectionAdapter
import app.ui.quantity.section.SectionItem
import com.sydenex.worker.MainApplication
import com.sydenex.worker.view.main.activity.TaldaTorActivity
import com.sydenex.worker.view.main.model.CityModel
import org.greenrobot.eventbus.EventBus

/** A tapped city becomes the selected city, is posted to the screens that follow it, and closes the list. */
class CitySelectListener(val activity: TaldaTorActivity) : SectionAdapter.OnItemClickListener {
    override fun onItemClick(view: View, position: Int, item: SectionItem?) {
        // A null item, or one that is not a CityModel, ends the click without selecting anything
        // or closing the screen.
        val city = item as? CityModel ?: return
        // If MainApplication.instance is null, the city is not stored, but it is still posted and
        // the screen still closes.
        MainApplication.instance?.selectedCity = city
        EventBus.getDefault().post(city)
        activity.finish()
    }
}
