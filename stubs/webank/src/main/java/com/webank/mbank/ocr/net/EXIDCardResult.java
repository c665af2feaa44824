// Stand-in for the OCR SDK's network model (vendor SDK, not obtainable): only the members this app calls.
package com.webank.mbank.ocr.net;

public class EXIDCardResult {
    public int type;
    public String cardNum;
    public String name;
    public String sex;
    public String address;
    public String nation;
    public String birth;
    public String office;
    public String validDate;
    public String frontFullImageSrc;
    public String backFullImageSrc;
    public String sign;
    public String orderNo;
    public String ocrId;
    public String frontCrop;
    public String backCrop;
    public String frontWarning;
    public String backWarning;
    public String frontMultiWarning;
    public String backMultiWarning;
    public String frontClarity;
    public String backClarity;
}
