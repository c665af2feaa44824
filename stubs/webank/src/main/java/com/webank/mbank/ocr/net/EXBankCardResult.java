// Stand-in for the OCR SDK's network model (vendor SDK, not obtainable): only the members this app calls.
package com.webank.mbank.ocr.net;

public class EXBankCardResult {
    public String bankcardNo;
    public String bankcardValidDate;
    public String bankcardFullPhoto;
    public String orderNo;
    public String ocrId;
    public String warningCode;
    public String warningMsg;
    public String multiWarningCode;
    public String multiWarningMsg;
    public String clarity;
    public android.graphics.Bitmap bankcardNoPhoto;
}
