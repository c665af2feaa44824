/*
 * Press and release arrive as separate calls, so a listener can react to each on its own.
 */
package app.ocr.listener.view.home;

/**
 * Told when the home key is pressed on the capture screen.
 */
public interface HomeKeyCallback {
    void onHomePressed();

    void onHomeReleased();
}
