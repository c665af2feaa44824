/*
 * Loads, caches and queries a province, city and district region tree. The whole tree is kept as a
 * JSON string under the "address_all" preference key, and lookups parse it with Gson through
 * RegionListToken. getAllAddressInfo falls back to a network request, and its RegionSubscriber
 * writes the cache before returning the parsed list. Query methods either read the cache
 * themselves or take a parsed list, and they match regions by nameId or by exact name.
 */
package com.sydenex.worker.helper

import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import com.sydenex.network.model.HttpResponse
import com.sydenex.worker.data.remote.model.RequestParam
import com.sydenex.worker.view.address.model.MyAddressInfo
import com.sydenex.worker.view.address.model.RegionBean
import framework.app.util.PreferenceUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import app.network.LifecycleScopes
import app.network.api.ApiClient
import lib.base.util.CollectionUtils
import java.io.Serializable

class AddressHelper : Serializable {
    /**
     * Lazily created singleton; getInstance is synchronized, so concurrent first calls still
     * create only one instance.
     */
    companion object Companion {
        private var sInstance: AddressHelper? = null

        val instance: AddressHelper
            @JvmName("instance") get() = getInstance()

        @Synchronized
        fun getInstance(): AddressHelper {
            if (sInstance == null) {
                sInstance = AddressHelper()
            }
            return sInstance!!
        }
    }

    /**
     * Java serialization hook that replaces a deserialized copy with the shared instance, keeping
     * the singleton unique.
     */
    private fun readResolve(): Any {
        return getInstance()
    }

    /**
     * Returns null for null or empty input, and also when Gson throws; in that case the stack
     * trace is printed and the error is swallowed.
     */
    fun parseRegionList(json: String?): List<RegionBean>? {
        if (TextUtils.isEmpty(json)) {
            return null
        }
        var regionList: List<RegionBean>? = null
        try {
            regionList = Gson().fromJson(json, RegionListToken().type)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return regionList
    }

    fun getAddressInfoByIds(provinceId: String?, cityId: String?, districtId: String?): MyAddressInfo? {
        val addressJson = PreferenceUtils.readForever("address_all", String::class.java)
        return getAddressInfoByIds(parseRegionList(addressJson), provinceId, cityId, districtId)
    }

    /**
     * Fills a MyAddressInfo level by level: a province match sets its id, name and index, a city
     * match adds the city, and a district match adds the county and returns at once. Without a
     * district match the loops keep running, and with no province match an empty object is
     * returned. Example: provinceId "11", cityId "1101" and districtId null fill only the province
     * and city.
     */
    fun getAddressInfoByIds(regionBeans: List<RegionBean>?, provinceId: String?, cityId: String?, districtId: String?): MyAddressInfo? {
        // An empty id or the literal "0" is treated as no province selected.
        if (TextUtils.isEmpty(provinceId) || "0" == provinceId) {
            return null
        }

        val addressInfo = MyAddressInfo()
        regionBeans?.forEachIndexed { index, regionBean ->
            if (regionBean.nameId == provinceId) {
                addressInfo.apply {
                    this.provinceId = regionBean.nameId
                    provinceName = regionBean.name
                    provinceIndex = index
                }

                val cityList: List<RegionBean>? = regionBean.subList
                if (cityList != null && cityList.isNotEmpty() && cityId != null) {
                    cityList.forEachIndexed { cityIndex, city ->

                        if (city.nameId == cityId) {
                            addressInfo.apply {
                                this.cityId = city.nameId
                                cityName = city.name
                                this.cityIndex = cityIndex
                            }

                            city.subList?.apply {
                                if (this.isNotEmpty() && districtId != null) {
                                    this.forEachIndexed { countyIndex, county ->
                                        if (county.nameId == districtId) {
                                            addressInfo.apply {
                                                this.countryId = county.nameId
                                                countryName = county.name
                                                this.countryIndex = countyIndex
                                            }
                                            return addressInfo
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        return addressInfo
    }

    /**
     * getCacheAllAddress -> API
     */
    fun getAllAddressInfo(activity: FragmentActivity, success: ((data: List<RegionBean>?) -> Unit)?, error: ((throwable: Throwable) -> Unit)?) {
        // Uses the cached tree and calls success synchronously when it parses to a non-null list.
        // An absent, empty or malformed cache triggers the request below instead.
        val addressJson = PreferenceUtils.readForever("address_all", String::class.java)
        val addressList = parseRegionList(addressJson)
        if (addressList != null) {
            if (success != null) {
                success(addressList)
            }
        } else {
            val requestParam = RequestParam()
            // Runs on the io scheduler, delivers on the main thread and is tied to the activity
            // lifecycle. RegionSubscriber stores the response in the cache and forwards it to
            // success or error.
            ApiClient.getAreaApi().getCacheAllAddress(requestParam.createRequestBody())
                  .subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .to(LifecycleScopes.bindToLifecycle<HttpResponse<String>>(activity))
                  .subscribe(RegionSubscriber(success, this, error, activity))
        }
    }

    /**
     * Filters provinces by id, then, only when cityIdLimits is non-null, replaces each kept
     * province's subList with the listed cities. An empty cityIdLimits leaves every province
     * without cities. The beans come from a fresh parse of the cache, so other parsed lists are
     * untouched.
     */
    fun getLimitAddressList(provinceIdLimits: List<String>?, cityIdLimits: List<String>?): List<RegionBean>? {
        val provinceLimitList: List<RegionBean>? = getLimitProvinceList(provinceIdLimits)
        provinceLimitList?.forEach {
            val childCityList = it.subList

            if (childCityList != null && cityIdLimits != null) {
                val limitedCityList = ArrayList<RegionBean>()
                childCityList.forEach { city ->
                    if (cityIdLimits.contains(city.nameId)) {
                        limitedCityList.add(city)
                    }
                }
                it.subList = limitedCityList
            }
        }
        return provinceLimitList
    }

    /**
     * Returns null for a null or empty id list. Otherwise provinces come back in provinceIdLimits
     * order, and an id listed twice adds that province twice. A missing cache gives an empty list,
     * not null.
     */
    fun getLimitProvinceList(provinceIdLimits: List<String>?): List<RegionBean>? {
        if (provinceIdLimits == null || provinceIdLimits.isEmpty()) {
            return null
        }

        val provinceLimitList = ArrayList<RegionBean>()
        val addressList = parseRegionList(PreferenceUtils.readForever("address_all", String::class.java))
        if (addressList != null) {
            provinceIdLimits.forEach {
                addressList.forEach { address ->
                    if (address.nameId == it) {
                        provinceLimitList.add(address)
                    }
                }
            }
        }
        return provinceLimitList
    }

    /**
     * Returns null if any argument is null. Otherwise it returns the district list of the first
     * matching province and city, ended by the labeled break, or an empty list when nothing
     * matches.
     */
    fun getCountryList(regionLists: List<RegionBean>?, provinceId: String?, cityId: String?): List<RegionBean>? {
        if (regionLists == null || provinceId == null || cityId == null) {
            return null
        }
        var searchCityList: List<RegionBean> = ArrayList()
        search@ for (region in regionLists) {
            if (region.nameId == provinceId) {
                val cityList = region.subList
                if (CollectionUtils.isNotEmptyCollection(cityList)) {
                    val cityListNotNull = cityList!!
                    for (city in cityListNotNull) {
                        if (city.nameId == cityId) {
                            searchCityList = city.subList
                            break@search
                        }
                    }
                }
            }
        }
        return searchCityList
    }

    /**
     * Uses exact, case-sensitive name comparison; the first match wins, and null comes back for
     * null input or no match.
     */
    fun getProvinceByName(name: String?, regionLists: List<RegionBean>?): RegionBean? {
        if (name == null || regionLists == null) {
            return null
        }

        for (region in regionLists) {
            if (region.name == name) {
                return region
            }
        }
        return null
    }

    /**
     * Same exact, first-match rule as getProvinceByName, applied to a city list.
     */
    fun getCityByName(name: String?, cityList: List<RegionBean>?): RegionBean? {
        if (name == null || cityList == null) {
            return null
        }

        for (city in cityList) {
            if (city.name == name) {
                return city
            }
        }
        return null
    }
}
