// Stand-in for the analytics SDK's send callback (vendor SDK, not obtainable): only the members this app calls.
package com.webank.simple.wbanalytics;

public class c$2 implements EventSender.Callback {
    public final c analytics;

    public c$2(c analytics) {
        this.analytics = analytics;
    }

    @Override
    public void onSent(int count) {
        analytics.sent += count;
    }
}
