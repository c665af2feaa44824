/*
 * Keeps the face verification activity passed to its constructor in a public final field, where
 * the permission callbacks can reach it.
 */
package app.face.listener;

import com.webank.facelight.ui.FaceVerifyActivity;
import com.webank.mbank.permission_request.PermissionRequest;

/**
 * Permission listener of the face verification screen; a denial is reported for its activity.
 */
public class FaceVerifyPermissionListener implements PermissionRequest.PermissionListener {
    public final FaceVerifyActivity activity;

    public FaceVerifyPermissionListener(FaceVerifyActivity activity) {
        this.activity = activity;
    }
}
