/*
 * Cancel listener for a permission dialog that reports the cancellation as a refusal through the
 * request's handlePermissionDenied.
 */
package com.webank.mbank.permission_request;

import android.content.DialogInterface;
import android.util.Log;

/**
 * Deny listener
 */
public class PermissionDeniedCancelListener implements DialogInterface.OnCancelListener {
    public final PermissionRequest request;
    public final Object host;
    public final String[] permissions;

    public PermissionDeniedCancelListener(PermissionRequest request, Object host, String[] permissions) {
        this.request = request;
        this.host = host;
        this.permissions = permissions;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        Log.i("PermissionUtils", "cancel: 用户不同意去授权");
        // grantResults is read from the request when the dialog is cancelled, so it reflects
        // whatever array the request holds at that moment.
        request.handlePermissionDenied(host, permissions, request.grantResults);
    }
}
