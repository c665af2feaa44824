// Stand-in for the YouTu count-down timer (not obtainable): only the members this app calls.
package com.tencent.youtufacelive.tools;

import android.os.CountDownTimer;

public abstract class YTCountDownTimer extends CountDownTimer {
    public YTCountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
}
