// Stand-in for the OCR SDK's WeHttp logger (not obtainable): only the members this app calls.
package com.webank.mbank.ocr;

import com.webank.mbank.wehttp2.WeLog;
import com.webank.normal.tools.WLogger;

public class OcrHttpLogger implements WeLog.Logger {
    public OcrHttpLogger(WbCloudOcrSDK sdk) {
    }

    @Override
    public void log(String message) {
        WLogger.d("WeHttp", message);
    }
}
