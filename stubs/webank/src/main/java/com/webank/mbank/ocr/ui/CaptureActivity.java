// Stand-in for the OCR SDK's capture screen, built on the app's capture pieces (vendor SDK, not obtainable): only the members this app calls.
package com.webank.mbank.ocr.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.webank.mbank.ocr.WbCloudOcrSDK;
import com.webank.mbank.ocr.camera.CaptureFrameProcessor;
import com.webank.mbank.ocr.ui.component.PreviewMaskView;
import com.webank.mbank.ocr.ui.component.WeCameraView;
import com.webank.mbank.ocr.ui.component.PermissionDialog;

import java.lang.ref.WeakReference;
import java.util.Timer;

import app.ocr.camera.CameraFrameHelper;
import app.ocr.camera.CameraHolder;
import app.ocr.listener.AutoFocusTask;
import app.ocr.listener.CameraPermissionCallback;
import app.ocr.listener.CameraReleaseTask;
import app.ocr.listener.CaptureButtonListener;
import app.ocr.listener.CaptureFinishCheck;
import app.ocr.listener.CaptureResultHandler;
import app.ocr.listener.CaptureStarter;
import app.ocr.listener.PermissionSettingsCallback;

// The camera is a device: a plain frame source stands in for its preview callback and hands an
// NV21 frame with a card-sized printed area to CaptureFrameProcessor every 100 ms.
public class CaptureActivity extends Activity {
    public CameraHolder d = new CameraHolder();
    public Dialog e;
    public PreviewMaskView k;
    public WbCloudOcrSDK l;
    /** Bank card mode. */
    public boolean o;
    /** Tips may be shown. */
    public boolean p;
    /** Show the edit screen after recognition (the app's flow reports straight to the listener). */
    public boolean v;
    /** A result has been reported. */
    public boolean z;
    /** Front side. */
    public boolean c_3;
    public Handler t;
    public WbCloudOcrSDK.b w;
    public long y;
    private CaptureFrameProcessor processor;
    private HandlerThread worker;
    private Timer focusTimer;
    private boolean recognised;
    private final Runnable feeder = new Runnable() {
        @Override
        public void run() {
            if (d.previewing && !recognised && processor != null) {
                processor.onPreviewFrame(frame(), d.camera);
                t.postDelayed(this, 100);
            }
        }
    };

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        l = WbCloudOcrSDK.d();
        w = l.l;
        c_3 = getIntent().getBooleanExtra("ShouldFront", true);
        o = l.y == WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeBankSide;
        t = new Handler(Looper.getMainLooper());
        y = System.currentTimeMillis();
        FrameLayout root = new FrameLayout(this);
        WeCameraView preview = new WeCameraView(this);
        preview.setBackgroundColor(Color.BLACK);
        root.addView(preview, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        k = new PreviewMaskView(this);
        root.addView(k, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView back = new TextView(this);
        back.setText("<");
        back.setTextColor(Color.WHITE);
        back.setOnClickListener(new CaptureButtonListener(this));
        root.addView(back, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startCapture();
        } else {
            e = PermissionDialog.show(this, "需要打开相机权限", "确定", "取消", new CameraPermissionCallback(this));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != 1024) return;
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startCapture();
        } else {
            e = PermissionDialog.show(this, "需要打开设置页面去申请授权", "去设置", "取消", new PermissionSettingsCallback(this));
        }
    }

    private void startCapture() {
        try {
            d.camera = Camera.open();
        } catch (RuntimeException ex) {
            a("100105", "打开相机失败");
            return;
        }
        CameraFrameHelper helper = CameraFrameHelper.getInstance(getApplicationContext());
        Point screen = helper.getScreenSize();
        if (l.o == null) {
            l.o = new Rect(0, 0, screen.x, screen.y);
        }
        worker = new HandlerThread("ocr-frames");
        worker.start();
        processor = new CaptureFrameProcessor(new WeakReference<>(this), o);
        processor.handler = new Handler(worker.getLooper());
        processor.previewSize = new Point(l.m, l.n);
        d.previewing = true;
        d.captureConfig.startTime = System.currentTimeMillis();
        focusTimer = new Timer();
        focusTimer.schedule(new AutoFocusTask(this, new d()), 2000, 2000);
        t.post(new CaptureStarter(this));
        t.postDelayed(feeder, 100);
        t.postDelayed(new CaptureFinishCheck(this), l.x);
    }

    /** An NV21 frame: dark background, a printed (light/dark checked) card over the middle. */
    private byte[] frame() {
        int width = l.m, height = l.n;
        byte[] data = new byte[width * height * 3 / 2];
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                boolean card = col > width / 8 && col < width * 7 / 8 && row > height / 8 && row < height * 7 / 8;
                boolean light = ((col / 16) + (row / 16)) % 2 == 0;
                data[row * width + col] = (byte) (card ? (light ? 240 : 40) : 30);
            }
        }
        // Every chroma byte is set to 128, which in NV21 means no colour, so each fed frame is
        // grey-scale, unlike frames a real camera preview delivers.
        for (int i = width * height; i < data.length; i++) data[i] = (byte) 128;
        return data;
    }

    /** Reports an error to the finish listener and closes. */
    public void a(String code, String msg) {
        z = true;
        l.t = code;
        l.k = msg;
        if (w != null) w.a(code, msg);
        if (!isFinishing()) finish();
    }

    /** The card border was found (true) or is being looked for. */
    public void b(boolean found) {
        k.invalidate();
    }

    /** The card was recognised: scanning stops and the result is handed on. */
    public void c() {
        recognised = true;
        t.removeCallbacksAndMessages(null);
        t.post(new CaptureResultHandler(this));
    }

    /** The user left the screen. */
    public void e() {
        a("200101", "用户取消操作");
    }

    /** Recognition timed out. */
    public static void d(CaptureActivity activity) {
        activity.a("100102", "识别超时");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        t.removeCallbacksAndMessages(null);
        if (focusTimer != null) focusTimer.cancel();
        new CameraReleaseTask(this).run();
        if (worker != null) worker.quit();
    }

    public class d implements Camera.AutoFocusCallback {
        /**
         * The focus result is ignored in this stub; on a device, Android calls this once for each
         * autoFocus request with whether focusing succeeded.
         */
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
        }
    }
}
