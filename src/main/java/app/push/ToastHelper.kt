/*
 * Shows a toast with the given text through CommonUtils only when show is true.
 */
package app.push

import lib.common.util.CommonUtils

object ToastHelper {
    fun showMessage(show:Boolean,msg:String){
        if (show) {
            CommonUtils.showToast(this, msg)
        }
    }
}
