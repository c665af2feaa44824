// Stand-in for the OCR SDK's crash-report service (not obtainable): only the members this app calls.
package com.tencent.bugly.webank.crashreport;

import android.content.Context;
import android.util.Log;

// Reports nothing; caught exceptions go to the log.
public class CrashReport {
    public static void setSdkExtraData(Context context, String appId, String version) {
    }

    public static void putUserData(Context context, String key, String value) {
    }

    public static void initCrashReport(Context context, String appId, boolean debug, UserStrategy strategy) {
    }

    public static void postCatchedException(Throwable t) {
        Log.w("CrashReport", "caught exception", t);
    }

    public static class UserStrategy {
        public UserStrategy(Context context) {
        }

        public void setAppChannel(String channel) {
        }

        public void setAppPackageName(String packageName) {
        }

        public void setAppVersion(String version) {
        }
    }
}
