// Stand-in for the OCR SDK's permission dialog (vendor SDK, not obtainable): only the members this app calls.
package com.webank.mbank.ocr.ui.component;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

// Positive button calls onConfirm(), negative calls onCancel().
public class PermissionDialog {
    public static AlertDialog show(Context context, String message, String positive, String negative, final Callback callback) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        callback.onConfirm();
                    }
                })
                .setNegativeButton(negative, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        callback.onCancel();
                    }
                })
                .create();
        dialog.show();
        return dialog;
    }

    public interface Callback {
        void onConfirm();

        void onCancel();
    }
}
