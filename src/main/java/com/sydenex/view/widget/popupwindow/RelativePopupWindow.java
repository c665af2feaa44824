/*
 * Popup window that fills the space above or below an anchor. positionOnAnchor sizes the height
 * from the given screen coordinates and shows the window at an absolute location.
 * makeDropDownMeasureSpec turns a LayoutParams width or height into a spec for measuring content,
 * and the constructors pass straight through to PopupWindow.
 */
package com.sydenex.view.widget.popupwindow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 相对锚点显示的 PopupWindow：在锚点下方（2）或上方（1）显示。
 */
public class RelativePopupWindow extends PopupWindow {

    public RelativePopupWindow() {
        super();
    }

    public RelativePopupWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RelativePopupWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RelativePopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    /**
     * 把 LayoutParams 的宽或高（MATCH_PARENT、WRAP_CONTENT 或像素值）转成测量规格
     */
    public static int makeDropDownMeasureSpec(int measureSpec, int maxSize) {
        // WRAP_CONTENT may grow up to maxSize and MATCH_PARENT takes exactly maxSize. Any other
        // value is a pixel size, so 300 with maxSize 1080 gives EXACTLY 300.
        switch (measureSpec) {
            case ViewGroup.LayoutParams.WRAP_CONTENT:
                return View.MeasureSpec.makeMeasureSpec(maxSize, View.MeasureSpec.AT_MOST);
            case ViewGroup.LayoutParams.MATCH_PARENT:
                return View.MeasureSpec.makeMeasureSpec(maxSize, View.MeasureSpec.EXACTLY);
            default:
                return View.MeasureSpec.makeMeasureSpec(measureSpec, View.MeasureSpec.EXACTLY);
        }
    }

    /**
     * 1：窗口占据屏幕顶部到 offsetY（锚点上沿）；2：窗口从 offsetY（锚点下沿）到屏幕底部
     */
    public void positionOnAnchor(View anchor, int verticalPosition, int windowTopOnScreen, int offsetX, int offsetY,
                                 boolean fitInScreen, int screenHeight, int width, int height, int anchorBottom) {
        // With fitInScreen false, clipping is off and the window may extend past the screen edges.
        setClippingEnabled(fitInScreen);
        if (verticalPosition == 1) {
            // For example, windowTopOnScreen 72 and offsetY 500 give height 428, placed at y 72,
            // so the window ends at offsetY.
            setHeight(offsetY - windowTopOnScreen);
            showAtLocation(anchor, Gravity.NO_GRAVITY, offsetX, windowTopOnScreen);
        } else {
            // Any value other than 1 lands here. For example, screenHeight 1848, windowTopOnScreen
            // 72 and offsetY 600 give height 1320, so the window ends at 1920, which is
            // screenHeight below the window top.
            setHeight(screenHeight + windowTopOnScreen - offsetY);
            showAtLocation(anchor, Gravity.NO_GRAVITY, offsetX, offsetY);
        }
    }
}
