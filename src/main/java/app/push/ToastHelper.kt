package app.push

import lib.common.util.FileUtils

object ToastHelper {
    /**
     * Shows msg only when show is true; otherwise it is dropped.
     */
    fun showMessage(show:Boolean,msg:String){
        if (show) {
            FileUtils.showToast(this, msg)
        }
    }
}
