/*
 * Runs the address management screen: it shows the saved address and lets the user pick a service
 * province and city and tick districts within it. On creation it loads all region data through
 * AddressHelper, and only then does requestAreaInfo fetch the user's area info. That call builds
 * the province and city lists, resolves the saved and selected addresses, and refills countryList
 * for the grid adapter. selectedCountryIds is the same list the adapter reads. updateCheckAllState
 * and selectAllCountries keep that list and the select-all box in step. A RESULT_OK from the edit
 * screen repeats requestAreaInfo.
 */
package com.sydenex.worker.view.address.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.sydenex.network.model.HttpResponse
import com.sydenex.view.base.fragment.BaseFragment
import com.sydenex.view.widget.layoutmanage.CustomGridLayoutManager
import com.sydenex.worker.R
import com.sydenex.worker.data.remote.model.RequestParam
import com.sydenex.worker.helper.AddressHelper
import com.sydenex.worker.view.address.activity.EditOrAddAddressActivity
import com.sydenex.worker.view.address.adapter.AddressDestCountryAdapter
import com.sydenex.worker.view.address.model.AreaInfoBean
import com.sydenex.worker.view.address.model.MyAddressInfo
import com.sydenex.worker.view.address.model.RegionBean

import com.bigkoo.pickerview.view.OptionsPickerView

import app.core.log.Logger
import app.network.LifecycleScopes
import app.network.NetworkSubscriber
import app.core.toast.ToastUtil
import app.core.util.EmptyChecker
import app.network.api.ApiClient
import app.address.callback.AddressClickListener
import app.address.callback.SelectAllCountryCheckedListener

import lib.common.ext.click
import lib.common.ext.isNotEmptyList
import lib.common.ext.visible

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

import kotlinx.android.synthetic.main.fragment_address.*

/**
 * 地址管理界面
 */
class AddressHomeFragment : BaseFragment()
{

    var addressInfo: AreaInfoBean.AddressInfo? = null        // 地址信息
    var myAddressInfo: MyAddressInfo? = null    // 我的服务地区
    var selectedAddressInfo: MyAddressInfo? = null      // 选中的地区
    var limitAddressList: List<RegionBean>? = null      // 服务地址省市区
    @JvmField var provinceId: String? = null      // 选中province id
    @JvmField var cityId: String? = null          // 选中city id
    @JvmField var provinceIndex = 0               // 选中的省份下标
    @JvmField var cityIndex = 0                   // 选中的城市下标
    // This instance is handed to the adapter in onViewCreated, so it is cleared and refilled in
    // place, never replaced.
    val selectedCountryIds = ArrayList<String>()    // 选中的所有区/县id
    var hasSavedAddress = false         // 是否有保存过服务地址
    // provinceList and cityLists stay index-aligned: cityLists[i] holds the cities of
    // provinceList[i].
    var provinceList: List<RegionBean> = mutableListOf<RegionBean>()
    var cityLists: List<List<RegionBean>> = mutableListOf<List<RegionBean>>()
    lateinit var countryAdapter: AddressDestCountryAdapter
    // Backs countryAdapter directly, so refreshCountryList clears and refills this same list.
    val countryList = ArrayList<RegionBean>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)
        // All four clickable views share an AddressClickListener bound to this fragment.
        tv_add_address.click(AddressClickListener(this))
        iv_edit_address.click(AddressClickListener(this))
        ll_dest_area.click(AddressClickListener(this))
        tv_confirm.click(AddressClickListener(this))
        cb_all_country?.setOnCheckedChangeListener(SelectAllCountryCheckedListener(this))
        rv_dest_country.layoutManager = CustomGridLayoutManager(mContext, 3)
        countryAdapter = AddressDestCountryAdapter(countryList)
        countryAdapter.selectedNameIds = selectedCountryIds
        // Adds the reported id only once and removes it if present, so the list never holds
        // duplicates. It then recomputes the select-all box.
        countryAdapter.onItemCheckListener = { isChecked, text ->
                if (isChecked)
                {
                    if (!selectedCountryIds.contains(text)) selectedCountryIds.add(text)
                } else
                {
                    if (selectedCountryIds.contains(text)) selectedCountryIds.remove(text)
                }
            updateCheckAllState()
        }
        rv_dest_country.adapter = countryAdapter

        showLoading()

        // A null result means failure and ends loading with a toast. A non-null result chains into
        // requestAreaInfo, which dismisses loading itself.
        AddressHelper.instance.getAllAddressInfo(
                mActivity,
            {
                if (it == null)
                {
                    dismissLoading()
                    ToastUtil.showToast(mContext, "请求失败，请稍后重试")
                } else
                {
                    // 获取用户服务地址
                    requestAreaInfo()
                }
            },
            {
                Logger.log("selectCity>>>${it.message}")
                ToastUtil.showToast(mContext, "请求失败，请稍后重试")
                dismissLoading()
            })
    }

    /** 获取地址相关信息 */
    fun requestAreaInfo()
    {
        val data = RequestParam()
        // Request runs on the IO scheduler, results arrive on the main thread, and the
        // subscription is bound to this fragment's lifecycle.
        ApiClient.getAreaApi()
            .getAreaInfo(data.createRequestBody())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .to(LifecycleScopes.bindToLifecycle(this))
            .subscribe(object : NetworkSubscriber<HttpResponse<AreaInfoBean>>(activity)
                       {
                           override fun onResult(t: HttpResponse<AreaInfoBean>?)
                           {
                               Logger.log("selectCity>>>$t")
                               // Loading is dismissed before parsing, so the spinner goes away
                               // even when the response has no data.
                               dismissLoading()
                               val info = t?.data
                               if (info != null)
                               {
                                   addressInfo = info.info
                                   // A saved address needs a non-null province id other than "0".
                                   // For example, addressProvinceId "0" shows the add button
                                   // instead of the edit group.
                                   hasSavedAddress = addressInfo != null
                                           && addressInfo?.addressProvinceId != null
                                           && "0" != addressInfo?.addressProvinceId
                                   limitAddressList = AddressHelper.instance.getLimitAddressList(info.limitProvinceId, info.limitCityId)
                                   limitAddressList?.let {
                                       // These locals shadow the fields of the same name and are
                                       // published to them only after the loop finishes.
                                       val provinceList = mutableListOf<RegionBean>()
                                       val cityLists = mutableListOf<List<RegionBean>>()
                                       for (province in it)
                                       {
                                           val cityList = province.subList
                                           // Provinces with no cities get an empty city list, so
                                           // cityLists indices line up with provinceList.
                                           if (cityList.isNotEmptyList())
                                           {
                                               val countryLists = mutableListOf<List<RegionBean>>()
                                               for (city in cityList)
                                               {
                                                   val countryList = city.subList
                                                   if (countryList.isNotEmptyList())
                                                   {
                                                       countryLists.add(countryList!!)
                                                   } else
                                                   {
                                                       countryLists.add(mutableListOf())
                                                   }
                                               }
                                               cityLists.add(cityList!!)
                                           } else
                                           {
                                               cityLists.add(mutableListOf())
                                           }
                                       }
                                       provinceList.addAll(it)
                                       this@AddressHomeFragment.provinceList = provinceList
                                       this@AddressHomeFragment.cityLists = cityLists
                                   }
                               }
                               // The address section is shown even when the response carried no
                               // info.
                               ll_address.visible(true)
                               addressInfo?.let {
                                   // Turns the saved province, city and district ids into names
                                   // for display.
                                   myAddressInfo = AddressHelper.instance.getAddressInfoByIds(it.addressProvinceId, it.addressCityId, it.addressCountryId)
                                   myAddressInfo?.let {
                                       tv_my_address.text = "${it.provinceName}${it.cityName}${it.countryName}"
                                   }
                                   tv_my_address_detail.text = it.addressDetail

                                   // The service selection is resolved only within the allowed
                                   // regions, using the selected province, city and district ids.
                                   selectedAddressInfo = AddressHelper.instance.getAddressInfoByIds(limitAddressList, it.provinceId, it.cityId, it.countryIds)
                                   // If that selection does not resolve, the first allowed
                                   // province and its first city are used instead, with no
                                   // districts.
                                   if (selectedAddressInfo == null)
                                   {
                                       limitAddressList?.let { limitAddress ->
                                           if (limitAddress.isNotEmptyList())
                                           {
                                               val address = limitAddress[0]
                                               // "0" is used as the city id when the province has
                                               // no cities.
                                               val firstCityId = if (address.subList.isNotEmptyList()) address.subList[0].nameId else "0"
                                               selectedAddressInfo = AddressHelper.instance.getAddressInfoByIds(limitAddressList, address.nameId,
                                                                                                                firstCityId, null)
                                           }
                                       }
                                   }

                                   val destCountryIds = it.countryIds
                                   // Cleared even when no ids come back, so an earlier selection
                                   // does not linger.
                                   selectedCountryIds.clear()
                                   if (EmptyChecker.hasText(destCountryIds))
                                   {
                                       // Quotes are stripped before splitting on commas, so
                                       // "'12','15'" becomes ["12", "15"].
                                       selectedCountryIds.addAll(destCountryIds!!.replace("'", "").split(","))
                                   }
                                  // This inner it is the selected address and shadows the
                                  // saved-address it.
                                  selectedAddressInfo?.let {
                                      showDestArea(it.provinceName, it.cityName)
                                      provinceId = it.provinceId
                                      cityId = it.cityId
                                      provinceIndex = it.provinceIndex
                                      cityIndex = it.cityIndex

                                      // Runs after provinceId and cityId are set, because the
                                      // district list is looked up by those ids.
                                      refreshCountryList()
                                  }
                               }

                               if (EmptyChecker.isEmptyCollection(selectedCountryIds))
                               {
                                   // Unlike updateCheckAllState, this sets the box without raising
                                   // isUpdatingCheckAll.
                                   cb_all_country.isChecked = true
                               }

                               // Exactly one of the edit group and the add button is visible.
                               group_edit_address.visible(hasSavedAddress)
                               tv_add_address.visible(!hasSavedAddress)

                               // Recomputes the box from list sizes, so the state set above
                               // survives only if the selection size then equals countryList's
                               // size.
                               updateCheckAllState()
                           }

                           override fun onError(e: Throwable)
                           {
                               // The base subscriber's error handling runs first, then the failure
                               // is logged and shown.
                               super.onError(e)
                               Logger.log("selectCity>>>${e.message}")
                               ToastUtil.showToast(mContext, "请求失败，请稍后重试")
                               dismissLoading()
                           }
                       })
    }

    /** 跳转添加/编辑地址界面 */
    fun openEditAddress(isAddNew: Boolean)
    {
        // When adding a new address, only is_add_new is sent. When editing, the current ids and
        // detail go along as init_* extras.
        val argus = Bundle()
        argus.putBoolean("is_add_new", isAddNew)
        if (!isAddNew)
        {
            myAddressInfo?.let {
                argus.putString("init_province_id", it.provinceId)
                argus.putString("init_city_id", it.cityId)
                argus.putString("init_country_id", it.countryId)
            }
            addressInfo?.let {
                argus.putString("init_address_detail", it.addressDetail)
            }
        }
        // Request code 1000 is the one onActivityResult checks before refetching.
        startActivityForResult(Intent(mContext, EditOrAddAddressActivity::class.java).putExtras(argus), 1000)
    }

    /** 显示省、市 */
    fun showDestArea(provinceName: String?, cityName: String?)
    {
        tv_dest_province.text = provinceName
        tv_dest_city.text = cityName
        // Prefixes "全" and drops every "市", so the city name "杭州市" gives "全杭州".
        cb_all_country.text = "全$cityName".replace("市", "")
    }

    fun refreshCountryList()
    {
        countryList.clear()
        // A null lookup leaves countryList empty, so the grid shows no districts.
        AddressHelper.instance.getCountryList(limitAddressList, provinceId, cityId)?.let {
            countryList.addAll(it)
        }
        countryAdapter.notifyDataSetChanged()
    }

    /** 全选逻辑 */
    fun selectAllCountries(isSelectedAll: Boolean)
    {
        // Clearing first means false, or an empty district list, leaves nothing selected. True
        // with 4 districts selects all 4 ids.
        selectedCountryIds.clear()
        if (isSelectedAll && EmptyChecker.isNotEmptyCollection(countryList))
        {
            for (country in countryList)
            {
                selectedCountryIds.add(country.nameId)
            }
        }
        countryAdapter.notifyDataSetChanged()
    }

    /** 是否正在更新全选状态 */
    @JvmField var isUpdatingCheckAll = false

    /** 根据列表选中状态更新全选状态 */
    fun updateCheckAllState()
    {
        // The flag marks this change as programmatic for any code that reads isUpdatingCheckAll
        // during the set.
        isUpdatingCheckAll = true
        // Compares counts, not contents. For example, 3 districts with 3 selected ids checks the
        // box, and 0 with 0 also checks it.
        cb_all_country.isChecked = countryList.size == selectedCountryIds.size
        isUpdatingCheckAll = false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful return from the screen opened with code 1000 triggers a refetch.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK)
        {
            // 地址变化，重新获取地址数据
            requestAreaInfo()
        }
    }

    override fun getLayoutId() = R.layout.fragment_address


    @JvmField var regionPicker: OptionsPickerView<RegionBean>? = null
}
