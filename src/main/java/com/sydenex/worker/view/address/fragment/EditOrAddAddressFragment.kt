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

import h.c.a.b.a
import h.c.a.d.c

/**
 * Add or edit screen for one address. The "is_add_new" argument picks the mode, and a missing
 * argument means add.
 */
class EditOrAddAddressFragment : BaseFragment() {
    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * These stay at DEFAULT_INDEX (0) unless the edit-mode preload below finds the stored address.
     */
    var provinceIndex = DEFAULT_INDEX
    var cityIndex = DEFAULT_INDEX
    var countryIndex = DEFAULT_INDEX
    var provinceId: String? = null
    var cityId: String? = null
    var countryId: String? = null

    var regionPicker: c<RegionBean>? = null

    var isAddNew = true

    override fun getLayoutId(): Int {
        return R.layout.fragment_edit_or_add_address
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isAddNew = getArgumentsSafe().getBoolean("is_add_new", true)
        // The confirm button and the region text each get their own EditAddressClickListener
        // instance.
        bindClick(this.view?.findViewById<View>(R.id.btn_confirm), EditAddressClickListener(this))
        bindClick(this.view?.findViewById<View>(R.id.tv_address), EditAddressClickListener(this))
        requireView().findViewById<TextView>(R.id.et_address_detail)
            .addTextChangedListener(EditAddressTextWatcher(this))
        //处理回显数据
        if (!isAddNew) {
            // In edit mode a null lookup keeps the default indices, null ids and empty region
            // text, but the detail field is still filled.
            val initProvinceId = getArgumentsSafe().getString("init_province_id")
            val initCityId = getArgumentsSafe().getString("init_city_id")
            val initCountryId = getArgumentsSafe().getString("init_country_id")
            val initAddressDetail = getArgumentsSafe().getString("init_address_detail")
            val myAddressInfo = AddressHelper.instance.getAddressInfoByIds(initProvinceId, initCityId, initCountryId)
            if (myAddressInfo != null) {
                // The names are joined with no separator and a null name counts as empty, so "A",
                // null, "C" gives "AC".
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
            // A missing "init_address_detail" leaves the field empty.
            requireView().findViewById<EditText>(R.id.et_address_detail).setText(initAddressDetail)
        }
        // This runs in both modes, so in add mode the button starts disabled.
        updateConfirmButton()
    }

    /**
     * Confirm is enabled only while both the region text and the detail text pass hasText().
     */
    fun updateConfirmButton() {
        val address = requireView().findViewById<TextView>(R.id.tv_address).text.toString()
        val addressDetail = requireView().findViewById<EditText>(R.id.et_address_detail).text.toString()
        requireView().findViewById<Button>(R.id.btn_confirm).isEnabled = address.hasText() && addressDetail.hasText()
    }

    /**
     * Replaced on every showRegionPicker call.
     */
    var provinceList: List<RegionBean> = ArrayList()
    var cityList: List<List<RegionBean>> = ArrayList()
    var countryList: List<List<List<RegionBean>>> = ArrayList()

    /**
     * Each call stores the lists and builds a new picker that replaces regionPicker.
     */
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
        val builder = a(1)
        builder.h = activity
        builder.a = pvOptions
        builder.i = "城市选择"
        builder.l = Color.BLACK
        builder.k = Color.BLACK
        builder.j = 20
        val dialogListener = EditAddressDialogListener(this)
        builder.f = R.layout.layout_area_picker
        builder.b = dialogListener
        // This needs an attached activity whose decor view is a FrameLayout, or the cast throws.
        builder.g = view as FrameLayout
        // The indices come from the edit-mode preload, or 0 when nothing was preloaded.
        builder.c = provinceIndex
        builder.d = cityIndex
        builder.e = countryIndex
        regionPicker = c(builder)
        // 数据
        regionPicker?.f(data, cities, countries)
        regionPicker?.e()
    }
}
