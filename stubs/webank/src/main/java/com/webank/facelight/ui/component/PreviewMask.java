// Stand-in for the face SDK's light-check mask (vendor SDK, not obtainable): only the members this app calls.
package com.webank.facelight.ui.component;

import android.content.Context;
import android.widget.RelativeLayout;

import com.tencent.youtufacelive.tools.YTCountDownTimer;

public class PreviewMask extends RelativeLayout {
    public static final int DEFAULT_STATUS = 0;
    public YTCountDownTimer countDownTimer;
    public int status = DEFAULT_STATUS;

    public PreviewMask(Context context) {
        super(context);
    }
}
