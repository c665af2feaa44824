// Stand-in for WeCamera's camera config (not obtainable): only the members this app calls.
package com.webank.mbank.wecamera;

import com.webank.mbank.wecamera.config.feature.CameraFacing;

public class CameraConfig {
    public CameraFacing cameraFacing = CameraFacing.FRONT;
    public CameraController currentCamera;

    public interface Callback {
    }
}
