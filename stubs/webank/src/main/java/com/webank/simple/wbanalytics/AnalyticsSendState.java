// Stand-in for the analytics SDK's sender state (vendor SDK, not obtainable): only the members this app calls.
package com.webank.simple.wbanalytics;

public class AnalyticsSendState {
    private static final AnalyticsSendState INSTANCE = new AnalyticsSendState();
    /** Where events go (the SDK's report address). */
    public String reportAddress = "wbanalytics";
    /** Events reported so far. */
    public int sent;

    public static AnalyticsSendState getInstance() {
        return INSTANCE;
    }
}
