// Stand-in for the face SDK's liveness fragment (vendor SDK, not obtainable): only the members this app calls.
package com.webank.facelight.ui.fragment;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.webank.facelight.contants.WbFaceError;
import com.webank.facelight.contants.WbFaceVerifyResult;
import com.webank.facelight.tools.WbCloudFaceVerifySdk;
import com.webank.facelight.ui.component.HeadBorderView;
import com.webank.facelight.ui.component.PreviewFrameLayout;
import com.webank.facelight.ui.component.PreviewMask;
import com.webank.facelight.ui.component.RetryDialog;
import com.webank.mbank.wecamera.config.feature.CameraFacing;
import com.sydenex.worker.R;

import java.util.List;

import app.facedetect.CountDownBase;
import app.facedetect.FaceDetector;
import app.facedetect.FaceStatusHandler;
import app.facedetect.ThreadPool;
import com.tencent.youtulivecheck.YoutuLiveCheck;
import com.webank.facelight.ui.FaceVerifyActivity;
import com.webank.mbank.wecamera.CameraConfig;
import com.webank.mbank.wecamera.CameraController;
import face.live.callbacks.BackKeyListener;
import face.live.callbacks.NoFaceListener;
import face.live.callbacks.ShowDialogRunnable;
import face.live.callbacks.SwitchCameraClickListener;

// Holds the views and state the app's liveness pieces (face/live/callbacks, FaceStatusHandler) drive.
// The steps of flowController: 1 preview, 2 find face, 3 light check, 4 action check, 5 upload.
// The camera and the YouTu detector are devices/native code: every 100 ms a plain stand-in frame
// result (a centred, upright face that blinks after a few frames) goes to FaceStatusHandler; when
// the detector state reaches 5 the host activity uploads. A face lost (the detector's control count
// rises) goes to NoFaceListener; the give-up state 7 shows the retry dialog (ShowDialogRunnable).
public class FaceVerifyFragment extends Fragment {
    public static final String TAG = "FaceVerifyFragment";
    public WbCloudFaceVerifySdk verifySdk = WbCloudFaceVerifySdk.getInstance();
    public HeadBorderView borderView;
    public PreviewMask previewMask;
    public PreviewFrameLayout previewFrame;
    public TextView tipTextView;
    public Button switchButton;
    public CameraConfig cameraConfig = new CameraConfig();
    public CameraController cameraController = new CameraController();
    /** 1 front, 0 back. */
    public int cameraFacing = 1;
    public int orientation = 270;
    public boolean cameraStarted;
    public CountDownBase countDown;
    public final FlowController flowController = new FlowController();
    /** Live check types in use, e.g. "1,3". */
    public String liveCodes = "";
    public boolean liveEnded;
    public boolean retryFlag;
    public Dialog loadingDialog;
    public RetryDialog retryDialog;
    public List meteringAreas;
    public int previewWidth = 640;
    public int previewHeight = 480;
    public int previewState = -1;
    public PreviewThread previewThread;
    public Handler previewHandler;
    public FaceDetector presenter;
    private FaceStatusHandler statusHandler;
    private final Handler ticker = new Handler(android.os.Looper.getMainLooper());
    private int frameIndex;
    private int lostFaces;
    private final Runnable frameTask = new Runnable() {
        @Override
        public void run() {
            if (presenter == null || presenter.isDestroying) return;
            int state = presenter.status.b;
            if (state == 3) {
                // face found and placed: the blink check follows
                presenter.status.e = 2;
                presenter.status.i = 2;
                presenter.status.k = true;
                presenter.status.a(4);
                flowController.goToStep(4);
            } else if (state == 5) {
                flowController.goToStep(5);
                if (getActivity() instanceof FaceVerifyActivity) ((FaceVerifyActivity) getActivity()).onLiveCheckDone();
                return;
            } else if (state == 7) {
                new ShowDialogRunnable(FaceVerifyFragment.this, getResString(R.string.wbcf_verify_failed),
                        getResString(R.string.wbcf_keep_face_in), null, "41001", "风险控制超过次数").run();
                return;
            }
            if (presenter.verifySdk.getControlCount() != lostFaces) {
                lostFaces = presenter.verifySdk.getControlCount();
                new NoFaceListener(FaceVerifyFragment.this).onDetectNoFaceInFaceLive();
            }
            final YoutuLiveCheck.FaceStatus faceStatus = nextFaceStatus();
            ThreadPool.executor.execute(new Runnable() {
                @Override
                public void run() {
                    statusHandler.onFaceStatus(faceStatus);
                }
            });
            ticker.postDelayed(this, 100);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        previewFrame = new PreviewFrameLayout(inflater.getContext());
        borderView = new HeadBorderView(inflater.getContext());
        previewMask = new PreviewMask(inflater.getContext());
        tipTextView = new TextView(inflater.getContext());
        switchButton = new Button(inflater.getContext());
        switchButton.setText("切换摄像头");
        switchButton.setOnClickListener(new SwitchCameraClickListener(this));
        root.addView(previewFrame);
        root.addView(borderView);
        root.addView(previewMask);
        root.addView(tipTextView);
        root.addView(switchButton, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.setFocusableInTouchMode(true);
        root.requestFocus();
        root.setOnKeyListener(new BackKeyListener(this));
        previewThread = new PreviewThread();
        previewThread.start();
        previewHandler = new Handler(previewThread.getLooper());
        cameraStarted = true;
        flowController.goToStep(1);
        presenter = new FaceDetector(inflater.getContext(), this);
        statusHandler = new FaceStatusHandler(presenter);
        presenter.status.a(2);
        flowController.goToStep(2);
        ticker.postDelayed(frameTask, 100);
        return root;
    }

    /** One detector result: a face at half the frame's area, centred; it blinks from the 5th frame on. */
    private YoutuLiveCheck.FaceStatus nextFaceStatus() {
        frameIndex++;
        YoutuLiveCheck.FaceStatus status = new YoutuLiveCheck.FaceStatus();
        RectF border = borderView.getBorderRect();
        float sx = borderView.getWidth() == 0 ? 1 : borderView.getWidth() / (float) previewHeight;
        float sy = borderView.getHeight() == 0 ? 1 : borderView.getHeight() / (float) previewWidth;
        float w = border.width() * 0.7f, h = border.height() * 0.7f;
        float left = border.centerX() - w / 2, top = border.centerY() - h / 2 + border.height() * 0.05f;
        status.left = (int) Math.ceil(left / sx);
        status.top = (int) Math.ceil(top / sy);
        status.right = (int) Math.floor((left + w) / sx);
        status.bottom = (int) Math.floor((top + h) / sy);
        java.util.Arrays.fill(status.pointsVis, 1f);
        status.illumination_score = 0.8f;
        status.blur_score = 0.1f;
        status.liveness_eye = frameIndex >= 5 && presenter.status.b == 4 ? 1 : 0;
        return status;
    }

    /** Maps a face box of the preview to screen coordinates (preview scaled to the view). */
    public RectF h(Rect rect) {
        float sx = borderView == null || borderView.getWidth() == 0 ? 1 : borderView.getWidth() / (float) previewHeight;
        float sy = borderView == null || borderView.getHeight() == 0 ? 1 : borderView.getHeight() / (float) previewWidth;
        return new RectF(rect.left * sx, rect.top * sy, rect.right * sx, rect.bottom * sy);
    }

    public void applyCameraFacing(CameraFacing facing) {
        cameraFacing = facing.isFront() ? 1 : 0;
    }

    public int getResColor(int id) {
        return isAdded() ? getResources().getColor(id) : 0;
    }

    public String getResString(int id) {
        return isAdded() ? getResources().getString(id) : "";
    }

    /** Ends the verification with a user-cancel error. */
    public void cancelVerify(String reason) {
        finishWith(false, null, "41000", "用户取消", reason, "WBFaceErrorDomainNativeProcess");
    }

    public void reportVerifyError(String sign, String errorCode, String desc, String reason) {
        if (retryDialog != null) retryDialog.dismiss();
        finishWith(false, sign, errorCode, desc, reason, "WBFaceErrorDomainNativeProcess");
    }

    private void finishWith(boolean success, String sign, String code, String desc, String reason, String domain) {
        verifySdk.setIsFinishedVerify(true);
        if (verifySdk.getWbFaceVerifyResultListener() != null) {
            WbFaceVerifyResult result = new WbFaceVerifyResult(success);
            result.setOrderNo(verifySdk.getOrderNo());
            result.setSign(sign);
            WbFaceError error = new WbFaceError();
            error.setDomain(domain);
            error.setCode(code);
            error.setDesc(desc);
            error.setReason(reason);
            result.setError(error);
            verifySdk.getWbFaceVerifyResultListener().onFinish(result);
        }
        if (getActivity() != null) getActivity().finish();
    }

    public static void resetCamera(FaceVerifyFragment fragment) {
        fragment.liveEnded = false;
    }

    public static void setPreviewMaskState(FaceVerifyFragment fragment, int state) {
        if (fragment.previewMask != null) {
            fragment.previewMask.status = state;
            fragment.previewMask.invalidate();
        }
    }

    /** Another live check follows the light check when one of the action types is in use. */
    public static boolean shouldCheckNextLive(FaceVerifyFragment fragment) {
        return fragment.liveCodes.contains("1") || fragment.liveCodes.contains("2");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ticker.removeCallbacks(frameTask);
        if (presenter != null) presenter.isDestroying = true;
        if (previewThread != null) previewThread.quit();
    }

    public class FlowController {
        public int step;

        public void goToStep(int step) {
            this.step = step;
            // a retry (the retry dialog) starts the detection over
            if (step == 1 && retryFlag) {
                presenter.resetDetect();
                this.step = 2;
                ticker.postDelayed(frameTask, 100);
            }
        }

        public void next() {
            step++;
        }
    }

    public static class PreviewThread extends HandlerThread {
        public int state = -1;
        public int duration, index, total;

        public PreviewThread() {
            super("face-preview");
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setIndex(int duration, int index, int total) {
            this.duration = duration;
            this.index = index;
            this.total = total;
        }
    }
}
