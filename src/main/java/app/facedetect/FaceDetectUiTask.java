/*
 * Wraps a detector's resetDetect in a Runnable so it can be posted to a thread or handler; run
 * does nothing else.
 */
package app.facedetect;

/**
 * Runs on the UI thread when a detect step ran out of time: the detection starts over.
 */
public class FaceDetectUiTask implements Runnable {
    public final FaceDetector presenter;

    public FaceDetectUiTask(FaceDetector presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.resetDetect();
    }
}
