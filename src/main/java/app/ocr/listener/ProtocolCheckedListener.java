/*
 * Keeps the guide activity's protocolButton in step with the protocol checkbox. When the box is
 * checked, the button gets the checked background and is enabled. When it is unchecked, the button
 * gets the unchecked background and is disabled. ProtocolAgreeListener can therefore only be
 * clicked after ticking.
 */
package app.ocr.listener;

import android.widget.CompoundButton;
import android.widget.TextView;

import com.sydenex.worker.R;
import com.webank.mbank.ocr.ui.OcrGuideActivity;

public class ProtocolCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final OcrGuideActivity activity;

    public ProtocolCheckedListener(OcrGuideActivity ocrGuideActivity) {
        this.activity = ocrGuideActivity;
    }

    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        TextView textView;
        if (isChecked) {
            this.activity.protocolButton.setBackgroundResource(R.drawable.wbcf_ocr_protocol_btn_checked);
            textView = this.activity.protocolButton;
            isChecked = true;
        } else {
            this.activity.protocolButton.setBackgroundResource(R.drawable.wbcf_ocr_protocol_btn_unchecked);
            textView = this.activity.protocolButton;
            isChecked = false;
        }
        textView.setEnabled(isChecked);
    }
}
