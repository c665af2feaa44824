/*
 * Static device lookups for analytics: a permission test, an IMEI read guarded by it, and the
 * context's display metrics.
 */
package app.analytics;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

/**
 * Device facts for the analytics service.
 */
public class DeviceUtils {

    public static final String TAG = "DeviceUtils";

    /** The app's version name, read once by the analytics service. */
    public static String versionName;

    public static boolean hasPermission(Context context, String permission) {
        // A null context counts as not granted. checkCallingOrSelfPermission also grants when an
        // IPC caller holds the permission.
        return context != null && context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The IMEI of the phone; "" without the phone-state permission, on Android 10 and later, or on
     * failure.
     */
    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getImei(Context context) {
        // The release check comes first, so from Q (API 29) on, the permission is not even
        // checked. On API 28 with the permission granted, the TelephonyManager value is returned,
        // and a null becomes an empty string.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || !hasPermission(context, "android.permission.READ_PHONE_STATE")) {
            return "";
        }
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = manager == null ? null : manager.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
