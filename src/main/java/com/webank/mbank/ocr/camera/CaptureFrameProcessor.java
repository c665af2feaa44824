/*
 * Analyses camera preview frames to find an identity card, bank card, driver licence or vehicle
 * licence in the on-screen guide, then saves a frame and sends a recognition request. The camera
 * calls onPreviewFrame, which drops frames for 300 ms after the first one and, while the ready
 * flag is set, posts one frame at a time to the worker handler. On that handler, native code crops
 * the guide area, scores blur and looks for the card's four corners. Counters of consecutive
 * outcomes decide when to show a hint and when, after two good frames in a row, to save a JPEG and
 * post an upload. Response callbacks fill the SDK's result objects, or go through
 * handleServerResultCode, which either reopens the ready gate or leaves scanning stopped.
 */
package com.webank.mbank.ocr.camera;

import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.tencent.fujikoli.recdetectdemo.Jni.ScanRecNative;
import com.webank.mbank.ocr.WbCloudOcrSDK;
import com.webank.mbank.ocr.net.EXBankCardResult;
import com.webank.mbank.ocr.net.EXIDCardResult;
import com.webank.mbank.ocr.net.GetIDCardResultFirst;
import com.webank.mbank.ocr.net.GetIDCardResultSecond;
import com.webank.mbank.ocr.net.GetVehicleLicenseResultFirst;
import com.webank.mbank.ocr.net.GetVehicleLicenseResultSecond;
import com.webank.mbank.ocr.net.Result;
import com.webank.mbank.ocr.net.ResultOfBank;
import com.webank.mbank.ocr.net.VehicleLicenseResult;
import com.webank.mbank.ocr.net.VehicleLicenseResultTranscript;
import com.webank.mbank.ocr.ui.CaptureActivity;
import com.webank.mbank.ocr.ui.component.PreviewMaskView;
import com.webank.mbank.wehttp2.WeHttp;
import com.webank.mbank.wehttp2.WeReq;
import com.webank.normal.net.BaseResponse;
import com.webank.normal.thread.ThreadOperate;
import com.webank.normal.tools.WLogger;

import app.ocr.request.BaseRequest;
import app.ocr.request.CardTypeOcrRequest;
import app.ocr.request.CardTypeRequest;
import app.ocr.request.ChannelRequest;
import app.ocr.request.DeviceOcrRequest;
import app.ocr.request.VehicleLicenseOcrRequest;
import app.ocr.request.VehicleLicenseRequest;
import app.ocr.request.VehicleLicenseResultOriginal;
import app.ocr.camera.CameraFrameHelper;
import app.ocr.listener.CaptureResultHandler;
import app.ocr.listener.TipInfoUpdater;
import app.common.util.GeometryUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * Registered as the camera's preview callback; the camera thread only checks the ready gate and
 * posts, so all detection, saving and uploading start on the thread that owns handler.
 */
public class CaptureFrameProcessor implements Camera.PreviewCallback {

    public static final String TAG = CaptureFrameProcessor.class.getSimpleName();
    /**
     * 识别类型：0 身份证，1 银行卡，2 驾驶证，3 行驶证
     */
    public int ocrType;
    /**
     * The screen width is divided by the preview height, and the screen height by the preview
     * width, matching a preview turned a quarter turn against the screen; a 1080x1920 screen with
     * a 1920x1080 preview gives 1.0 for both. Both are recomputed on every analysed frame.
     */
    public float xScale;
    public float yScale;
    public Point screenSize;
    /**
     * Must be set by the owner before the first analysed frame and before saveFrameAsJpeg, because
     * both read it without a null check and the constructor does not assign it.
     */
    public Point previewSize;
    /**
     * Counts every frame that reaches the worker task, blurred ones included; it is only used to
     * label log lines.
     */
    public int frameCount = 0;//第几帧
    /**
     * Counts frames whose card covered enough of the guide; reset in the constructor and printed
     * in the failure logs of the result handlers.
     */
    public long validFrameCount = 0;
    /**
     * Each of these four counters tracks one outcome over consecutive frames: each branch of the
     * frame task increments its own counter and zeroes the other three, so a hint needs
     * tipFrameThreshold identical outcomes in a row.
     */
    public int okCount;
    public int tooSmallCount;
    public int blurCount;
    public int noBorderCount;
    public EXIDCardResult idCardResult;
    public WbCloudOcrSDK sdk;
    public File frontImageFile;
    public File backImageFile;
    /**
     * Latest score from nativeBlurDetect; a frame counts as sharp when the score is at or above
     * blurThreshold.
     */
    public double blurScore;
    public CameraFrameHelper rectHelper;
    /**
     * Minimum share of the guide rectangle's area that the detected card must cover; below it the
     * user is asked to move closer.
     */
    public float ratioThreshold;
    public double previewArea = 0;
    /**
     * Cleared on the camera thread just before a frame is posted. It is set again at the end of
     * the task, when saving a frame fails, or by handleServerResultCode("1"). After an upload
     * starts, it stays false until a response reopens it.
     */
    public boolean ready = true;//帧缓冲控制，来不及处理缓冲丢弃
    public String side; //上传合并接口中用到
    public float blurThreshold;
    public long detectStartTime;
    public long uploadStartTime;
    public long responseTime;
    /**
     * Compared with ==, so each hint is posted once per streak, exactly when the counter reaches
     * this value; a streak of 7 with a threshold of 5 gives one hint on frame 5 only.
     */
    public int tipFrameThreshold;
    /**
     * Only ever cleared here, so the 300 ms drop window is measured once for each instance, from
     * the first frame it receives.
     */
    public boolean firstFrame = true; //是否是本次预览的第一帧
    public long firstFrameTime; //第一帧预览时间
    /**
     * Guide rectangle in preview pixel coordinates, rebuilt for each analysed frame and passed to
     * the native crop and the area ratio.
     */
    public Rect previewCaptureRect = null;

    /**
     * Chooses the guide geometry, blur threshold, native detector and the rotation in
     * saveFrameAsJpeg, separately from ocrType.
     */
    public boolean bankCard;
    /**
     * The SDK's own result object, filled in place by handleBankCardResult instead of being
     * replaced.
     */
    public EXBankCardResult bankCardResult;
    public EXBankCardResult bankCardResultBackup;
    public boolean needRescan;
    /**
     * 行驶证正页和副页
     */
    public VehicleLicenseResultOriginal vehicleFrontResult;
    public VehicleLicenseResultTranscript vehicleBackResult;
    /**
     * Holds "1" for the front page and "2" for the back page; copied into BaseRequest.vehicleSide
     * when the upload starts.
     */
    public String vehicleSide;

    public CaptureActivity activity;
    public PreviewMaskView maskView;
    /**
     * False while a freshly set tip is protected; tipResetTask sets it back after tipDelayMs, so
     * tips change at most once per delay.
     */
    public boolean tipShowable = true;
    public int tipDelayMs;
    /**
     * Runs the frame tasks and tipResetTask. The owner must assign it before frames pass the 300
     * ms window: ready is already false when post is called, so a failing post stops all further
     * analysis.
     */
    public Handler handler;
    public Runnable tipResetTask = new Runnable() {
        @Override
        public void run() {
            tipShowable = true;
        }
    };

    /**
     * The four corners in the order the native detector returns them, rebuilt on every frame in
     * which a border is found.
     */
    public Point[] cardCorners;

    /**
     * Resolves the weak reference at once and keeps a strong reference in activity, so the
     * activity must still exist here. The SDK mode picks ocrType: the three ID-card modes give 0,
     * the bank mode 1, the driver-licence mode 2 and any other mode 3. The constructor then
     * prepares the image files, the guide frame, the blur threshold and the result holders chosen
     * by bankCard.
     */
    public CaptureFrameProcessor(WeakReference<CaptureActivity> weakReference, boolean bankCard) {
        activity = weakReference.get();
        this.bankCard = bankCard;
        if (WbCloudOcrSDK.d().y.equals(WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeNormal)
                || WbCloudOcrSDK.d().y.equals(WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeFrontSide) || WbCloudOcrSDK.d().y.equals(WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeBackSide)) {//身份证
            ocrType = 0;
        } else if (WbCloudOcrSDK.d().y.equals(WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeBankSide)) { //银行卡
            ocrType = 1;
        } else if (WbCloudOcrSDK.d().y.equals(WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeDriverLicenseSide)){//驾照
            ocrType = 2;
        } else {//行驶证
            ocrType = 3;
        }
        validFrameCount = 0;
        maskView = activity.k;
        sdk = WbCloudOcrSDK.d();
        // The directory must exist before saveFrameAsJpeg opens a FileOutputStream on these files,
        // or opening fails and no upload starts.
        String fileRoot = activity.getFilesDir().getAbsolutePath() + "/ocr/";
        File file = new File(fileRoot);
        if (!file.exists()) {
            file.mkdirs();
        }

        // One file serves the bank card, the driver licence, the ID front and the vehicle front
        // page; a failure to create it is only printed, and the later write creates it anyway.
        frontImageFile = new File(fileRoot + "No_1.jpg");
        if (!frontImageFile.exists()) {
            try {
                frontImageFile.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        rectHelper = CameraFrameHelper.getInstance(activity.getApplicationContext());
        screenSize = rectHelper.getScreenSize();
        if (!this.bankCard) {
            // The back file exists only in non-bank mode; it receives the ID back side and the
            // vehicle back page.
            backImageFile = new File(fileRoot + "No_2.jpg");
            if (!backImageFile.exists()) {
                try {
                    backImageFile.createNewFile();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            rectHelper.getIdCardFrame(screenSize);

            blurThreshold = sdk.z;
            // The driver-licence type (2) gets no result holder here.
            if (ocrType == 0) {//证件OCR
                idCardResult = sdk.h_3;
            } else if (ocrType == 3) {
                vehicleFrontResult = sdk.I;
                vehicleBackResult = sdk.i;
            }
        } else {
            rectHelper.getBankCardFrame(screenSize);

            blurThreshold = sdk.A;
            // The later assignment is the one in force, so bank-card frames are always compared
            // against 0.55.
            blurThreshold = 0.55f;

            bankCardResult = sdk.s;

        }

        // These three settings are read for both modes and drive the hint logic in the frame task
        // and showTip.
        ratioThreshold = sdk.B;
        tipFrameThreshold = sdk.C;
        tipDelayMs = sdk.D;
    }


    /**
     * Copies the response code and message into sdk.t and sdk.k and each recognised field into the
     * SDK's bank-card result, then calls activity.c(). No status is checked here: whatever
     * response is passed in is copied as is.
     */
    public final void handleBankCardResult(BaseResponse baseResponse, ResultOfBank resultObj) {
        sdk.t = baseResponse.code;
        sdk.k = baseResponse.msg;
        bankCardResult.ocrId = resultObj.ocrId;
        bankCardResult.bankcardNo = resultObj.bankcardNo;
        bankCardResult.orderNo = resultObj.orderNo;
        bankCardResult.bankcardValidDate = resultObj.bankcardValidDate;
        bankCardResult.warningCode = resultObj.warningCode;
        bankCardResult.warningMsg = resultObj.warningMsg;
        // The card-number image arrives as Base64 text; decodeByteArray gives null when the bytes
        // are not a decodable image, which then becomes the stored photo.
        byte[] bitmapArray = Base64.decode(resultObj.bankcardNoPhoto, Base64.DEFAULT);
        bankCardResult.bankcardNoPhoto = BitmapFactory.decodeByteArray(bitmapArray, 0,
                bitmapArray.length);
        // The full photo is the path of the JPEG written by saveFrameAsJpeg, not image data from
        // the response.
        bankCardResult.bankcardFullPhoto = frontImageFile.getAbsolutePath();

        bankCardResult.multiWarningCode = resultObj.multiWarningCode;
        bankCardResult.multiWarningMsg = resultObj.multiWarningMsg;
        bankCardResult.clarity = resultObj.clarity;

        activity.c();
    }

    /**
     * Called on the camera callback thread for each preview frame; it does no image work itself
     * and posts at most one frame at a time.
     */
    @Override
    public void onPreviewFrame(final byte[] data, final Camera camera) {
        Log.d(TAG, "onPreviewFrame---------");
        if (firstFrame) {
            firstFrame = false;
            firstFrameTime = System.currentTimeMillis();
            WLogger.d(TAG, "start preview time:" + firstFrameTime);
        }
        // For example, if the first frame arrived at t=1000, frames at 1100 and 1299 are dropped
        // and the frame at 1300 is the first one analysed.
        if (System.currentTimeMillis() - firstFrameTime < 300) { //丢弃预览开始后300ms内的帧
            WLogger.d(TAG, "preview throw away first second data!");
            return;
        }
        try {
            // While a frame is being processed or an upload is pending, new frames are skipped,
            // not queued, so only frames that arrive after the gate reopens are analysed.
            if (ready) {
                ready = false;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (camera == null) {
                            return;
                        }
                        // These dimensions are used as the frame size for the native conversion
                        // and for mapping the guide rectangle, so they must describe the same
                        // frame as data.
                        int modelWidth = WbCloudOcrSDK.d().m;
                        int modelHeight = WbCloudOcrSDK.d().n;
                        frameCount++;
                        Log.d(TAG, "ocrdev previewCaptureRect == null");
                        // The axes are crossed to match a preview turned a quarter turn against
                        // the screen.
                        xScale = (float) screenSize.x / previewSize.y;
                        yScale = (float) screenSize.y / previewSize.x;

                        if (bankCard) {
                            Log.d(CameraFrameHelper.LOG_TAG, "ocrdev---getPreviewCaptureRectForBankCard----");
                            // Computes and stores the guide frame only if it is still missing, so
                            // later frames reuse the stored rectangle.
                            if (rectHelper.bankCardFrame == null) {
                                rectHelper.bankCardFrame = rectHelper.getBankCardFrame(rectHelper.screenSize);
                            }
                            // Maps the on-screen guide into preview coordinates and also stores it
                            // in rectHelper.previewBankCardRect.
                            previewCaptureRect = CameraFrameHelper.convertToPreviewRect(rectHelper.bankCardFrame,
                                    WbCloudOcrSDK.d().o, WbCloudOcrSDK.d().m, WbCloudOcrSDK.d().n);
                            rectHelper.previewBankCardRect = previewCaptureRect;
                        } else {
                            if (rectHelper.idCardFrame == null) {
                                rectHelper.idCardFrame = rectHelper.getIdCardFrame(rectHelper.screenSize);
                            }
                            // Same mapping for the ID and licence guide; the result is also stored
                            // in rectHelper.previewIdCardRect.
                            previewCaptureRect = CameraFrameHelper.convertToPreviewRect(rectHelper.idCardFrame,
                                    WbCloudOcrSDK.d().o, WbCloudOcrSDK.d().m, WbCloudOcrSDK.d().n);
                            rectHelper.previewIdCardRect = previewCaptureRect;
                        }
                        WLogger.d(TAG, "ocrtest nativeDetect screenSize:" + screenSize.toString()
                                + "  预览width:" + modelWidth + " height:" + modelHeight
                        );
                        WLogger.d(TAG, "ocrtest nativeDetect previewCaptureRect:" + previewCaptureRect.toString());

                        //先检测模糊度，低于阈值则认为模糊给出提示，然后进行下一帧检测
                        detectStartTime = System.currentTimeMillis();
                        // Converts only the part of the NV21 frame inside the guide rectangle. The
                        // blur and card detectors take no image argument, so they depend on the
                        // state this call leaves in the native layer and must run after it.
                        ScanRecNative.nativeYUV2RGB(data, modelWidth, modelHeight,
                                previewCaptureRect.left, previewCaptureRect.top,
                                previewCaptureRect.right, previewCaptureRect.bottom);
                        long yuv2rgbEndTime = System.currentTimeMillis();
                        WLogger.d(TAG, "【第" + frameCount + "帧】nativeYUV2RGB: " + (yuv2rgbEndTime - detectStartTime));

                        // Filled by the detector as four x,y pairs; a first value of 0 is treated
                        // as no border found.
                        int[] detectRet = new int[8];
                        long blurDetectStartTime = System.currentTimeMillis();
                        blurScore = ScanRecNative.nativeBlurDetect();
                        long blurDetectEndTime = System.currentTimeMillis();
                        WLogger.d(TAG, "【第" + frameCount + "帧】nativeBlurDetect[" + blurScore + "]:" + (blurDetectEndTime - blurDetectStartTime));
                        // With the bank threshold of 0.55, a score of 0.6 goes on to border
                        // detection and 0.5 counts as a blurred frame.
                        if (blurScore >= blurThreshold) {//没模糊
                            long cardDetectStartTime = System.currentTimeMillis();
                            if (bankCard) {
                                ScanRecNative.nativeBankCardDetect(detectRet, 1.5, 2);
                            } else {
                                ScanRecNative.nativeIDCardDetect(detectRet, 1.5, 2);
                            }
                            long frontFrameProcessTime = System.currentTimeMillis();
                            long blurDetect_probe = frontFrameProcessTime - cardDetectStartTime;
                            WLogger.d(TAG, "nativeIDCardDetect:" + blurDetect_probe);
                            // Only the first coordinate is tested, so a corner at x = 0 is treated
                            // the same as no border.
                            if (detectRet[0] != 0) {
                                /*
                                如果识别出来的框子过小则提示用户靠近一点
                                 */
                                cardCorners = new Point[4];
                                cardCorners[0] = new Point(detectRet[0], detectRet[1]);
                                cardCorners[1] = new Point(detectRet[2], detectRet[3]);
                                cardCorners[2] = new Point(detectRet[4], detectRet[5]);
                                cardCorners[3] = new Point(detectRet[6], detectRet[7]);

                                //由四条边长按婆罗摩笈多公式估算边框面积
                                double e0 = GeometryUtils.distance(cardCorners[0], cardCorners[1]);
                                double e1 = GeometryUtils.distance(cardCorners[1], cardCorners[2]);
                                double e2 = GeometryUtils.distance(cardCorners[2], cardCorners[3]);
                                double e3 = GeometryUtils.distance(cardCorners[3], cardCorners[0]);
                                // For a 300x200 rectangle the edges are 300, 200, 300 and 200, s1
                                // is 500, and the area is sqrt(200*300*200*300) = 60000, which is
                                // exact for a rectangle and an estimate for skewed shapes.
                                double s1 = (e0 + e1 + e2 + e3) / 2.0;
                                double area = Math.sqrt((s1 - e0) * (s1 - e1) * (s1 - e2) * (s1 - e3));
                                // With a 400x300 guide the area is 120000, so the 60000 card above
                                // gives a realPercent of 0.5 to compare with ratioThreshold.
                                previewArea = previewCaptureRect.width() * previewCaptureRect.height();
                                double realPercent = area / previewArea;
                                long borderDetect_probe = System.currentTimeMillis() - frontFrameProcessTime;
                                WLogger.d(TAG, "   realPercent is " + realPercent + "  耗时 " + borderDetect_probe);

                                if (realPercent < ratioThreshold) {//边框占比太小
                                    WLogger.d(TAG, frameCount + ",当前宽占比太小:" + realPercent);
                                    blurCount = 0;
                                    noBorderCount = 0;
                                    okCount = 0;
                                    tooSmallCount++;
                                    // The hint is shown only when activity.p is true, and only on
                                    // the frame where the streak hits the threshold.
                                    if (activity.p
                                            && tooSmallCount == tipFrameThreshold) {
                                        showTip("请靠近一点");
                                    }
                                } else {//可以识别出边框
                                    validFrameCount++;
                                    // activity.b(true) is called on every good frame while
                                    // activity.p holds, before the okCount check.
                                    if (activity.p) {
                                        WLogger.d(TAG, "2秒后可以改变了");
                                        activity.b(true);
                                    }
                                    blurCount = 0;
                                    noBorderCount = 0;
                                    tooSmallCount = 0;
                                    okCount++;
                                    // An upload starts on the second good frame in a row. okCount
                                    // is not reset here, so if saving fails the next good frame
                                    // uploads at once.
                                    if (okCount == 2 || okCount > 2) {
                                        WLogger.d(TAG, "okCount>=2才能上传");

                                        long curTime = System.currentTimeMillis();
                                        WLogger.d(TAG, "idcard离线检测成功耗时：" + (curTime - activity.y));
                                        // The type chosen in the constructor picks the file, the
                                        // side value and the request for this frame.
                                        if (ocrType == 0) {
                                            // When activity.c_3 is true the front file and side
                                            // "0" are used; otherwise the back file and side "1".
                                            if (activity.c_3) {
                                                side = "0";
                                                if (saveFrameAsJpeg(data, frontImageFile)) {
                                                    uploadIdCardImage(frontImageFile);
                                                } else {
                                                    ready = true;
                                                }

                                            } else {
                                                side = "1";
                                                if (saveFrameAsJpeg(data, backImageFile)) {
                                                    uploadIdCardImage(backImageFile);
                                                } else {
                                                    ready = true;
                                                }

                                            }

                                        } else if (ocrType == 1) {
                                            // The bank path uses the front file and posts device
                                            // info to the bank-card endpoint; the reply goes to
                                            // BankCardUploadCallback.
                                            if (saveFrameAsJpeg(data, frontImageFile)) {
                                                uploadStartTime = System.currentTimeMillis();
                                                String url = "api/bankcardocrapp/upload?Tag_orderNo=" + BaseRequest.tag + BaseRequest.orderNo;
                                                WeReq.Callback callback = new BankCardUploadCallback(CaptureFrameProcessor.this);
                                                DeviceOcrRequest deviceOcrRequest = new DeviceOcrRequest();
                                                deviceOcrRequest.deviceInfo = BaseRequest.deviceInfo;

                                                WeHttp.post(url)
                                                        .body(deviceOcrRequest)
                                                        .execute(callback);
                                            } else {
                                                ready = true;
                                            }
                                        } else if (ocrType == 2) {//驾照
                                            // Driver licences always use the front file and post a
                                            // ChannelRequest to their own endpoint, answered by
                                            // DriverLicenseUploadCallback.
                                            if (saveFrameAsJpeg(data, frontImageFile)) {
                                                uploadStartTime = System.currentTimeMillis();
                                                String url = "api/driverlicenseocrapp/upload?Tag_orderNo=" + BaseRequest.tag + BaseRequest.orderNo;
                                                WeReq.Callback callback = new DriverLicenseUploadCallback(CaptureFrameProcessor.this);
                                            ChannelRequest channelRequest = new ChannelRequest();
                                            channelRequest.deviceInfo = BaseRequest.deviceInfo;
                                            WeHttp.post(url)
                                                    .body(channelRequest)
                                                    .execute(callback);
                                            }else {
                                                ready = true;
                                            }
                                        } else if (ocrType == 3) {
                                            // For vehicle licences, activity.c_3 true selects the
                                            // front page ("1") and the front file; otherwise the
                                            // back page ("2") and the back file.
                                            if (activity.c_3) {
                                                vehicleSide = "1";
                                                if (saveFrameAsJpeg(data, frontImageFile)) {
                                                    uploadVehicleLicenseImage(frontImageFile);
                                                } else {
                                                    ready = true;
                                                }
                                            } else {
                                                vehicleSide = "2";
                                                if (saveFrameAsJpeg(data, backImageFile)) {
                                                    uploadVehicleLicenseImage(backImageFile);
                                                } else {
                                                    ready = true;
                                                }
                                            }
                                        }

                                        // Returning here skips the ready reset at the end of the
                                        // task, so no frame is analysed until a response path
                                        // reopens the gate; the failed-save branches above have
                                        // already reset it themselves.
                                        return;
                                    }
                                }
                            } else {
                                WLogger.d(TAG, "找不到边框");
                                blurCount = 0;
                                noBorderCount++;
                                tooSmallCount = 0;
                                okCount = 0;
                                // The hint text depends on bankCard, then activity.c_3 for the
                                // side, then sdk.E and sdk.F to choose among the ID-card,
                                // vehicle-licence and driver-licence wording.
                                if (activity.p
                                        && noBorderCount == tipFrameThreshold) {
                                    String tip;
                                    if (bankCard) {
                                        tip = "请将银行卡对齐边框，避免反光";
                                    } else {
                                        if (activity.c_3) {//正面
                                            if (WbCloudOcrSDK.d().E) {
                                                tip = "请将人像面对齐边框，避免反光";
                                            } else if (WbCloudOcrSDK.d().F){
                                                Log.d(TAG, "OCRDEV111111111");
                                                tip = "请将行驶证正页对齐边框，避免反光";
                                            } else {
                                                Log.d(TAG, "OCRDEV222222");
                                                tip = "请将驾驶证对齐边框，避免反光";
                                            }
                                        } else {
                                            if (WbCloudOcrSDK.d().E) {
                                                tip = "请将国徽面对齐边框，避免反光";
                                            } else if (WbCloudOcrSDK.d().F){
                                                tip = "请将行驶证副页对齐边框，避免反光";
                                            } else {
                                                tip = "请将驾驶证对齐边框，避免反光";
                                            }
                                        }
                                    }
                                    showTip(tip);
                                }
                            }
                        } else {
                            // A blurred frame skips border detection and resets the other streaks.
                            WLogger.d(TAG, frameCount + "图片模糊   " + blurScore);
                            blurCount++;
                            noBorderCount = 0;
                            tooSmallCount = 0;
                            okCount = 0;
                            if (activity.p
                                    && blurCount == tipFrameThreshold) {
                                showTip("请重新对准，避免模糊及反光");
                            }
                        }
                        // Reached for every outcome that did not start an upload, so the next
                        // frame can be analysed.
                        ready = true;
                    }
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the whole preview frame, not just the guide crop, as a quality-40 JPEG. data must be
     * NV21 of previewSize.x by previewSize.y, at least x*y*3/2 bytes. Returns false only when the
     * file cannot be opened or the flush or close fails.
     */
    public final boolean saveFrameAsJpeg(byte[] data, File file) {

        long startTime = System.currentTimeMillis();

        int modelWidth = previewSize.x;
        int modelHeight = previewSize.y;
        /**
         * 识别银行卡时先将 NV21 帧旋转 90 度，再统一以压缩率 40 保存
         */
        byte[] resultData;
        if (bankCard) {
            long rotateStartTime = System.currentTimeMillis();
            int i = 0;
            int count = 0;
            // For a 1920x1080 frame the luma plane is 2073600 bytes and the whole NV21 buffer is
            // 3110400.
            int ySize = modelWidth * modelHeight;
            byte[] quarterNV = new byte[ySize * 3 / 2];
            // Turns the luma plane a quarter turn clockwise by reading each source column from
            // bottom to top into one output row. A 3x2 frame "a b c / d e f" becomes the 2x3 frame
            // "d a / e b / f c".
            for (int x = 0; x < modelWidth; x++) {
                for (int y = modelHeight - 1; y >= 0; y--) {
                    quarterNV[count] = data[y * modelWidth + x];
                    count++;
                }
            }
            // The chroma plane is written backwards from the last byte of the buffer.
            i = ySize * 3 / 2 - 1;

            // Each chroma pair is stored V then U in NV21; U at x is written first at the higher
            // index, then V at x-1 just below it, which keeps the V,U order. Walking source
            // columns right to left while filling from the end gives the same clockwise turn as
            // the luma loop.
            for (int x = modelWidth - 1; x > 0; x = x - 2) {

                for (int y = 0; y < modelHeight / 2; y++) {
                    quarterNV[i--] = data[ySize + y * modelWidth + x];
                    quarterNV[i--] = data[ySize + y * modelWidth + x - 1];
                }
            }
            WLogger.d("vvi", "rotate YUV" + (System.currentTimeMillis() - rotateStartTime));

            resultData = quarterNV;

            // The turn swaps the dimensions, so a 1920x1080 preview is saved as a 1080x1920 image.
            modelHeight = previewSize.x;
            modelWidth = previewSize.y;
        } else {
            resultData = data;
        }

        //第2个参数:图像格式
        YuvImage yuvImage = new YuvImage(resultData, ImageFormat.NV21, modelWidth,
                modelHeight,
                null);

        Rect rect = new Rect(0, 0, modelWidth,
                modelHeight);
        FileOutputStream baos;

        // If the file cannot be opened, false is returned before anything is written, and the
        // caller reopens the gate.
        try {
            baos = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        }

        // The return value of compressToJpeg is ignored; only stream errors make this method
        // return false.
        yuvImage.compressToJpeg(rect, 40, baos);

        try {
            baos.flush();
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        long saveTime = System.currentTimeMillis();
        // Integer division, so a file under 1024 bytes is logged as 0 KB.
        WLogger.d(TAG, " getBitMapFile[" + file.length() / 1024 + "KB]:" + (saveTime - startTime));
        return true;
    }

    /**
     * The value "1" reopens the ready gate and shows sdk.k as an ordinary tip, which is subject to
     * showTip's limits. Any other value, including the "0" sent by network failures, shows sdk.k
     * through TipInfoUpdater on the UI thread and posts CaptureResultHandler 500 ms later when
     * activity.t exists; ready stays false, so scanning stays stopped.
     */
    public final void handleServerResultCode(String serverRetCode) {
        if ("1".equals(serverRetCode)) {
            ready = true;
            showTip(sdk.k);
        } else {
            Log.d(TAG, "serverFailCallback onFinish not 1");
            ThreadOperate.runOnUiThread(new TipInfoUpdater(activity, sdk.k));

            Handler handler = activity.t;
            if (handler != null) {
                handler.postDelayed(new CaptureResultHandler(activity), 500);
            }
        }
    }

    /**
     * Skips a tip equal to the current one or arriving while tipShowable is false. The check runs
     * on the calling thread; the text is set on the UI thread. maskView.getTipInfo() must not
     * return null, since equals is called on it.
     */
    public final void showTip(final String tipInfo) {
        if (!maskView.getTipInfo().equals(tipInfo) && tipShowable) {
            ThreadOperate.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    maskView.setTipInfo(tipInfo);
                    maskView.invalidate();
                    // The lock is set only when a tip is actually shown; with a null handler no
                    // reset is scheduled and every later tip is suppressed.
                    tipShowable = false;
                    if (handler != null) {
                        handler.postDelayed(tipResetTask, tipDelayMs);
                    }
                }
            });
        }
    }

    /**
     * Publishes side in BaseRequest.side, then picks the request by BaseRequest.ocrId: with no id
     * yet it posts a CardTypeRequest and expects the "First" response, otherwise a
     * CardTypeOcrRequest and the "Second" response, both to the same endpoint. In
     * WBOCRSDKTypeNormal mode handleIdCardResult stores the returned ocrId, so after one side
     * succeeds the next upload takes the "Second" branch.
     */
    public final void uploadIdCardImage(File fileToUpload) {
        uploadStartTime = System.currentTimeMillis();
        BaseRequest.side = side;
        if (!TextUtils.isEmpty(BaseRequest.ocrId)) {
            String url = "api/ocrapp/upload?Tag_orderNo=" + BaseRequest.tag + BaseRequest.orderNo;
            WeReq.Callback callback = new WeReq.Callback<GetIDCardResultSecond.GetIDCardResultSecondResponse>() {
                /**
                 * 与网络交互失败，回调onFailed
                 */
                @Override
                public void onFailed(WeReq req, WeReq.ErrType errType, int errCode, String errMsg, IOException e) {
                    // A transport failure records code "100101" and passes "0", which leaves
                    // scanning stopped and hands control to CaptureResultHandler.
                    responseTime = System.currentTimeMillis();
                    WLogger.d(TAG, "网络返回数据时刻耗时：" + (responseTime - uploadStartTime));
                    sdk.t = "100101";
                    sdk.k = "网络出小差啦";
                    handleServerResultCode("0");
                }

                /**
                 * 与网络交互成功，回调onSuccess
                 */
                @Override
                public void onSuccess(WeReq req, GetIDCardResultSecond.GetIDCardResultSecondResponse baseResponse) {
                    responseTime = System.currentTimeMillis();
                    WLogger.d(TAG, "网络返回数据时刻耗时：" + (responseTime - uploadStartTime));
                    // A missing body records "-30000" and passes "1", so scanning resumes with the
                    // error shown as a tip.
                    if (baseResponse != null) {
                        handleIdCardResult(CaptureFrameProcessor.this, baseResponse, baseResponse.result);
                    } else {
                        sdk.t = "-30000";
                        sdk.k = "内部服务异常";
                        WLogger.i(TAG, "baseResponse is null！");
                        handleServerResultCode("1");
                    }

                }

                @Override
                public void onFinish() {
                }

                @Override
                public void onStart(WeReq req) {
                }
            };
            // The request body carries only BaseRequest.deviceInfo; the order tag and number
            // travel in the query string.
            CardTypeOcrRequest cardTypeOcrRequest = new CardTypeOcrRequest();
            cardTypeOcrRequest.deviceInfo = BaseRequest.deviceInfo;

            WeHttp.post(url)
                    .body(cardTypeOcrRequest)
                    .execute(callback);
        } else {
            // The first-request branch uses the same endpoint as the branch above.
            String url = "api/ocrapp/upload?Tag_orderNo=" + BaseRequest.tag + BaseRequest.orderNo;
            WeReq.Callback callback = new WeReq.Callback<GetIDCardResultFirst.GetIDCardResultFirstResponse>() {
                /**
                 * 与网络交互失败，回调onFailed
                 */
                @Override
                public void onFailed(WeReq req, WeReq.ErrType errType, int errCode, String errMsg, IOException e) {
                    // Same failure handling as the branch above; this branch does not log the
                    // network time.
                    responseTime = System.currentTimeMillis();
                    sdk.t = "100101";
                    sdk.k = "网络出小差啦";
                    handleServerResultCode("0");
                }

                /**
                 * 与网络交互成功，回调onSuccess
                 */
                @Override
                public void onSuccess(WeReq req, GetIDCardResultFirst.GetIDCardResultFirstResponse baseResponse) {
                    responseTime = System.currentTimeMillis();
                    if (baseResponse != null) {
                        handleIdCardResult(CaptureFrameProcessor.this, baseResponse, baseResponse.result);
                        WLogger.d(TAG, "网络返回数据处理：" + (System.currentTimeMillis() - responseTime));
                    } else {
                        sdk.t = "-30000";
                        sdk.k = "内部服务异常";
                        WLogger.i(TAG, "baseResponse is null！");
                        handleServerResultCode("1");
                    }

                }

                @Override
                public void onFinish() {
                }

                @Override
                public void onStart(WeReq req) {
                }
            };
            CardTypeRequest cardTypeRequest = new CardTypeRequest();
            cardTypeRequest.deviceInfo = BaseRequest.deviceInfo;

            WeHttp.post(url)
                    .body(cardTypeRequest)
                    .execute(callback);
        }

    }

    /**
     * Same as uploadIdCardImage for vehicle licences: it publishes vehicleSide, then uses
     * BaseRequest.ocrId to choose between the "First" and "Second" request and response types.
     * Only in WBOCRSDKTypeVehicleLicenseNormal mode does handleVehicleLicenseResult store an ocrId
     * that switches the branch.
     */
    public final void uploadVehicleLicenseImage(File fileToUpload) {
        uploadStartTime = System.currentTimeMillis();
        BaseRequest.vehicleSide = vehicleSide;
        if (!TextUtils.isEmpty(BaseRequest.ocrId)) {
            String url = "api/vehiclelicenseocrapp/upload?Tag_orderNo=" + BaseRequest.tag + BaseRequest.orderNo;
            WeReq.Callback callback = new WeReq.Callback<GetVehicleLicenseResultSecond.GetVehicleLicenseResultResponse>() {
                /**
                 * 与网络交互失败，回调onFailed
                 */
                @Override
                public void onFailed(WeReq req, WeReq.ErrType errType, int errCode, String errMsg, IOException e) {
                    // Transport failure: code "100101" with "0", so scanning stays stopped.
                    responseTime = System.currentTimeMillis();
                    WLogger.d(TAG, "网络返回数据时刻耗时：" + (responseTime - uploadStartTime));
                    sdk.t = "100101";
                    sdk.k = "网络出小差啦";
                    handleServerResultCode("0");
                }

                /**
                 * 与网络交互成功，回调onSuccess
                 */
                @Override
                public void onSuccess(WeReq req, GetVehicleLicenseResultSecond.GetVehicleLicenseResultResponse baseResponse) {
                    responseTime = System.currentTimeMillis();
                    WLogger.d(TAG, "网络返回数据时刻耗时：" + (responseTime - uploadStartTime));
                    // A missing body records "-30000" and resumes scanning with "1".
                    if (baseResponse != null) {
                        handleVehicleLicenseResult(CaptureFrameProcessor.this, baseResponse, baseResponse.result);
                    } else {
                        sdk.t = "-30000";
                        sdk.k = "内部服务异常";
                        WLogger.i(TAG, "baseResponse is null！");
                        handleServerResultCode("1");
                    }

                }

                @Override
                public void onFinish() {
                }

                @Override
                public void onStart(WeReq req) {
                }
            };
            // Only device info goes in the body; the order tag and number are in the URL.
            VehicleLicenseOcrRequest vehicleLicenseOcrRequest = new VehicleLicenseOcrRequest();
            vehicleLicenseOcrRequest.deviceInfo = BaseRequest.deviceInfo;

            WeHttp.post(url)
                    .body(vehicleLicenseOcrRequest)
                    .execute(callback);
        } else {
            // The first-request branch posts to the same endpoint with a VehicleLicenseRequest.
            String url = "api/vehiclelicenseocrapp/upload?Tag_orderNo=" + BaseRequest.tag + BaseRequest.orderNo;
            WeReq.Callback callback = new WeReq.Callback<GetVehicleLicenseResultFirst.GetVehicleLicenseResultResponse>() {
                /**
                 * 与网络交互失败，回调onFailed
                 */
                @Override
                public void onFailed(WeReq req, WeReq.ErrType errType, int errCode, String errMsg, IOException e) {
                    responseTime = System.currentTimeMillis();
                    sdk.t = "100101";
                    sdk.k = "网络出小差啦";
                    handleServerResultCode("0");
                }

                /**
                 * 与网络交互成功，回调onSuccess
                 */
                @Override
                public void onSuccess(WeReq req, GetVehicleLicenseResultFirst.GetVehicleLicenseResultResponse baseResponse) {
                    responseTime = System.currentTimeMillis();
                    if (baseResponse != null) {
                        handleVehicleLicenseResult(CaptureFrameProcessor.this, baseResponse, baseResponse.result);
                        WLogger.d(TAG, "网络返回数据处理：" + (System.currentTimeMillis() - responseTime));
                    } else {
                        sdk.t = "-30000";
                        sdk.k = "内部服务异常";
                        WLogger.i(TAG, "baseResponse is null！");
                        handleServerResultCode("1");
                    }

                }

                @Override
                public void onFinish() {
                }

                @Override
                public void onStart(WeReq req) {
                }
            };
            VehicleLicenseRequest vehicleLicenseRequest = new VehicleLicenseRequest();
            vehicleLicenseRequest.deviceInfo = BaseRequest.deviceInfo;

            WeHttp.post(url)
                    .body(vehicleLicenseRequest)
                    .execute(callback);
        }
    }

    /**
     * 处理行驶证识别结果
     */
    public static void handleVehicleLicenseResult(CaptureFrameProcessor processor, BaseResponse baseResponse, VehicleLicenseResult obj) {
        String ocrType = "0";
        if (!TextUtils.isEmpty(baseResponse.code)) {
            if ("0".equals(baseResponse.code)) {
                if (obj != null) {
                    processor.sdk.t = baseResponse.code;
                    processor.sdk.k = baseResponse.msg;

                    if (WbCloudOcrSDK.d().y.equals(WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeVehicleLicenseNormal)) {
                        BaseRequest.ocrId = obj.ocrId;
                    }
                    // The order number is taken from every successful reply, whatever the mode.
                    BaseRequest.orderNo = obj.orderNo;
                    // Side "1" fills the front page; any other value, such as "2", fills the back
                    // page.
                    if (obj.vehicleLicenseSide.equals("1")) {//正页
                        Log.d(TAG, "驾驶证结果正页:" + obj.toString());
                        processor.vehicleFrontResult.orderNo = obj.orderNo;
                        processor.vehicleFrontResult.ocrId = obj.ocrId;
                        processor.vehicleFrontResult.sign = obj.sign;
                        // imageSrc points at the JPEG this processor saved for that page, not at
                        // data from the reply.
                        processor.vehicleFrontResult.imageSrc = processor.frontImageFile.getAbsolutePath();

                        processor.vehicleFrontResult.plateNo = obj.plateNo;
                        processor.vehicleFrontResult.vehicleType = obj.vehicleType;
                        processor.vehicleFrontResult.owner = obj.owner;
                        processor.vehicleFrontResult.address = obj.address;
                        processor.vehicleFrontResult.useCharacter = obj.useCharacter;
                        processor.vehicleFrontResult.model = obj.model;
                        processor.vehicleFrontResult.vin = obj.vin;
                        processor.vehicleFrontResult.engineNo = obj.engineNo;
                        processor.vehicleFrontResult.registerDate = obj.registeDate;
                        processor.vehicleFrontResult.issueDate = obj.issueDate;
                        processor.vehicleFrontResult.licenseStamp = obj.licenseStamp;
                    } else {//副页
                        Log.d(TAG, "驾驶证结果副页:" + obj.toString());
                        processor.vehicleBackResult.orderNo = obj.orderNo;
                        processor.vehicleBackResult.ocrId = obj.ocrId;
                        processor.vehicleBackResult.sign = obj.sign;
                        processor.vehicleBackResult.imageSrc = processor.backImageFile.getAbsolutePath();

                        processor.vehicleBackResult.authorizedCarryCapacity = obj.authorizedCarryCapacity;
                        processor.vehicleBackResult.authorizedLoadQuality = obj.authorizedLoadQuality;
                        processor.vehicleBackResult.fileNumber = obj.fileNumber;
                        processor.vehicleBackResult.total = obj.total;
                        processor.vehicleBackResult.inspectionRecord = obj.inspectionRecord;
                        processor.vehicleBackResult.externalDimensions = obj.externalDimensions;
                        processor.vehicleBackResult.totalQuasiTractionMass = obj.totalQuasiTractionMass;
                        processor.vehicleBackResult.curbWeright = obj.curbWeright;
                        processor.vehicleBackResult.licensePlateNum = obj.licensePlateNum;
                    }
                    // The page is fully copied before activity.c() is called.
                    processor.activity.c();
                    long endTime = System.currentTimeMillis();
                    WLogger.d(TAG, "总共耗时:" + (endTime - processor.activity.y));
                } else {
                    // A code of "0" with no result object ends in the "1" branch below, so
                    // scanning resumes.
                    WLogger.d(TAG, Build.MODEL + "_NO1_" + "第 " + processor.validFrameCount + "帧后台返回的结果是" + baseResponse.msg);
                    processor.sdk.t = baseResponse.code;
                    processor.sdk.k = baseResponse.msg;
                    if (obj != null && !TextUtils.isEmpty(obj.retry)) {
                        ocrType = obj.retry;
                        processor.handleServerResultCode(ocrType);
                    } else {
                        ocrType = "1";
                        processor.handleServerResultCode(ocrType);
                    }
                }
            } else {
                // A retry of "1" from the server resumes scanning; any other non-empty value stops
                // it.
                WLogger.d(TAG, Build.MODEL + "_NO1_" + "第 " + processor.validFrameCount + "帧后台返回的结果是" + baseResponse.msg);
                processor.sdk.t = baseResponse.code;
                processor.sdk.k = baseResponse.msg;
                if (obj != null && !TextUtils.isEmpty(obj.retry)) {
                    ocrType = obj.retry;
                    processor.handleServerResultCode(ocrType);
                } else {
                    ocrType = "1";
                    processor.handleServerResultCode(ocrType);
                }
            }
        } else {
            // An empty or null code is treated as a service error and scanning resumes.
            processor.sdk.t = "-30000";
            processor.sdk.k = "baseResponse code is null";
            ocrType = "1";
            processor.handleServerResultCode(ocrType);
        }
    }

    /**
     * 处理身份证识别结果
     */
    public static void handleIdCardResult(CaptureFrameProcessor processor, BaseResponse baseResponse, Result obj) {
        String ocrType = "0";
        if (!TextUtils.isEmpty(baseResponse.code)) {
            if ("0".equals(baseResponse.code)) {
                if (obj != null) {
                    processor.sdk.t = baseResponse.code;
                    processor.sdk.k = baseResponse.msg;

                    if (WbCloudOcrSDK.d().y.equals(WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeNormal)) {
                        BaseRequest.ocrId = obj.ocrId;
                        processor.idCardResult.type = 0;
                    } else if (WbCloudOcrSDK.d().y.equals(WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeFrontSide)) {
                        processor.idCardResult.type = 1;
                    } else processor.idCardResult.type = 2;


                    // Only the side picked by activity.c_3 is written; fields of the other side
                    // keep whatever an earlier upload stored in idCardResult.
                    if (processor.activity.c_3) {
                        processor.idCardResult.frontFullImageSrc = processor.frontImageFile.getAbsolutePath();
                        processor.idCardResult.name = obj.name;
                        processor.idCardResult.sex = obj.sex;
                        processor.idCardResult.nation = obj.nation;
                        processor.idCardResult.birth = obj.birth;
                        processor.idCardResult.address = obj.address;
                        processor.idCardResult.cardNum = obj.idcard;
                        processor.idCardResult.frontWarning = obj.warning;
                        processor.idCardResult.frontMultiWarning = obj.multiWarning;
                        processor.idCardResult.frontClarity = obj.clarity;
                        processor.idCardResult.frontCrop = obj.frontCrop;
                    } else {
                        processor.idCardResult.backFullImageSrc = processor.backImageFile.getAbsolutePath();
                        processor.idCardResult.office = obj.authority;
                        processor.idCardResult.validDate = obj.validDate;

                        processor.idCardResult.backWarning = obj.warning;
                        processor.idCardResult.backMultiWarning = obj.multiWarning;
                        processor.idCardResult.backClarity = obj.clarity;
                        processor.idCardResult.backCrop = obj.backCrop;
                    }
                    // These shared fields are overwritten by each successful upload, so they
                    // always reflect the latest reply.
                    processor.idCardResult.sign = obj.sign;
                    processor.idCardResult.orderNo = obj.orderNo;
                    processor.idCardResult.ocrId = obj.ocrId;
                    processor.activity.c();
                    long endTime = System.currentTimeMillis();
                    WLogger.d(TAG, "总共耗时:" + (endTime - processor.activity.y));
                } else {
                    // A code of "0" without a result object resumes scanning with "1".
                    WLogger.d(TAG, Build.MODEL + "_NO1_" + "第 " + processor.validFrameCount + "帧后台返回的结果是" + baseResponse.msg);
                    processor.sdk.t = baseResponse.code;
                    processor.sdk.k = baseResponse.msg;
                    if (obj != null && !TextUtils.isEmpty(obj.retry)) {
                        ocrType = obj.retry;
                        processor.handleServerResultCode(ocrType);
                    } else {
                        ocrType = "1";
                        processor.handleServerResultCode(ocrType);
                    }
                }
            } else {
                // A server-supplied retry of "1" resumes scanning; any other non-empty value stops
                // it.
                WLogger.d(TAG, Build.MODEL + "_NO1_" + "第 " + processor.validFrameCount + "帧后台返回的结果是" + baseResponse.msg);
                processor.sdk.t = baseResponse.code;
                processor.sdk.k = baseResponse.msg;
                if (obj != null && !TextUtils.isEmpty(obj.retry)) {
                    ocrType = obj.retry;
                    processor.handleServerResultCode(ocrType);
                } else {
                    ocrType = "1";
                    processor.handleServerResultCode(ocrType);
                }
            }
        } else {
            // An empty code is recorded as "-30000" and scanning resumes.
            processor.sdk.t = "-30000";
            processor.sdk.k = "baseResponse code is null";
            ocrType = "1";
            processor.handleServerResultCode(ocrType);
        }
    }

}
