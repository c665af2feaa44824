/*
 * Fills the service-city label on the profile screen from an area-info response. If the response
 * lists countries and their count differs from the full list AddressHelper gives for the same
 * province and city within regions, the label shows up to two country names. Otherwise it shows
 * the city name with a prefix and every 市 removed. The progress dialog is dismissed in both
 * callbacks.
 */
package app.account.callback

import android.widget.TextView
import app.log.Logger
import app.network.NetworkSubscriber
import com.sydenex.network.model.HttpResponse
import com.sydenex.worker.R
import com.sydenex.worker.helper.AddressHelper
import com.sydenex.worker.view.account.activity.EditProfileActivity
import com.sydenex.worker.view.address.model.AreaInfoBean
import com.sydenex.worker.view.address.model.RegionBean
import app.util.isEmptyCollection

/**
 * 获取城市信息
 */
class CityInfoObserver(
        private val activity: EditProfileActivity,
        private val regions: List<RegionBean>) : NetworkSubscriber<HttpResponse<AreaInfoBean>>(activity) {

    override fun onResult(result: HttpResponse<AreaInfoBean>?) {
        Logger.log("selectCity>>>$result")
        activity.dismissProgressDialog()
        // If result, data or info is null, the label is left unchanged.
        result?.data?.info?.apply {
            if (!countries.isEmptyCollection()) {
                // Matching counts mean the whole city is covered. For example, 3 selected out of
                // 10 gives the country text, while 10 out of 10 falls through to the city text. A
                // null list from AddressHelper counts as 0.
                if (countries!!.size != (AddressHelper.getInstance()
                                .getCountryList(regions, provinceId, cityId)?.size ?: 0)
                ) {
                    // Show at most the first two countries, "..." when there are more
                    val countryNames = countries
                    val builder = StringBuilder()
                    if (countryNames != null) {
                        val count = if (countryNames.size > 2) 2 else countryNames.size
                        for (index in 0 until count) {
                            builder.append(countryNames[index])
                            builder.append("、")
                        }
                    }
                    var text = ""
                    if (builder.isNotEmpty()) {
                        // Cuts the trailing separator: for [A, B, C] the builder holds "A、B、", so
                        // text becomes "A、B" and then "A、B...".
                        text = builder.substring(0, builder.length - 1)
                        if (countryNames!!.size > 2) {
                            text += "..."
                        }
                    }
                    activity.findViewById<TextView>(R.id.tvServiceCity).text = text
                    // Returning here skips the whole-city text set below.
                    return
                }
            }
            // Reached when countries is empty or the counts match.
            activity.findViewById<TextView>(R.id.tvServiceCity).text = ("全" + city).replace("市", "")
        }
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        activity.dismissProgressDialog()
    }
}
