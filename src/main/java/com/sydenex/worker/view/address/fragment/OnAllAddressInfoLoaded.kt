/*
 * Callback for a loaded region tree. When the list has items, it flattens the tree into the three
 * index-aligned lists the picker needs and opens the picker; otherwise it shows a failure toast.
 * In both cases the loading indicator is dismissed at the end.
 */
package com.sydenex.worker.view.address.fragment

import app.toast.CustomToast

import com.sydenex.worker.view.address.model.RegionBean

import ext.common.helper.hasItems

class OnAllAddressInfoLoaded(private val fragment:EditOrAddAddressFragment) : (List<RegionBean>?) -> Unit {
    override fun invoke(data: List<RegionBean>?) {
        if (hasItems(data)) {
            val provinceList = ArrayList<RegionBean>()
            val cityList = ArrayList<List<RegionBean>>()
            val countryList = ArrayList<List<List<RegionBean>>>()
            // Example: data [P1 (cities C1 with countries X,Y and C2 with none), P2 (no cities)]
            // yields cityList [[C1,C2],[]] and countryList [[[X,Y],[]],[]].
            for (province in data!!) {
                val city = province.subList
                if (hasItems(city)) {
                    val countries = ArrayList<List<RegionBean>>()
                    for (c in city) {
                        val country = c.subList
                        if (hasItems(country)) {
                            countries.add(country)
                        } else {
                            // The empty entry keeps a city without countries at its own index
                            // inside countries.
                            countries.add(ArrayList())
                        }
                    }
                    countryList.add(countries)
                    cityList.add(city)
                } else {
                    // A province without cities keeps its place, so the indices line up with
                    // provinceList.
                    countryList.add(ArrayList())
                    cityList.add(ArrayList())
                }
            }
            // provinceList is the data in its original order, so province i lines up with
            // cityList[i] and countryList[i].
            provinceList.addAll(data)
            fragment.showRegionPicker(provinceList, cityList, countryList)
        } else {
            CustomToast.maker.show(fragment.mContext, "请求失败，请稍后重试")
        }
        fragment.dismissLoading()
    }
}
