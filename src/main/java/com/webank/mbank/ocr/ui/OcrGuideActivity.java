/*
 * Shows the agreement screen that comes before OCR. The checkbox starts cleared and the agree
 * button starts disabled. onCreate wires click and check-change handlers for the back button, the
 * terms link, the agree button and the checkbox. A HomeKeyWatcher built in onCreate is started in
 * onResume and stopped in onPause. Its callback is the HomeKeyHandler nested in
 * OcrProtocalActivity, which reports a cancel to the SDK and finishes this activity.
 */
package com.webank.mbank.ocr.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.ocr.listener.GuideBackClickListener;
import app.ocr.listener.ProtocolAgreeListener;
import app.ocr.listener.ProtocolCheckClickListener;
import app.ocr.listener.ProtocolCheckedListener;
import app.ocr.listener.ProtocolLinkClickListener;
import internal.mobile.cloud.ocr.ui.view.HomeKeyWatcher;

import com.sydenex.worker.R;
import com.webank.mbank.ocr.WbCloudOcrSDK;
import com.webank.normal.tools.WLogger;

public class OcrGuideActivity extends Activity {
    public static final String TAG = OcrGuideActivity.class.getSimpleName();
    public TextView protocolButton;
    public CheckBox protocolCheckBox;
    public TextView protocolDetails;
    public LinearLayout protocolLeftButton;
    public WbCloudOcrSDK sdk;
    public HomeKeyWatcher guideHelper;

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.wb_cloud_ocr_guide_layout);
        this.sdk = WbCloudOcrSDK.getInstance();
        this.guideHelper= new HomeKeyWatcher(this);
        // This reuses OcrProtocalActivity's handler with this activity. On a home press it passes
        // code "200100" and a message to sdk.l.a when sdk.l is set, then finishes this activity.
        this.guideHelper.callback = new OcrProtocalActivity.HomeKeyHandler(this.sdk, this);
        // HomeKeyReceiver is an inner class, so it has to be created from this watcher
        // instance.
        this.guideHelper.receiver = this.guideHelper.new HomeKeyReceiver();
        this.protocolLeftButton = this.findViewById(R.id.wbcf_ocr_protocol_left_button);
        this.protocolButton = this.findViewById(R.id.wbcf_ocr_protocal_btn);
        this.protocolCheckBox = this.findViewById(R.id.wbcf_ocr_protocal_cb);
        this.protocolDetails = this.findViewById(R.id.wbcf_ocr_protocol_details);
        // Every new screen starts in the not-agreed state: the box is cleared, and the agree
        // button shows its unchecked background and is disabled so it ignores clicks.
        this.protocolCheckBox.setChecked(false);
        this.protocolButton.setBackgroundResource(R.drawable.wbcf_ocr_protocol_btn_unchecked);
        this.protocolButton.setEnabled(false);
        this.protocolLeftButton.setOnClickListener(new GuideBackClickListener(this));
        this.protocolDetails.setOnClickListener(new ProtocolLinkClickListener(this));
        this.protocolButton.setOnClickListener(new ProtocolAgreeListener(this));
        this.protocolCheckBox.setOnCheckedChangeListener(new ProtocolCheckedListener(this));
        this.protocolCheckBox.setOnClickListener(new ProtocolCheckClickListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping here pairs with startWatch in onResume, so the watcher is switched on and off
        // once for each time the screen comes to the foreground.
        if (this.guideHelper!= null) {
            this.guideHelper.stopWatch();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.guideHelper!= null) {
            this.guideHelper.startWatch();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        WLogger.d(TAG, "左上角返回键，无上一页，退出授权sdk");
        // Leaving by back is reported to sdk.l.a only when sdk.l is set. It uses the same code
        // "200100" as a home press but a different message, and the activity is finished either
        // way.
        if (this.sdk.l != null) {
            WLogger.d(TAG, "回调，退出授权sdk");
            this.sdk.l.a("200100", "左上角返回键：用户授权中取消");
        }
        this.finish();
    }
}
