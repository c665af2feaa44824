/*
 * Closes the masked popup through the static dismissWithoutAnimation once its fade-out finishes,
 * so the window stays up for the whole fade.
 */
package app.popup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.sydenex.view.widget.popupwindow.MaskerPopupWindow;

/**
 * 蒙层淡出结束后关闭窗口
 */
public final class MaskDismissAnimatorListener extends AnimatorListenerAdapter {

    public final MaskerPopupWindow window;

    public MaskDismissAnimatorListener(MaskerPopupWindow window) {
        this.window = window;
    }

    /**
     * Android also calls onAnimationEnd after a cancel, so a cancelled fade closes the window too.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        MaskerPopupWindow.dismissWithoutAnimation(window);
    }
}
