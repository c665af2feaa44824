/*
 * Click listener that reports any button press on its dialog as a refusal, with the permissions
 * and grant results given at construction.
 */
package com.webank.mbank.permission_request;

import android.content.DialogInterface;
import android.util.Log;

/**
 * Deny listener
 */
public class PermissionDeniedClickListener implements DialogInterface.OnClickListener {
    public final PermissionRequest request;
    public final Object host;
    public final String[] permissions;
    public final int[] grantResults;

    public PermissionDeniedClickListener(PermissionRequest request, Object host, String[] permissions, int[] grantResults) {
        this.request = request;
        this.host = host;
        this.permissions = permissions;
        this.grantResults = grantResults;
    }

    /**
     * The which argument is ignored, so every button leads to handlePermissionDenied.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        Log.i("PermissionUtils", "cancel: 用户不同意去授权");
        request.handlePermissionDenied(host, permissions, grantResults);
    }
}
