// Stand-in for the OCR SDK's home-key watcher (not obtainable): only the members this app calls.
package internal.mobile.cloud.ocr.ui.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

// Listens for the system-dialog close broadcast that a home (or recent-apps) key press sends.
public class HomeKeyWatcher {
    public final Activity activity;
    public HomeKeyCallback callback;
    public HomeKeyReceiver receiver;
    private boolean watching;

    public HomeKeyWatcher(Activity activity) {
        this.activity = activity;
    }

    public void startWatch() {
        if (receiver != null && !watching) {
            activity.registerReceiver(receiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
            watching = true;
        }
    }

    public void stopWatch() {
        if (receiver != null && watching) {
            activity.unregisterReceiver(receiver);
            watching = false;
        }
    }

    public interface HomeKeyCallback {
        void onHomePressed();

        void onHomeLongPressed();
    }

    public class HomeKeyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String reason = intent.getStringExtra("reason");
            if (callback == null || reason == null) {
                return;
            }
            if ("homekey".equals(reason)) {
                callback.onHomePressed();
            } else if ("recentapps".equals(reason)) {
                callback.onHomeLongPressed();
            }
        }
    }
}
