// Stand-in for the OCR SDK's main object (vendor SDK, not obtainable): only the members this app calls.
package com.webank.mbank.ocr;

import android.content.Context;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.webank.mbank.ocr.net.EXBankCardResult;
import com.webank.mbank.ocr.net.EXIDCardResult;
import com.webank.mbank.ocr.net.ResultOfDriverLicense;
import com.webank.mbank.ocr.net.VehicleLicenseResultTranscript;

import java.io.Serializable;

import app.ocr.PhoneCheckListener;
import app.ocr.request.VehicleLicenseResultOriginal;

// Field names follow the app's callers (the SDK's own short names).
public class WbCloudOcrSDK {
    private static final WbCloudOcrSDK INSTANCE = new WbCloudOcrSDK();

    public WBOCRTYPEMODE y = WBOCRTYPEMODE.WBOCRSDKTypeFrontSide;
    /** ID card mode chosen. */
    public boolean E;
    /** Vehicle licence mode chosen. */
    public boolean F;
    /** "1" shows the consent (guide) page before capture. */
    public String G = "1";
    public EXIDCardResult h_3;
    public VehicleLicenseResultOriginal I;
    public VehicleLicenseResultTranscript i;
    public ResultOfDriverLicense j;
    public EXBankCardResult s;
    /** Finish listener. */
    public b l;
    /** Login listener. */
    public c f_3;
    /** Phone check listener. */
    public d J;
    public Context p;
    public InputData b;
    public String c;
    public String d;
    public String e;
    public String q;
    public String u;
    public String w;
    public int v;
    public long x = 20000;
    public float z = 0.5f;
    public float A = 0.55f;
    public float B = 0.4f;
    public int C = 3;
    public int D = 2000;
    public boolean needSecondCheck;
    /** Error code and message of the last recognition. */
    public String t;
    public String k;
    /** Camera rotation, preview width and height, preview rectangle on screen. */
    public int a_4 = 90;
    public int m = 1280;
    public int n = 720;
    public Rect o;
    public String protocolCorpName = "";

    public static WbCloudOcrSDK getInstance() {
        return INSTANCE;
    }

    public static WbCloudOcrSDK d() {
        return INSTANCE;
    }

    /** Network check: reports "100101" to the login listener when there is no network. */
    public boolean c(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            return true;
        }
        if (f_3 != null) {
            f_3.a("100101", "网络异常");
        }
        return false;
    }

    public enum WBOCRTYPEMODE {
        WBOCRSDKTypeNormal, WBOCRSDKTypeFrontSide, WBOCRSDKTypeBackSide, WBOCRSDKTypeBankSide,
        WBOCRSDKTypeDriverLicenseSide, WBOCRSDKTypeVehicleLicenseNormal, WBOCRSDKTypeVehicleLicenseFrontSide,
        WBOCRSDKTypeVehicleLicenseBackSide
    }

    /** Finish listener. */
    public interface b {
        void a(String resultCode, String resultMsg);
    }

    /** Login listener. */
    public interface c {
        void a(String errorCode, String errorMsg);

        void onLoginSuccess();
    }

    /** Phone check listener. */
    public interface d extends PhoneCheckListener {
    }

    public static class InputData implements Serializable {
        public final String orderNo;
        public final String openApiAppId;
        public final String openApiAppVersion;
        public final String openApiNonce;
        public final String openApiUserId;
        public final String openApiSign;

        public InputData(String orderNo, String openApiAppId, String openApiAppVersion, String openApiNonce,
                         String openApiUserId, String openApiSign) {
            this.orderNo = orderNo;
            this.openApiAppId = openApiAppId;
            this.openApiAppVersion = openApiAppVersion;
            this.openApiNonce = openApiNonce;
            this.openApiUserId = openApiUserId;
            this.openApiSign = openApiSign;
        }
    }
}
