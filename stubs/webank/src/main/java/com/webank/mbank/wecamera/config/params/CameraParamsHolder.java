// Stand-in for WeCamera's parameter holder (not obtainable): only the members this app calls.
package com.webank.mbank.wecamera.config.params;

public class CameraParamsHolder {
}
