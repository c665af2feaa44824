/*
 * Click listener that ignores every click; the single shared INSTANCE serves every use.
 */
package app.crash;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {

    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override public final void onClick(View v) {
        // Empty
    }
}
