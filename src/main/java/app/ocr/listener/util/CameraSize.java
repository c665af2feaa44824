/*
 * An immutable width and height pair. toString prints it compactly; for example, width 1280 and
 * height 720 give CameraSize{1280x720}.
 */
package app.ocr.listener.util;

/**
 * Width and height of a camera preview.
 */
public class CameraSize {
    public final int width;
    public final int height;

    public CameraSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return "CameraSize{" + width + "x" + height + "}";
    }
}
