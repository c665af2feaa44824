/*
 * Lets the user pick a province, city and country from a three-level picker and type a detail
 * line, and enables the confirm button only when both hold text. The arguments say whether an
 * existing address is being edited. In that case onViewCreated resolves the passed ids through
 * AddressHelper into display names and picker positions, and keeps them in the public fields.
 * showRegionPicker stores the three index-aligned lists and opens the picker at the stored
 * indices. The click, text and picker listeners are each given this fragment, so they can reach
 * its fields and methods.
 */
package com.sydenex.worker.view.address.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView

import app.address.callback.EditAddressClickListener
import app.address.callback.EditAddressDialogListener
import app.address.callback.EditAddressOptionsSelectListener
import app.common.ui.address.picker.listener.EditAddressTextWatcher

import app.common.util.hasText

import com.sydenex.view.base.fragment.BaseFragment
import com.sydenex.worker.R
import com.sydenex.worker.helper.AddressHelper
import com.sydenex.worker.view.address.model.RegionBean

import ext.common.helper.bindClick

import com.bigkoo.pickerview.configure.PickerOptions
import com.bigkoo.pickerview.view.OptionsPickerView

class EditOrAddAddressFragment : BaseFragment() {
    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Picker positions for each level. They stay at DEFAULT_INDEX, the first entry, when adding an
     * address or when the id lookup finds nothing, and they become option1 to option3 when the
     * picker opens.
     */
    @JvmField var provinceIndex = DEFAULT_INDEX
    @JvmField var cityIndex = DEFAULT_INDEX
    @JvmField var countryIndex = DEFAULT_INDEX
    /**
     * Ids of the resolved region levels. They are filled from the lookup result in edit mode and
     * stay null until something assigns them.
     */
    @JvmField var provinceId: String? = null
    @JvmField var cityId: String? = null
    @JvmField var countryId: String? = null

    @JvmField var regionPicker: OptionsPickerView<RegionBean>? = null

    var isAddNew = true

    override fun getLayoutId(): Int {
        return R.layout.fragment_edit_or_add_address
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing argument means add mode, so the echo-back block below is skipped.
        isAddNew = getArgumentsSafe().getBoolean("is_add_new", true)
        bindClick(this.view?.findViewById<View>(R.id.btn_confirm), EditAddressClickListener(this))
        bindClick(this.view?.findViewById<View>(R.id.tv_address), EditAddressClickListener(this))
        requireView().findViewById<TextView>(R.id.et_address_detail)
            .addTextChangedListener(EditAddressTextWatcher(this))
        //处理回显数据
        if (!isAddNew) {
            val initProvinceId = getArgumentsSafe().getString("init_province_id")
            val initCityId = getArgumentsSafe().getString("init_city_id")
            val initCountryId = getArgumentsSafe().getString("init_country_id")
            val initAddressDetail = getArgumentsSafe().getString("init_address_detail")
            // The lookup may return null. Then the region text, indices and ids keep their
            // defaults, but the detail text below is still set from the arguments.
            val myAddressInfo = AddressHelper.instance.getAddressInfoByIds(initProvinceId, initCityId, initCountryId)
            if (myAddressInfo != null) {
                // Names are joined with no separator and null parts are dropped. For example,
                // provinceName "A", cityName null and countryName "C" give "AC".
                requireView().findViewById<TextView>(R.id.tv_address).text = StringBuilder().run {
                    append(myAddressInfo.provinceName ?: "")
                    append(myAddressInfo.cityName ?: "")
                    append(myAddressInfo.countryName ?: "")
                    toString()
                }
                provinceIndex = myAddressInfo.provinceIndex
                cityIndex = myAddressInfo.cityIndex
                countryIndex = myAddressInfo.countryIndex
                provinceId = myAddressInfo.provinceId
                cityId = myAddressInfo.cityId
                countryId = myAddressInfo.countryId
            }
            requireView().findViewById<EditText>(R.id.et_address_detail).setText(initAddressDetail)
        }
        // Runs last so the button state reflects the text filled in above.
        updateConfirmButton()
    }

    fun updateConfirmButton() {
        val address = requireView().findViewById<TextView>(R.id.tv_address).text.toString()
        val addressDetail = requireView().findViewById<EditText>(R.id.et_address_detail).text.toString()
        // Both the region text and the detail text must pass hasText; if either fails, the button
        // is disabled.
        requireView().findViewById<Button>(R.id.btn_confirm).isEnabled = address.hasText() && addressDetail.hasText()
    }

    /**
     * Aligned by index: cityList[i] holds the cities of provinceList[i], and countryList[i][j]
     * holds the countries of the j-th city of that province.
     */
    @JvmField var provinceList: List<RegionBean> = ArrayList()
    @JvmField var cityList: List<List<RegionBean>> = ArrayList()
    @JvmField var countryList: List<List<List<RegionBean>>> = ArrayList()

    fun showRegionPicker(
        data: List<RegionBean>,
        cities: List<List<RegionBean>>,
        countries: List<List<List<RegionBean>>>,
    ) {
        provinceList = data
        cityList = cities
        countryList = countries
        val view = activity?.window?.decorView
        // 选项选择器
        val pvOptions = EditAddressOptionsSelectListener(data, cities, countries, this)
        // 选项选择器构造器
        val builder = PickerOptions(PickerOptions.TYPE_PICKER_OPTIONS)
        builder.context = activity
        builder.optionsSelectListener = pvOptions
        builder.textContentTitle = "城市选择"
        builder.textColorTitle = Color.BLACK
        builder.textColorCenter = Color.BLACK
        builder.textSizeTitle = 20
        val dialogListener = EditAddressDialogListener(this)
        builder.layoutRes = R.layout.layout_area_picker
        builder.customListener = dialogListener
        builder.decorView = view as FrameLayout
        // The starting positions come from the stored indices, so in edit mode the picker opens on
        // the resolved address rather than on the first entries.
        builder.option1 = provinceIndex
        builder.option2 = cityIndex
        builder.option3 = countryIndex
        regionPicker = OptionsPickerView(builder)
        // 数据
        regionPicker?.setPicker(data, cities, countries)
        regionPicker?.show()
    }
}
