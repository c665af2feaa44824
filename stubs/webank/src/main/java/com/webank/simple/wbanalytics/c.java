// Stand-in for the analytics SDK's sender state (vendor SDK, not obtainable): only the members this app calls.
package com.webank.simple.wbanalytics;

public class c {
    private static final c INSTANCE = new c();
    /** Where events go (the SDK's report address). */
    public String a = "wbanalytics";
    /** Events reported so far. */
    public int sent;

    public static c a() {
        return INSTANCE;
    }
}
