/*
 * Process-wide IPv6 and debug flags. The constructor is private, so Holder.instance is the only
 * way to reach them.
 */
package app.ocr.camera;

/**
 * 通用参数配置类
 */
public class OcrCommonSettings {

    /**
     * Both flags start false and are plain public fields, so any caller can change them for
     * everyone.
     */
    public boolean ipv6;
    public boolean debugMode;

    private OcrCommonSettings() {
    }

    /**
     * Holder defers creating the single instance until first access; class initialization makes
     * that thread-safe.
     */
    public static class Holder {
        public static final OcrCommonSettings instance = new OcrCommonSettings();
    }
}
