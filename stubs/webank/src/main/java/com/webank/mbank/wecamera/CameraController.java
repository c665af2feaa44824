// Stand-in for WeCamera's camera controller (not obtainable): only the members this app calls.
package com.webank.mbank.wecamera;

import java.util.ArrayList;
import java.util.List;

import com.webank.mbank.wecamera.request.PreviewRequest;

// The camera is a device: this keeps the listeners and the last preview request only.
public class CameraController {
    public final List<Runnable> listeners = new ArrayList<>();
    public PreviewRequest lastRequest;

    public void updateConfig(PreviewRequest request) {
        lastRequest = request;
    }

    public void addCameraListener(Runnable listener) {
        listeners.add(listener);
    }

    /** Stops the camera and tells the listeners. */
    public void stop() {
        for (Runnable r : new ArrayList<>(listeners)) r.run();
        listeners.clear();
    }
}
