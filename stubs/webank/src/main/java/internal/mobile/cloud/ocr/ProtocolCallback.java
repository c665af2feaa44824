// Stand-in for the OCR SDK's phone-check callback (not obtainable): only the members this app calls.
package internal.mobile.cloud.ocr;

public interface ProtocolCallback {
    void onCheckFinished();

    void onCheckFailed();
}
