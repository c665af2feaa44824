/*
 * Keeps one shared single-thread executor, so submitted face checks run one at a time, in the
 * order they were submitted.
 */
package app.facedetect;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The single thread the face checks run on.
 */
public class ThreadPool {
    public static ExecutorService executor = Executors.newSingleThreadExecutor();

    public interface ResultCallback<T> {
        void onFaceStatus(T t);
    }
}
