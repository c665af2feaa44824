/*
 * Both callbacks take no arguments, so an implementer learns only which outcome happened.
 */
package app.ocr;

/**
 * Told when the phone settings check has finished or failed.
 */
public interface PhoneCheckListener {
    void onCheckFinished();

    void onCheckFailed();
}
