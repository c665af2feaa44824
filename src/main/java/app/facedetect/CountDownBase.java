/*
 * Subclasses supply onTick and onFinish. The constructor passes the total time and the tick
 * interval, both in milliseconds, to CountDownTimer.
 */
package app.facedetect;

import android.os.CountDownTimer;

/**
 * Count-down of the face screen's timed steps.
 */
public abstract class CountDownBase extends CountDownTimer {
    public CountDownBase(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
}
