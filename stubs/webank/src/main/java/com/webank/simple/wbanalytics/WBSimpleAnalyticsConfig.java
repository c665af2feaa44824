// Stand-in for the analytics SDK's switch (vendor SDK, not obtainable): only the members this app calls.
package com.webank.simple.wbanalytics;

public class WBSimpleAnalyticsConfig {
    private static boolean enabled = true;

    public static boolean isEnableWBAService() {
        return enabled;
    }

    public static void setEnableWBAService(boolean enable) {
        enabled = enable;
    }
}
