// Stand-in for the analytics SDK's logger (vendor SDK, not obtainable): only the members this app calls.
package com.webank.simple.wbanalytics;

import android.util.Log;

public class WBSLogger {
    public static void d(String tag, String msg, Object... args) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Object... args) {
        Log.e(tag, String.valueOf(msg));
    }
}
