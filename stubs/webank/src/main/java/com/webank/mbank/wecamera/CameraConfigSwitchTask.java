// Stand-in for WeCamera's switch task (not obtainable): only the members this app calls.
package com.webank.mbank.wecamera;

// After the old camera stopped, the new controller becomes current.
public class CameraConfigSwitchTask implements Runnable {
    public final CameraConfig config;
    public final CameraController controller;

    public CameraConfigSwitchTask(CameraConfig config, CameraController controller) {
        this.config = config;
        this.controller = controller;
    }

    @Override
    public void run() {
        config.currentCamera = controller;
    }
}
