/*
 * Click listener that reports any button press on its dialog as a refusal through the request's
 * handlePermissionDenied.
 */
package com.webank.mbank.permission_request;

import android.content.DialogInterface;
import android.util.Log;

/**
 * Deny click listener
 */
public class PermissionDeniedDialogClickListener implements DialogInterface.OnClickListener {
    public final PermissionRequest request;
    public final Object host;
    public final String[] permissions;

    public PermissionDeniedDialogClickListener(PermissionRequest request, Object host, String[] permissions) {
        this.request = request;
        this.host = host;
        this.permissions = permissions;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Log.i("PermissionUtils", "cancel: 用户不同意去授权");
        // Grant results come from the request at click time rather than from an array stored in
        // this listener.
        request.handlePermissionDenied(host, permissions, request.grantResults);
    }
}
