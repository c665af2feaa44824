/*
 * Fades a masker popup's mask layout from fully transparent to opaque the first time the layout
 * changes. The listener removes itself before animating, so later layout passes, such as resizes,
 * do not restart the fade.
 */
package app.popup;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.sydenex.view.widget.popupwindow.MaskerPopupWindow;

public class FadeInLayoutListener implements View.OnLayoutChangeListener {

    public final MaskerPopupWindow window;

    public FadeInLayoutListener(MaskerPopupWindow window) {
        this.window = window;
    }

    @Override public void onLayoutChange(View v,
                                         int left, int top, int right, int bottom,
                                         int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // 移除 - OnLayoutChangeListener
        window.maskLayout.removeOnLayoutChangeListener(this);

        // 显示 - ObjectAnimator (Alpha 值)
        ObjectAnimator alpha = ObjectAnimator.ofFloat(window.maskLayout, "alpha", 0f, 1f);
        // The fade lasts 400 ms with ease-in-out timing: slow at both ends and fastest in the
        // middle.
        alpha.setDuration(400L);
        alpha.setInterpolator(new AccelerateDecelerateInterpolator());
        alpha.start();
    }
}
