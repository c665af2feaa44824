/*
 * Computes and caches on-screen guide rectangles for bank and ID cards and the screen size, and
 * maps a rectangle drawn on screen into camera frame coordinates. getInstance keeps one shared
 * helper built from the first context it receives. The card frame methods take a screen size, such
 * as the one from getScreenSize, but ignore it once their result is cached. convertToPreviewRect
 * is static and reads only its arguments and the SDK's a_4 value.
 */
package app.ocr.camera;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.webank.mbank.ocr.WbCloudOcrSDK;
import com.webank.normal.tools.WLogger;
import common.ui.util.DensityUtils;

import java.lang.reflect.Method;

/**
 * 相机逻辑服务助手类
 */
public class CameraFrameHelper {
    public static CameraFrameHelper instance;
    public static final String LOG_TAG = "h.m.c.a.f.a";
    public Context context;

    /**
     * Set on the first getIdCardFrame call and returned unchanged afterwards, so a different
     * screen size never produces a new frame.
     */
    public Rect idCardFrame;
    public Point screenSize;
    public Point viewSize;

    public Rect previewRect;
    public Rect screenRect;
    public Rect bankCardFrame;
    public Rect previewBankCardRect;
    public Rect previewIdCardRect;

    public CameraFrameHelper(Context context) {
        this.context = context;
    }

    /**
     * Synchronized so that concurrent first calls create a single helper; a context passed after
     * the first call is ignored.
     */
    public static synchronized CameraFrameHelper getInstance(Context context) {
        if (instance == null) {
            instance = new CameraFrameHelper(context);
        }
        return instance;
    }

    public Rect getBankCardFrame(Point screenSize){
        if (bankCardFrame != null) return bankCardFrame;
        WLogger.d(LOG_TAG, "getBankFramingRect is null");
        int width = screenSize.x;
        int offSetLeft = DensityUtils.dp2px(context, 14.0F);
        int offSetTop = DensityUtils.dp2px(context, 126.0F);
        int frameWidth = width - offSetLeft * 2;
        // Example: with a width of 1080 and dp2px giving 42 and 378, frameWidth is 996 and the
        // height 996 * 54 / 86 truncates to 625, giving Rect(42, 378, 1038, 1003), horizontally
        // centered with an 86:54 width-to-height shape.
        bankCardFrame = new Rect(offSetLeft, offSetTop, offSetLeft + frameWidth, offSetTop + (int) (frameWidth * 54.0 / 86.0));
        return bankCardFrame;
    }

    public Rect getIdCardFrame(Point screenSize) {
        if (idCardFrame != null) return idCardFrame;
        // 算出竖屏，四边的说带宽度的
        int screenWidth = screenSize.x;
        int screenHeight = screenSize.y;

        int offLeft = DensityUtils.dp2px(context, 30.0F);
        int toolbar = DensityUtils.dp2px(context, 55.0F);
        int left = offLeft;
        int top;
        // The width loses the left margin and the toolbar width, and the height uses 86/54 the
        // other way round, so in portrait the frame is taller than wide.
        int width = screenWidth - offLeft - toolbar;
        int height;
        double ratio = width * 86.0 / 54.0;
        // When the proportional height exceeds the screen, it is clamped to the screen height and
        // the 86:54 shape is no longer kept.
        if (ratio > screenHeight) height = screenHeight;
        else height = (int) ratio;
        // Example: on a 1080x2340 screen with dp2px giving 90 and 165, width is 825, ratio is
        // 1313.9, height is 1313 and top is (2340 - 1313) / 2 = 513, so the result is Rect(90,
        // 513, 915, 1826), centered vertically.
        top = (screenHeight - height) / 2;
        idCardFrame = new Rect(left, top, (left + width), (top + height));
        return idCardFrame;
    }

    /**
     * 获取屏幕宽高，优先取真实尺寸
     */
    public Point getScreenSize() {
        if (screenSize != null) return screenSize;
        WindowManager manager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        // DisplayMetrics can leave out areas such as system bars, so these values serve only as
        // the fallback for getRealSize.
        int realHeight = dm.heightPixels;
        int realWidth = dm.widthPixels;
        try {
            Point point = new Point();
            Method method = Display.class.getMethod("getRealSize", Point.class);
            method.invoke(display, point);
            realHeight = point.y;
            realWidth = point.x;
        } catch (Exception e) {
            // 反射失败时沿用 DisplayMetrics 的尺寸
        }
        // Cached for all later calls, so a rotation after the first call is not reflected.
        screenSize = new Point(realWidth, realHeight);
        return screenSize;
    }
    /**
     * 将屏幕上的框转换到预览中的框
     *
     */
    public static Rect convertToPreviewRect(Rect ytRect, Rect cameraRect, int camWidth, int camHeight) {
        Rect previewRect;
        WLogger.d(LOG_TAG, "yt2ScreenRect ytRect " + ytRect.toString());
        WLogger.d(LOG_TAG, "yt2ScreenRect previewRectOnScreen " + cameraRect.toString());
        // The first step moves ytRect so that its origin is cameraRect's top-left corner, keeping
        // its size.
        int left = ytRect.left - cameraRect.left;
        int top = ytRect.top - cameraRect.top;
        Rect captureRectInPreviewScale = new Rect(left, top, left + ytRect.width(), top + ytRect.height());
        WLogger.d(LOG_TAG, "captureRectInPreviewScale" + captureRectInPreviewScale.toString());

        int colorWidth = camWidth;
        int colorHeight = camHeight;
        // When a_4 is 90 or 270, the camera width and height are swapped before scaling, so each
        // scale pairs an on-screen side with the matching frame side.
        if (WbCloudOcrSDK.getInstance().a_4 == 90 || WbCloudOcrSDK.getInstance().a_4 == 270) {
            colorWidth = camHeight;
            colorHeight = camWidth;
        }

        WLogger.d(LOG_TAG, "colorWidth" + colorWidth);
        WLogger.d(LOG_TAG, "colorHeight" + colorHeight);

        final float scaleWidth = colorWidth / (1.0f * cameraRect.width());
        WLogger.d(LOG_TAG, "scaleWidth" + scaleWidth);

        final float scaleHeight = colorHeight / (1.0f * cameraRect.height());
        WLogger.d(LOG_TAG, "scaleHeight" + scaleHeight);
        RectF rectF = new RectF(captureRectInPreviewScale);


        Matrix mRectMatrix = new Matrix();
        mRectMatrix.postScale(scaleWidth, scaleHeight);
        mRectMatrix.mapRect(rectF);

        WLogger.d(LOG_TAG, "yt2ScreenRect rectF=" + rectF.toString());
        float x = 0.0f;
        float y = 0.0f;
        float w = 0.0f;
        float h = 0.0f;
        // For an a_4 value other than 0, 90, 180 or 270, x, y, w and h stay 0 and the result is an
        // empty Rect at the origin.
        switch (WbCloudOcrSDK.getInstance().a_4) {
            case 180:
            case 0:
                // 0、180 度时宽高不交换
                x = rectF.left;
                y = rectF.top;
                w = rectF.width();
                h = rectF.height();
                break;
            case 90:
            case 270:
                // 旋转90，270 时交换宽高
                x = rectF.top;
                y = rectF.left;
                w = rectF.height();
                h = rectF.width();
                break;
        }

        previewRect = new Rect((int) x, (int) y, (int) (x + w), (int) (y + h));
        return previewRect;
    }

}
