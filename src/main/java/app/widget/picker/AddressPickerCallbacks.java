/*
 * Holds the picker's two listener interfaces; the private constructor blocks instances.
 */
package app.widget.picker;

/** Callbacks of the address picker. */
public final class AddressPickerCallbacks {

    private AddressPickerCallbacks() {
    }

    public interface OnItemPickListener {
    }

    public interface OnPickerDismissListener {
    }
}
