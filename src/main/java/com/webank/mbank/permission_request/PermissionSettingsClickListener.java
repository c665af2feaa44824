/*
 * Dialog click listener that opens the app's settings page for the host, using the requestCode
 * fixed at construction, whichever button was pressed.
 */
package com.webank.mbank.permission_request;

import android.content.DialogInterface;

/**
 * Settings listener
 */
public class PermissionSettingsClickListener implements DialogInterface.OnClickListener {

    public final PermissionRequest request;
    public final Object host;
    public final int requestCode;

    public PermissionSettingsClickListener(PermissionRequest request, Object host, int requestCode) {
        this.request = request;
        this.host = host;
        this.requestCode = requestCode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        request.openAppSettings(host, requestCode);
    }
}
