/*
 * Checks connectivity and, when asked, shows a toast if the device is offline.
 */
package app.network;

import android.content.Context;

import com.sydenex.BaseApplication;
import com.sydenex.R;

import app.log.Logger;
import app.toast.CustomToast;
import base.common.util.InputUtils;

/**
 * 判断网络连接
 */

public final class NetworkChecker {

    /**
     * 判断网络连接。
     *
     * @param onLine 无网络时是否显示提示。
     */
    public static boolean checkConnected(Context context, boolean onLine) {
        // Connectivity is always checked on BaseApplication.instance; the passed context is used
        // only to show the toast.
        final boolean isConnect = InputUtils.isNetworkConnected(BaseApplication.instance);
        Logger.log("LockNetwork>>>>>isConnect:" + isConnect + ",showNetworkErrorTips:" + onLine);
        if (!isConnect && onLine) {
            CustomToast.maker.show(context, R.string.text_network_require);
        }
        return isConnect;
    }
}
