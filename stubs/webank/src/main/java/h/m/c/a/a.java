// Stand-in for the OCR SDK's WeHttp logger (not obtainable): only the members this app calls.
package h.m.c.a;

import com.webank.mbank.ocr.WbCloudOcrSDK;
import com.webank.mbank.wehttp2.WeLog;
import com.webank.normal.tools.WLogger;

public class a implements WeLog.Logger {
    public a(WbCloudOcrSDK sdk) {
    }

    @Override
    public void log(String message) {
        WLogger.d("WeHttp", message);
    }
}
