// Stand-in for the OCR SDK's network model (vendor SDK, not obtainable): only the members this app calls.
package com.webank.mbank.ocr.net;

public class GetCdnInfoResponse {
    public SpecialPhoneControlInfo[] special_phones;
    public CommonPhoneControlInfo other_phones;
}
