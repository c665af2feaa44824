// Stand-in for WeCamera's camera facing (not obtainable): only the members this app calls.
package com.webank.mbank.wecamera.config.feature;

public enum CameraFacing {
    FRONT, BACK;

    public boolean isFront() {
        return this == FRONT;
    }
}
