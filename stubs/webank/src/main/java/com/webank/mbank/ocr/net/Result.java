// Stand-in for the OCR SDK's network model (vendor SDK, not obtainable): only the members this app calls.
package com.webank.mbank.ocr.net;

public class Result {
    public String name;
    public String sex;
    public String nation;
    public String birth;
    public String address;
    public String idcard;
    public String authority;
    public String validDate;
    public String warning;
    public String multiWarning;
    public String clarity;
    public String frontCrop;
    public String backCrop;
    public String sign;
    public String orderNo;
    public String ocrId;
    public String retry;
}
