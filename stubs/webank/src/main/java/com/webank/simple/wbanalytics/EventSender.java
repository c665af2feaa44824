// Stand-in for the analytics SDK's sender (vendor SDK, not obtainable): only the members this app calls.
package com.webank.simple.wbanalytics;

import java.util.List;

// The analytics service can't be had: events are logged, not sent.
public class EventSender {
    public interface Callback {
        void onSent(int count);
    }

    public static void requestExec(String target, List<WBSAEvent> events, Callback callback) {
        for (WBSAEvent event : events) {
            WBSLogger.d("WBAService", target + ": " + event);
        }
        callback.onSent(events.size());
    }
}
