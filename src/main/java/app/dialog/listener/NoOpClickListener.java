package app.dialog.listener;

import android.view.View;

/**
 * It holds no state, so one shared INSTANCE serves every view it is set on.
 */
public final class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override
    public final void onClick(View it) {
        // Consumes the click without reacting to it.
    }
}
