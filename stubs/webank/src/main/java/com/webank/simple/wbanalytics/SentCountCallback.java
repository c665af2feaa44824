// Stand-in for the analytics SDK's send callback (vendor SDK, not obtainable): only the members this app calls.
package com.webank.simple.wbanalytics;

public class SentCountCallback implements EventSender.Callback {
    public final AnalyticsSendState analytics;

    public SentCountCallback(AnalyticsSendState analytics) {
        this.analytics = analytics;
    }

    @Override
    public void onSent(int count) {
        analytics.sent += count;
    }
}
