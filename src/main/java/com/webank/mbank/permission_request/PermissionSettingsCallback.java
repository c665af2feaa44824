/*
 * Permission callback whose onGranted opens the app's settings page and whose onDenied reports a
 * refusal with the grant results given at construction.
 */
package com.webank.mbank.permission_request;

/**
 * Callback for handling permission settings result
 */
public class PermissionSettingsCallback implements PermissionRequest.PermissionCallback {

    public final PermissionRequest request;
    public final Object host;
    public final String[] permissions;
    public final int[] grantResults;
    /**
     * Stored here, unlike PermissionResultCallback, which reads the code from the request when it
     * fires.
     */
    public final int requestCode;

    public PermissionSettingsCallback(PermissionRequest request, Object host, String[] permissions, int[] grantResults, int requestCode) {
        this.request = request;
        this.host = host;
        this.permissions = permissions;
        this.grantResults = grantResults;
        this.requestCode = requestCode;
    }

    @Override
    public void onGranted() {
        request.openAppSettings(host, requestCode);
    }

    @Override
    public void onDenied() {
        request.handlePermissionDenied(host, permissions, grantResults);
    }
}
