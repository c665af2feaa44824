/*
 * Keeps one shared OcrSettings, created when the class loads and returned by every getInstance
 * call.
 */
package app.ocr;

/**
 * Holder of the OCR settings read from the phone config.
 */
public class OcrSettings {
    private static final OcrSettings INSTANCE = new OcrSettings();

    public static OcrSettings getInstance() {
        return INSTANCE;
    }
}
