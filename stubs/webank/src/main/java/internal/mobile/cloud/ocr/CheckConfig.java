// Stand-in for the OCR SDK's phone-check settings (not obtainable): only the members this app calls.
package internal.mobile.cloud.ocr;

public class CheckConfig {
    private static final CheckConfig INSTANCE = new CheckConfig();

    public static CheckConfig getInstance() {
        return INSTANCE;
    }
}
