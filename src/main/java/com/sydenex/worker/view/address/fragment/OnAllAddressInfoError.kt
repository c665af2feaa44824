/*
 * Failure callback for the region request: it logs the error message, shows a retry toast and
 * dismisses the fragment's loading indicator.
 */
package com.sydenex.worker.view.address.fragment

import app.common.log.Logger
import app.toast.CustomToast

class OnAllAddressInfoError(private val fragment:EditOrAddAddressFragment) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        Logger.log("selectCity>>>${error.message}")
        CustomToast.maker.show(fragment.mContext, "请求失败，请稍后重试")
        fragment.dismissLoading()
    }
}
