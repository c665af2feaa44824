/*
 * Cancel listener for a permission dialog that treats dismissal as refusal, passing the
 * permissions and grant results fixed at construction to the request's handlePermissionDenied.
 */
package com.webank.mbank.permission_request;

import android.content.DialogInterface;
import android.util.Log;

/**
 * Cancel listener
 */
public class PermissionCancelListener implements DialogInterface.OnCancelListener {
    public final PermissionRequest request;
    public final Object host;
    public final String[] permissions;
    public final int[] grantResults;

    public PermissionCancelListener(PermissionRequest request, Object host, String[] permissions, int[] grantResults) {
        this.request = request;
        this.host = host;
        this.permissions = permissions;
        this.grantResults = grantResults;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        Log.i("PermissionUtils", "cancel: 用户不同意去授权");
        // Uses this listener's own grantResults array, not the one the request currently holds.
        request.handlePermissionDenied(host, permissions, grantResults);
    }
}
