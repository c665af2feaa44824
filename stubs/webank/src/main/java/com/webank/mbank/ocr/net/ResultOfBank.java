// Stand-in for the OCR SDK's network model (vendor SDK, not obtainable): only the members this app calls.
package com.webank.mbank.ocr.net;

public class ResultOfBank {
    public String ocrId;
    public String bankcardNo;
    public String orderNo;
    public String bankcardValidDate;
    public String warningCode;
    public String warningMsg;
    public String bankcardNoPhoto;
    public String multiWarningCode;
    public String multiWarningMsg;
    public String clarity;
    public String retry;
}
