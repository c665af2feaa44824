// Stand-in for WeCamera's parameter configurator (not obtainable): only the members this app calls.
package camera.core.config.params;

import android.hardware.Camera;

import camera.core.request.RequestCallback;

public interface CameraParamsConfigurator extends RequestCallback {
    void configure(Camera.Parameters parameters, CameraParamsHolder holder);
}
