/*
 * Hosts a SurfaceView that fills this view until rotation is set, then sizes and places it so a
 * preview of the SDK instance's m by n size either fits inside or covers the view. For rotation 90
 * or 270 the m and n values are swapped first. Each layout pass scales that size to the measured
 * width, picks offsets by scale type, and lays out every child at the resulting rect. When
 * previewRectCallback is non-null, the same rect in parent coordinates is stored in the SDK
 * instance's o field. rotation and scaleType are public fields that only onLayout reads.
 */
package com.webank.mbank.ocr.ui.component;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.webank.mbank.ocr.WbCloudOcrSDK;
import com.webank.normal.tools.WLogger;

import app.ocr.listener.EmptyCameraViewListener;
import app.ocr.listener.util.CameraSize;

import java.util.Objects;

/**
 * Camera preview container that lays out its SurfaceView according to the scale type and rotation
 */
public class WeCameraView extends FrameLayout {

    private static final String TAG = "CameraSurfaceView";

    public SurfaceView surfaceView;
    /**
     * Last computed preview rect in the parent's coordinates: the child rect shifted by this
     * view's left and top.
     */
    public Rect previewRect;
    public ScaleType scaleType;
    /**
     * -1 means unset, and while it stays -1 onLayout falls back to the plain FrameLayout layout.
     * 90 and 270 swap the preview's width and height, and any other value keeps them.
     */
    public int rotation;
    /**
     * Only checked for null; when set, onLayout casts it to EmptyCameraViewListener, so another
     * implementation throws ClassCastException there.
     */
    public PreviewRectCallback previewRectCallback;
    public Rect borderRect;

    public WeCameraView(Context context) {
        super(context);
        initView(context);
    }

    public WeCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public WeCameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Run by every constructor; rotation -1 keeps layouts on the FrameLayout default until a
     * caller sets rotation.
     */
    public final void initView(Context context) {

        Log.d(TAG, "initView START"+Thread.currentThread().getName());
        surfaceView = new SurfaceView(context);
        scaleType = ScaleType.CROP_CENTER;
        this.addView(surfaceView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rotation = -1;
        Log.d(TAG, "initView END"+Thread.currentThread().getName());
    }

    public SurfaceView getmSurfaceView() {
        return surfaceView;
    }

    /**
     * Example with CROP_CENTER, a 1080x1920 view and a 1080x1440 preview: scale is 1440x1920, x =
     * 180 and y = 0, so children span -180..1260 horizontally and 0..1920 vertically.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        Log.d(TAG, "devuser ScreenRect onLayout()" + changed);
        Log.d(TAG, "ScreenRect onLayout() left:" + left + "  top=" + top + "  right=" + right + "  bottom=" + bottom);
        if (rotation == -1 || scaleType == null) {
            super.onLayout(changed, left, top, right, bottom);
            return;
        }
        Log.d(TAG, "devuser ScreenRect before" + Thread.currentThread().getName());
        Log.d(TAG, "devuser layoutSurfaceView");
        int pw = getMeasuredWidth();
        int ph = getMeasuredHeight();
        int currentleft = getLeft();
        int currenttop = getTop();
        borderRect = new Rect(currentleft, currenttop, currentleft + pw, currenttop + ph);
        Log.d(TAG, "devuser layoutSurfaceView borderRect :" + borderRect.toString());
        CameraSize ps = new CameraSize(WbCloudOcrSDK.getInstance().m, WbCloudOcrSDK.getInstance().n);
        if (rotation == 90 || rotation == 270) {
            ps = new CameraSize(WbCloudOcrSDK.getInstance().n, WbCloudOcrSDK.getInstance().m);
            Log.d(TAG, "devuser ps :" + ps.toString() + " rotate:" + rotation);
        }
        CameraSize scale;
        // FIT scales to the view's width first and shrinks to the view's height if that is too
        // tall. Example with a 1080x1920 view and a 1080x2880 preview: height 2880 > 1920, so
        // width = 1080 / 1.5 = 720 and scale is 720x1920.
        if (scaleType.name().startsWith("FIT")) {
            int height = (int) (ps.height / (ps.width / (float) pw));
            if (height <= ph) {
                scale = new CameraSize(pw, height);
            } else {
                int width = (int) (pw / ((float) height / ph));
                scale = new CameraSize(width, ph);
            }
        } else {
            // CROP also scales to the view's width, but keeps that size only when it at least
            // fills the height; otherwise it grows to the view's height so both sides cover the
            // view.
            float radio = ps.width / (float) pw;
            int height = (int) (ps.height / radio);
            int width;
            Log.d("MathUtils", "radio:" + radio);
            Log.d("MathUtils", "height:" + height);
            //4.1 如果计算出的图片高度 > 目标高度，则 以计算出的size为准
            if (height >= ph) {
                Log.d("MathUtils", "height >= target.height");
                scale = new CameraSize(pw, height);
            } else {
                //4.2  如果计算出的图片高度 < 目标高度，说明宽度占比更大，则利用目标高度重新计算宽度
                Log.d("MathUtils", "height < target.height" + height);
                float ratio = (float) height / ph;//需要按照比例缩小
                Log.d("MathUtils", "height < target.height ratio:" + ratio);
                width = (int) (pw / ratio);//缩小到目标高度
                Log.d("MathUtils", "height < target.height (int) (width / ratio):" + width);
                scale = new CameraSize(width, ph);
            }
        }
        //计算出scale size
        Log.d(TAG, "devuser 预览数据流缩放后prs :" + scale.toString());

        // Half the overflow on each axis. It is negative when a FIT result is smaller than the
        // view, which moves the edges inward: a width of 720 in a 1080 view gives x = -180, so
        // left is 180 and right is 900.
        int x = (scale.width - pw) / 2;
        int y = (scale.height - ph) / 2;
        int left1 = 0;
        int top1 = 0;
        int right1 = 0;
        int bottom1 = 0;
        // offsets are chosen by the scale type's declaration order
        switch (scaleType.ordinal()) {
            case 1:
            case 4:
                left1 = -x;
                right1 = pw + x;
                top1 = -y;
                bottom1 = ph + y;
                break;
            // START keeps the top edge at 0, so all the vertical overflow (2y) lies below the
            // view; horizontally every type is centered.
            case 0:
            case 3:
                left1 = -x;
                right1 = pw + x;
                top1 = 0;
                bottom1 = top1 + ph + 2 * y;
                break;
            // END pins the bottom edge to the view's height, pushing all the vertical overflow
            // above it.
            case 2:
            case 5:
                left1 = -x;
                right1 = pw + x;
                top1 = -2 * y;
                bottom1 = ph;
                break;
        }
        Rect mPreviewRect = new Rect(left1, top1, right1, bottom1);
        Log.d(TAG, "devuser mPreviewRect:" + mPreviewRect.toString());
        previewRect = new Rect(borderRect.left + left1, borderRect.top + top1, borderRect.left + right1, borderRect.top + bottom1);
        if (previewRectCallback != null) {
            Log.d(TAG, "devuser getPreviewRectCallback !=null----------" + borderRect.toString());
            Log.d(TAG, "devuser getPreviewRectCallback !=null----------" + previewRect.toString());
            // the callback's work is done here: publish the preview rect to the SDK
            Objects.requireNonNull((EmptyCameraViewListener) previewRectCallback);
            Log.d("CaptureActivity", "preview-------width=" + WbCloudOcrSDK.getInstance().m);
            Log.d("CaptureActivity", "preview-------height=" + WbCloudOcrSDK.getInstance().n);
            Objects.requireNonNull((EmptyCameraViewListener) previewRectCallback);
            WLogger.d("CaptureActivity", "devuser 回调--previewScreenRect=" + previewRect.toString());
            WbCloudOcrSDK.getInstance().o = previewRect;
        }
        // Every child, not just the SurfaceView, gets the same rect.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(mPreviewRect.left, mPreviewRect.top, mPreviewRect.right, mPreviewRect.bottom);
        }
    }

    /**
     * The new type is applied at the layout pass that this requests.
     */
    public void setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
        invalidate();
        // Takes effect only once rotation is not -1; until then onLayout ignores scaleType.
        requestLayout();
    }

    /**
     * 预览窗口比例的回调 <取出preview预览 窗 rect位置>
     */
    public interface PreviewRectCallback {
    }

    /** FIT keeps the whole preview inside the view, CROP fills the view; START/CENTER/END align it. */
    public enum ScaleType {
        /**
         * onLayout switches on ordinal, so reordering or inserting constants changes which offsets
         * each type gets.
         */
        FIT_START, FIT_CENTER, FIT_END, CROP_START, CROP_CENTER, CROP_END
    }
}
