// Stand-in for the YouTu utilities (not obtainable): only the members this app calls.
package com.tencent.youtufacelive.tools;

import android.app.Activity;
import android.view.WindowManager;

public class YTUtils {
    /** 0..255, applied to the activity window. */
    public static void setAppBrightness(Activity activity, int brightness) {
        if (activity == null) return;
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = brightness / 255f;
        activity.getWindow().setAttributes(lp);
    }
}
