// Stand-in for the OCR SDK's simple-SDK object (not obtainable): only the members this app calls.
package com.webank.mbank.ocr;

public class WbCloudOcrSimpleSDK {
    public static final String TAG = "WbCloudOcrSimpleSDK";
}
