/*
 * Process-wide analytics metrics held as public static strings, each with one setter. Every setter
 * only assigns and checks nothing, so null is stored as given and the last write wins. The public
 * fields can also be written directly, with the same effect.
 */
package app.analytics;

/**
 * The device and app metrics that go with every analytics event.
 */
public class MetricsRecorder {

    /**
     * All fields start as null until something assigns them.
     */
    public static String appBundleId;
    public static String appVersion;
    public static String waName;
    public static String waVersion;
    public static String metricsOs;
    public static String metricsOsVersion;
    public static String metricsDevice;
    /**
     * deviceId, imei and wbaDeviceId share names with IdentityUtils fields, but this class never
     * reads those, so each side keeps its own value.
     */
    public static String deviceId;
    public static String imei;
    public static String wbaDeviceId;
    public static String metricsCarrier;
    public static String metricsResolution;
    public static String metricsDensity;
    public static String metricsLocale;
    /**
     * Like the rest, currentTimeZone is a free-form string; nothing here fixes its format.
     */
    public static String currentTimeZone;

    public static void setAppBundleId(String value) { appBundleId = value; }
    public static void setAppVersion(String value) { appVersion = value; }
    public static void setWaName(String value) { waName = value; }
    public static void setWaVersion(String value) { waVersion = value; }
    public static void setMetricsOs(String value) { metricsOs = value; }
    public static void setMetricsOsVersion(String value) { metricsOsVersion = value; }
    public static void setMetricsDevice(String value) { metricsDevice = value; }
    public static void setDeviceId(String value) { deviceId = value; }
    public static void setImei(String value) { imei = value; }
    public static void setWbaDeviceId(String value) { wbaDeviceId = value; }
    public static void setMetricsCarrier(String value) { metricsCarrier = value; }
    public static void setMetricsResolution(String value) { metricsResolution = value; }
    public static void setMetricsDensity(String value) { metricsDensity = value; }
    public static void setMetricsLocale(String value) { metricsLocale = value; }
    public static void setCurrentTimeZone(String value) { currentTimeZone = value; }
}
