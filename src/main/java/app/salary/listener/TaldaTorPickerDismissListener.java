/*
 * Keeps a reference to TaldaTorActivity for picker dismissal; it defines nothing beyond its
 * constructor.
 */
package app.salary.listener;

import com.sydenex.worker.view.main.activity.TaldaTorActivity;

import app.widget.picker.AddressPickerCallbacks;

/**
 * Address picker dismiss callback holding the TaldaTorActivity it reports to.
 */
public final class TaldaTorPickerDismissListener implements AddressPickerCallbacks.OnPickerDismissListener {
    public final TaldaTorActivity activity;

    public TaldaTorPickerDismissListener(TaldaTorActivity activity) {
        this.activity = activity;
    }
}
