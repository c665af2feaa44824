/*
 * Dialog click listener that requests the stored permissions again, whichever button was pressed.
 */
package com.webank.mbank.permission_request;

import android.content.DialogInterface;

/**
 * Retry listener
 */
public class PermissionRetryClickListener implements DialogInterface.OnClickListener {
    public final PermissionRequest request;
    public final Object host;
    public final String[] permissions;

    public PermissionRetryClickListener(PermissionRequest request, Object host, String[] permissions) {
        this.request = request;
        this.host = host;
        this.permissions = permissions;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Uses the request's current requestCode, so the answer reaches the host under that code.
        request.requestPermissions2(host, request.requestCode, permissions);
    }
}
