// Stand-in for WeCamera's parameter configurator (not obtainable): only the members this app calls.
package com.webank.mbank.wecamera.config.params;

import android.hardware.Camera;

import com.webank.mbank.wecamera.request.RequestCallback;

public interface CameraParamsConfigurator extends RequestCallback {
    void configure(Camera.Parameters parameters, CameraParamsHolder holder);
}
