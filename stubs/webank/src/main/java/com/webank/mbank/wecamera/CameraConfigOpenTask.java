// Stand-in for WeCamera's open task (not obtainable): only the members this app calls.
package com.webank.mbank.wecamera;

// Makes the controller the config's current camera.
public class CameraConfigOpenTask implements Runnable {
    public final CameraConfig config;
    public final CameraController controller;
    public final CameraConfig.Callback callback;

    public CameraConfigOpenTask(CameraConfig config, CameraController controller, CameraConfig.Callback callback) {
        this.config = config;
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public void run() {
        config.currentCamera = controller;
    }
}
