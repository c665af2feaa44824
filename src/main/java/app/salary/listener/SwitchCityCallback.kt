/*
 * Handles the area-limit response for TaldaTorActivity by building the city list: the limit
 * province and city ids select regions from AddressHelper's tree, and every sub-entry becomes a
 * CityModel shown by the activity's adapter.
 */
package app.salary.listener

import app.log.Logger
import app.network.NetworkSubscriber
import app.toast.CustomToast
import com.sydenex.network.model.HttpResponse
import com.sydenex.worker.helper.AddressHelper
import com.sydenex.worker.view.address.model.AreaInfoBean
import com.sydenex.worker.view.main.activity.TaldaTorActivity
import com.sydenex.worker.view.main.model.CityModel

class SwitchCityCallback(val activity: TaldaTorActivity) : NetworkSubscriber<HttpResponse<AreaInfoBean>>(activity) {
    override fun onResult(data: HttpResponse<AreaInfoBean>?) {
        Logger.d("selectCity>>>$data")
        activity.dismissProgressDialog()
        data?.data?.let {
            // The region tree is read from the cache; it is fetched first when nothing is cached yet.
            AddressHelper.instance.getAllAddressInfo(activity, { _ ->
            AddressHelper.instance.getLimitAddressList(it.limitProvinceId, it.limitCityId).apply {
                // Inside also, it is the adapter; each region's subList is flattened, so two
                // regions with 3 and 2 entries give 5 rows, and the data is replaced, not merged.
                // Nothing changes while the adapter is null.
                activity.adapter?.also {
                    val model = mutableListOf<CityModel>()
                    this?.forEach { door -> door.subList?.forEach { l -> model.add(CityModel(l.nameId, l.name, "", 0)) } }
                    it.listener = CitySelectListener(activity)
                    it.dataList = model
                    it.notifyDataSetChanged()
                }

            }
            }, null)
        }

    }

    override fun onError(e: Throwable) {
        super.onError(e)
        Logger.d("selectCity>>>$e")
        CustomToast.show(activity, "请求失败，请稍后重试")
        activity.dismissProgressDialog()
    }

}
