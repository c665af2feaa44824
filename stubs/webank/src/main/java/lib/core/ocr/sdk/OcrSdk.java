// Stand-in for the OCR SDK's simple-SDK object (outer of WbCloudOcrSimpleSDK$N) (not obtainable): only the members this app calls.
package lib.core.ocr.sdk;

public class OcrSdk {
    public static final String TAG = "WbCloudOcrSimpleSDK";
}
