/*
 * Dispatches clicks on the service-area screen. Add and edit open the address editor in add or
 * edit mode, and the area row opens a two-level province and city picker. Confirm posts the chosen
 * province, city and country ids to the service-area API. The picker takes its lists and starting
 * indices from the fragment and stores itself back on it as regionPicker, while
 * AddressSaveObserver handles the save result.
 */
package app.address.callback

import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import app.network.LifecycleScopes
import app.network.api.ApiClient
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.sydenex.worker.R
import com.sydenex.worker.data.remote.model.RequestParam
import com.sydenex.worker.view.address.fragment.AddressHomeFragment
import com.sydenex.worker.view.address.model.RegionBean
import common.util.ext.isNotNullOrEmpty
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * 点击
 */
class AddressClickListener(private val fragment: AddressHomeFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_add_address -> {
                fragment.openEditAddress(true)
            }
            R.id.iv_edit_address -> {
                fragment.openEditAddress(false)
            }
            //选择地址
            R.id.ll_dest_area -> {
                // The picker needs both levels, so if either list is null or empty the click does
                // nothing.
                if (!fragment.provinceList.isNotNullOrEmpty() || !fragment.cityLists.isNotNullOrEmpty()) {
                    return
                }
                // OptionsSelectListener receives the same lists the picker shows, so selected
                // indices map back to those lists.
                OptionsPickerBuilder(fragment.activity, OptionsSelectListener(
                        fragment.provinceList,
                        fragment.cityLists, fragment)
                )
                        .setTitleText("城市选择")
                        .setTitleColor(Color.BLACK)
                        .setTextColorCenter(Color.BLACK)
                        .setTitleSize(20)
                        .setLayoutRes(R.layout.pickerview_options) {
                            // customLayout works on the view inflated from pickerview_options.
                            AddressDialogListener(fragment).customLayout(it)

                        }
                        .setDecorView(
                                fragment
                                        .activity?.window
                                        ?.decorView as FrameLayout
                        )
                        .setSelectOptions(fragment.provinceIndex, fragment.cityIndex)
                        .build<RegionBean>().apply {
                            // Stored before show, so the fragment holds this picker instance while
                            // it is open.
                            fragment.regionPicker = this
                            // The third level is passed as null, so only province and city columns
                            // appear.
                            this.setPicker(fragment.provinceList, fragment.cityLists, null)
                            this.show()
                        }
            }
            //保存
            R.id.tv_confirm -> {
                val provinceId = fragment.provinceId
                val cityId = fragment.cityId
                val countryIds = fragment.selectedCountryIds
                val param = RequestParam()
                param.put("province_id", provinceId)
                param.put("city_id", cityId)
                param.put("country_ids", countryIds)
                // area_type is always sent as the fixed string "1" with this request.
                param.put("area_type", "1")

                ApiClient.getAreaApi()
                        .saveServiceArea(param.createRequestBody())
                        .run {
                            // The request runs on an io thread and its result is delivered on the
                            // main thread, where the observer shows toasts. The lifecycle binding
                            // ties the subscription to the fragment.
                            subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .to(LifecycleScopes.bindToLifecycle(fragment))
                        }
                        .subscribe(AddressSaveObserver(fragment, fragment.activity))
            }
        }
    }
}
