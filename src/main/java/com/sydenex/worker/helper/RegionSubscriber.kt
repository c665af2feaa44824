/*
 * Network callback for AddressHelper's full region request. It stores the raw data string in the
 * cache, parses it, and forwards either the list or the error.
 */
package com.sydenex.worker.helper

import androidx.fragment.app.FragmentActivity
import com.sydenex.network.model.HttpResponse
import com.sydenex.worker.view.address.model.RegionBean
import framework.app.util.PreferenceUtils
import lib.base.log.Logger
import app.network.NetworkSubscriber

class RegionSubscriber(private val success: ((data: List<RegionBean>?) -> Unit)?,
                       private val helper: AddressHelper,
                       private val error: ((throwable: Throwable) -> Unit)?,
                       activity: FragmentActivity)
    : NetworkSubscriber<HttpResponse<String>>(activity) {
    override fun onResult(response: HttpResponse<String>?) {
        Logger.d("selectCity>>>$response")
        var regionList: List<RegionBean>? = null
        val addressListString = response?.data
        // Caching happens before parsing, so later cache reads see the same string. success
        // receives null when data is missing or fails to parse.
        if (addressListString != null) {
            PreferenceUtils.saveForever("address_all", addressListString)
            regionList = helper.parseRegionList(addressListString)
        }

        success?.invoke(regionList)
    }

    override fun onError(e: Throwable) {
        // Base handling runs first, then the caller's error callback.
        super.onError(e)
        error?.invoke(e)
    }
}
