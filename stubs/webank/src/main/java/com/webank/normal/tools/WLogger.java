// Stand-in for the WbCloudNormal logger (vendor SDK, not obtainable): only the members this app calls.
package com.webank.normal.tools;

import android.util.Log;

public class WLogger {
    private static boolean enabled;
    private static String prefix = "";

    public static void setEnable(boolean enable, String tag) {
        enabled = enable;
        prefix = tag == null ? "" : tag;
    }

    public static void d(String tag, String msg) { if (enabled) Log.d(prefix + tag, String.valueOf(msg)); }
    public static void i(String tag, String msg) { if (enabled) Log.i(prefix + tag, String.valueOf(msg)); }
    public static void w(String tag, String msg) { if (enabled) Log.w(prefix + tag, String.valueOf(msg)); }
    public static void e(String tag, String msg) { if (enabled) Log.e(prefix + tag, String.valueOf(msg)); }
}
