// Stand-in for the OCR SDK's status-bar helper (not obtainable): only the members this app calls.
package internal.mobile.cloud.ocr.ui.view;

import android.app.Activity;
import android.view.WindowManager;

public class StatusBarHelper {
    public static void setStatusBarColor(Activity activity, int color) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(color);
    }
}
