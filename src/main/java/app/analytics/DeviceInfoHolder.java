/*
 * A lazily built single instance, created the first time the nested Holder class is used, with an
 * initialized flag that init() sets to true.
 */
package app.analytics;

/**
 * The one holder of the device information that the analytics service reports.
 */
public class DeviceInfoHolder {

    public static final class Holder {
        public static final DeviceInfoHolder INSTANCE = new DeviceInfoHolder();
    }

    public boolean initialized;

    public void init() {
        initialized = true;
    }
}
