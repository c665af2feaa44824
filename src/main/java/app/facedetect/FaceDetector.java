/*
 * Holds the shared state of one face detection run: the status, the SDK object, a live checker,
 * the prompt flags and the limits that frames are measured against. Code elsewhere reads and
 * writes these public fields frame by frame, and calls resetDetect, switchPrompt and finishDetect
 * to move between steps. faceView may be null, so every method that touches the screen checks it
 * first.
 */
package app.facedetect;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;

import com.sydenex.worker.R;
import com.tencent.youtulivecheck.YoutuLiveCheck;
import com.webank.facelight.tools.WbCloudFaceVerifySdk;
import com.webank.facelight.ui.FaceVerifyStatus;
import com.webank.facelight.ui.fragment.FaceVerifyFragment;
import com.webank.normal.thread.ThreadOperate;

import face.live.callbacks.SetTextRunnable;

/**
 * State and limits of the face detection that FaceStatusHandler works on, frame by frame.
 */
public class FaceDetector {
    public final Context context;
    public final FaceVerifyStatus status = new FaceVerifyStatus();
    /**
     * Obtained through getInstance, unlike the status and the live checker, which are created new
     * for each detector.
     */
    public final WbCloudFaceVerifySdk verifySdk = WbCloudFaceVerifySdk.getInstance();
    public final YoutuLiveCheck liveChecker = new YoutuLiveCheck();
    public FaceVerifyFragment faceView;
    public boolean isDestroying;
    public boolean isStopping;
    public boolean isLiveChecking;
    public boolean isPrepared;
    public boolean isFaceTracking;
    public boolean isPromptShown;
    public int lastPromptDelay;
    public int bestFrameIndex;
    /** A step other than the action check may take this long before detection starts over. */
    public long outOfTimeMs = 20000;
    public RectF lightRect = new RectF();
    public float faceScale;
    /**
     * Default Min/Max pairs: area from 0.3 to 0.8, and yaw, pitch and roll each from -15 to 15.
     * They are public so they can be changed for a run.
     */
    public float lightFaceAreaMin = 0.3f;
    public float lightFaceAreaMax = 0.8f;
    public float lightFaceYawMin = -15f;
    public float lightFaceYawMax = 15f;
    public float lightFacePitchMin = -15f;
    public float lightFacePitchMax = 15f;
    public float lightFaceRollMin = -15f;
    public float lightFaceRollMax = 15f;
    public float lightPointsPercent = 0.5f;
    public float lightPointsVis = 0.5f;

    public FaceDetector(Context context, FaceVerifyFragment faceView) {
        this.context = context;
        this.faceView = faceView;
    }

    public Rect toRect(YoutuLiveCheck.FaceStatus faceStatus) {
        // Copies the four edges into a new Rect on each call, so the caller can change the result
        // without affecting faceStatus.
        return new Rect(faceStatus.left, faceStatus.top, faceStatus.right, faceStatus.bottom);
    }

    /** The frame shows the face is placed right. */
    public void applyColorMode() {
        if (faceView != null && faceView.borderView != null) {
            faceView.borderView.setBorderColor(faceView.getResColor(R.color.wbcf_initial_border));
        }
    }

    /** The action check passed: the result goes to upload. */
    public void finishDetect() {
        isFaceTracking = false;
        status.a(5);
    }

    /** Back to finding the face. */
    public void resetDetect() {
        isFaceTracking = false;
        isPromptShown = false;
        // Clearing the prompt flag and its delay makes the next tip start its wait from zero.
        lastPromptDelay = 0;
        status.a(2);
    }

    /** Shows a tip; the next good frames have to outlast it before the step moves on. */
    public void switchPrompt(int promptId) {
        isPromptShown = true;
        // The delay restarts at 0 for every tip, even when the same tip is shown again.
        lastPromptDelay = 0;
        if (faceView != null) {
            // The string is looked up here and only the setting of the text is posted through
            // ThreadOperate. With a null faceView, the flags above still change but no text is
            // shown.
            ThreadOperate.runOnUiThread(new SetTextRunnable(faceView, faceView.getResString(promptId)));
        }
    }
}
