// Stand-in for the OCR SDK's IDCardEditActivity screen (vendor SDK, not obtainable): only the members this app calls.
package com.webank.mbank.ocr.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.TextView;

import com.webank.mbank.ocr.WbCloudOcrSDK;

import app.ocr.listener.IdCardCancelListener;

// Shows a cancel button only; the app's flow reports the result without this screen.
public class IDCardEditActivity extends Activity {
    public static String s = "IDCardEditActivity";
    public Dialog o;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        TextView cancel = new TextView(this);
        cancel.setText("取消");
        cancel.setOnClickListener(new IdCardCancelListener(this));
        setContentView(cancel);
    }

    public void b(String code, String msg) {
        WbCloudOcrSDK sdk = WbCloudOcrSDK.d();
        if (sdk.l != null) sdk.l.a(code, msg);
        finish();
    }
}
