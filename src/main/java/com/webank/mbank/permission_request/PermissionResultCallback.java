/*
 * Permission callback whose onGranted asks the host for the stored permissions again, and whose
 * onDenied reports a refusal using the grant results captured at construction.
 */
package com.webank.mbank.permission_request;

import android.util.Log;

/**
 * Callback for handling permission grant result
 */
public class PermissionResultCallback implements PermissionRequest.PermissionCallback {
    public final PermissionRequest request;
    public final Object host;
    public final String[] permissions;
    public final int[] grantResults;

    public PermissionResultCallback(PermissionRequest request, Object host, String[] permissions, int[] grantResults) {
        this.request = request;
        this.host = host;
        this.permissions = permissions;
        this.grantResults = grantResults;
    }

    @Override
    public void onGranted() {
        Log.i("PermissionUtils", "proceed:用户同意去授权");
        // requestCode is read from the request at this moment rather than stored here, so it
        // follows later changes to the request.
        request.requestPermissions2(host, request.requestCode, permissions);
    }

    @Override
    public void onDenied() {
        Log.i("PermissionUtils", "cancel: 用户不同意去授1权");
        request.handlePermissionDenied(host, permissions, grantResults);
    }
}
