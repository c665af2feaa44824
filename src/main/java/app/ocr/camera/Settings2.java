package app.ocr.camera;

/**
 * 通用参数配置类
 */
public class Settings2 {

    public boolean enabled;
    public boolean debugMode;

    private Settings2() {
    }

    /**
     * Holder defers creating the single instance until first access; class initialization makes
     * that thread-safe.
     */
    public static class Holder {
        public static final Settings2 instance = new Settings2();
    }
}
