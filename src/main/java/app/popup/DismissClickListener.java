/*
 * Click handler that closes the given masker popup window whenever the view it is attached to is
 * clicked.
 */
package app.popup;

import android.view.View;

import com.sydenex.view.widget.popupwindow.MaskerPopupWindow;

public final class DismissClickListener implements View.OnClickListener {

    public final MaskerPopupWindow window;

    public DismissClickListener(MaskerPopupWindow window) {
        this.window = window;
    }

    @Override public final void onClick(View v) {
        window.dismiss();
    }
}
