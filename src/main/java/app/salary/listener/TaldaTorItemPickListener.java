/*
 * Keeps a reference to TaldaTorActivity for address picker item picks; it defines nothing beyond
 * its constructor.
 */
package app.salary.listener;

import com.sydenex.worker.view.main.activity.TaldaTorActivity;

import app.widget.picker.AddressPickerCallbacks;

/**
 * Address picker item-pick callback bound to the given TaldaTorActivity.
 */
public final class TaldaTorItemPickListener implements AddressPickerCallbacks.OnItemPickListener {
    public final TaldaTorActivity activity;

    public TaldaTorItemPickListener(TaldaTorActivity activity) {
        this.activity = activity;
    }
}
