// Stand-in for the analytics SDK's event (vendor SDK, not obtainable): only the members this app calls.
package com.webank.simple.wbanalytics;

import java.util.Properties;

public class WBSAEvent {
    public final String id;
    public final String label;
    public final Properties properties;
    public final boolean immediately;
    public final long time = System.currentTimeMillis();

    private WBSAEvent(String id, String label, Properties properties, boolean immediately) {
        this.id = id;
        this.label = label;
        this.properties = properties;
        this.immediately = immediately;
    }

    public static WBSAEvent customEvent(String id, String label, Properties properties, boolean immediately) {
        return new WBSAEvent(id, label, properties, immediately);
    }

    @Override
    public String toString() {
        return "WBSAEvent{" + id + ", " + label + ", " + properties + "}";
    }
}
