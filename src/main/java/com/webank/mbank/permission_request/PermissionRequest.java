/*
 * Checks, requests and reacts to runtime permissions for a host that must be an Activity, a
 * framework Fragment or an androidx Fragment; any other host makes the dispatch helpers throw
 * IllegalArgumentException. The dialog listeners and callbacks in this package hold a
 * PermissionRequest and call back into requestPermissions2, openAppSettings or
 * handlePermissionDenied, reading requestCode and grantResults from it. On a refused camera
 * permission, handlePermissionDenied reports a failed face verification through the activity held
 * by the FaceVerifyPermissionListener in listener, then closes that activity. messages supplies
 * the texts; a non-empty toastMessage is shown at the end of every handlePermissionDenied call.
 */
package com.webank.mbank.permission_request;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;

import com.webank.facelight.contants.WbFaceError;
import com.webank.facelight.contants.WbFaceVerifyResult;
import com.webank.facelight.ui.FaceVerifyActivity;
import com.webank.normal.tools.WLogger;
import app.analytics.AnalyticsService;

import app.face.listener.FaceVerifyPermissionListener;

import java.util.Objects;
import java.util.Properties;

/**
 * cameraPermission manager
 */
public class PermissionRequest {

    /**
     * Callback to notify user clicks.
     */
    public interface PermissionCallback {
        /**
         * Implemented by PermissionResultCallback and PermissionSettingsCallback, and both map
         * onDenied to handlePermissionDenied.
         */
        void onGranted();
        void onDenied();
    }

    /**
     * Read at call time by PermissionResultCallback and PermissionRetryClickListener when they
     * request again, so it must be set before those callbacks fire.
     */
    public int requestCode;
    public String[] permissions;
    /**
     * Read at cancel or click time by PermissionDeniedCancelListener and
     * PermissionDeniedDialogClickListener; the other listeners keep their own array.
     */
    public int[] grantResults;
    /**
     * handlePermissionDenied casts this to FaceVerifyPermissionListener, so any other
     * implementation throws ClassCastException there.
     */
    public PermissionListener listener;
    public PermissionDialogMessages messages = new PermissionDialogMessages();

    /**
     * Handle permission result
     */
    public interface PermissionListener {

    }

    /**
     * toastMessage is null by default, so no toast is shown unless a caller sets it.
     */
    public static class PermissionDialogMessages {
        public String toastMessage;
        public String requestMessage = "您需要申请权限以继续";
        public String settingsMessage = "需要打开设置页面去申请授权";
    }

    /**
     * Returns one state per permission, in the same order. Example: {CAMERA, SYSTEM_ALERT_WINDOW}
     * on API 23+ gives [the context's checkPermission result, GRANTED or DENIED from
     * canDrawOverlays]. Null or empty input throws IllegalArgumentException.
     */
    public int[] checkPermissions(final Object host, String[] permissions) {
        if (permissions == null || permissions.length == 0) {
            throw new IllegalArgumentException("请至少申请一个权限");
        }

        int len = permissions.length;
        int[] permissionStates = new int[len];
        // Before API 23 every entry is reported GRANTED and the host is never inspected, not even
        // for its type.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            for (int i = 0; i < len; i++) {
                permissionStates[i] = PackageManager.PERMISSION_GRANTED;
            }
            return permissionStates;
        }

        Context context = toContext(host);
        int i = 0;
        for (String permission : permissions) {
            // These three permissions are not checked through checkPermission; their state comes
            // from the matching Settings or PackageManager query.
            if (isWriteSettingsPermission(permission)) {
                permissionStates[i] = Settings.System.canWrite(context) ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
            } else if (isOverlayPermission(permission)) {
                permissionStates[i] = Settings.canDrawOverlays(context) ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
            } else if (isInstallPackagesPermission(permission)) {
                permissionStates[i] = canInstallPackages(context) ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
            } else {
                permissionStates[i] = context.checkPermission(permission, Process.myPid(), Process.myUid());
            }
            i++;
        }
        return permissionStates;
    }

    /**
     * Requires listener to be a FaceVerifyPermissionListener whose activity is non-null
     * (requireNonNull throws otherwise), and grantResults to be at least as long as permissions.
     * Only a CAMERA entry marked DENIED triggers the failure report; other denials only reach the
     * toast step.
     */
    public final void handlePermissionDenied(Object host, String[] permissions, int[] grantResults) {
        FaceVerifyActivity activity = ((FaceVerifyPermissionListener) this.listener).activity;
        Objects.requireNonNull(activity);
        WLogger.e("FaceVerifyActivity", "Didn't get permission!");
        // With null or empty arrays the report is skipped and the activity stays open, but the
        // toast step still runs.
        if (permissions != null && permissions.length > 0 && grantResults != null && grantResults.length > 0) {
            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];
                // only a denied camera permission ends the verification
                if (!permission.equals(Manifest.permission.CAMERA) || grantResults[i] != PackageManager.PERMISSION_DENIED) {
                    continue;
                }
                AnalyticsService.trackEvent(activity.context.getApplicationContext(), "camera_auth_reject", null,
                        null, false);
                WLogger.d("FaceVerifyActivity", "askPermissionError");
                // The verify SDK is marked finished before the result listener is told. Without a
                // result listener, the dialog is still dismissed and the activity still finishes.
                activity.faceVerifySdk.setIsFinishedVerify(true);
                if (activity.faceVerifySdk.getWbFaceVerifyResultListener() != null) {
                    WbFaceVerifyResult result = new WbFaceVerifyResult();
                    result.setIsSuccess(false);
                    result.setOrderNo(activity.faceVerifySdk.getOrderNo());
                    result.setSign(null);
                    WbFaceError error = new WbFaceError();
                    error.setDomain("WBFaceErrorDomainNativeProcess");
                    error.setCode("41002");
                    error.setDesc("权限异常，未获取权限");
                    error.setReason("用户没有授权相机权限");
                    result.setError(error);
                    Properties properties = new Properties();
                    properties.setProperty("errorDesc", error.toString());
                    AnalyticsService.trackEvent(activity.context.getApplicationContext(), "facepage_returnresult",
                            "41002", properties, false);
                    activity.faceVerifySdk.getWbFaceVerifyResultListener().onFinish(result);
                }
                Dialog dialog = activity.dialog;
                if (dialog != null) {
                    dialog.dismiss();
                    activity.dialog = null;
                }
                activity.finish();
                // Stops after the first denied CAMERA entry, so a duplicate entry cannot report
                // twice or finish the activity again.
                break;
            }
        }

        // Runs on every call, even after the activity was finished above; toContext throws here
        // for a host of another type.
        String toastMessage = messages.toastMessage;
        if (!TextUtils.isEmpty(toastMessage)) {
            Toast.makeText(toContext(host), toastMessage, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Start the settings activity
     *
     * @param host        instance
     * @param requestCode request code
     */
    public void openAppSettings(Object host, int requestCode) {
        // Opens this app's details page in system settings; the result comes back to the host's
        // onActivityResult with requestCode.
        Uri packageUri = Uri.fromParts("package", toContext(host).getPackageName(), null);
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri);
        if (host instanceof Activity) {
            ((Activity) host).startActivityForResult(intent, requestCode);
        } else if (host instanceof android.app.Fragment) {
            ((android.app.Fragment) host).startActivityForResult(intent, requestCode);
        } else if (host instanceof Fragment) {
            ((Fragment) host).startActivityForResult(intent, requestCode);
        } else {
            throw new IllegalArgumentException("ctx must be Activity or Fragment.");
        }
    }


    /**
     * Check if permission is a special permission
     */
    public final boolean isSpecialPermission(String permission) {
        // The same three permissions that checkPermissions routes to Settings or PackageManager
        // queries.
        return isOverlayPermission(permission)
                || isWriteSettingsPermission(permission)
                || isInstallPackagesPermission(permission);
    }

    /**
     * Check permission：SYSTEM_ALERT_WINDOW
     */
    public final boolean isOverlayPermission(String permission) {
        return Manifest.permission.SYSTEM_ALERT_WINDOW.equals(permission);
    }

    /**
     * Check permission：WRITE_SETTINGS
     */
    public final boolean isWriteSettingsPermission(String permission) {
        return Manifest.permission.WRITE_SETTINGS.equals(permission);
    }

    /**
     * Check permission：REQUEST_INSTALL_PACKAGES
     */
    public final boolean isInstallPackagesPermission(String permission) {
        return Manifest.permission.REQUEST_INSTALL_PACKAGES.equals(permission);
    }

    /**
     * Check whether the app may request package installs
     */
    public final boolean canInstallPackages(Context context) {
        // canRequestPackageInstalls exists only from API 26, so earlier versions are reported as
        // allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return context.getPackageManager().canRequestPackageInstalls();
        }
        return true;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public final boolean shouldShowRationale(final Object host, String permission) {
        boolean shouldShow = false;
        if (host instanceof Activity) {
            shouldShow = ((Activity) host).shouldShowRequestPermissionRationale(permission);
        } else if (host instanceof android.app.Fragment) {
            shouldShow = ((android.app.Fragment) host).shouldShowRequestPermissionRationale(permission);
        } else if (host instanceof Fragment) {
            shouldShow = ((Fragment) host).shouldShowRequestPermissionRationale(permission);
        } else {
            throw new IllegalArgumentException("ctx must be Activity or Fragment.");
        }

        return shouldShow;
    }


    /**
     * The answer arrives in the host's onRequestPermissionsResult with requestCode.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public final void requestPermissions2(Object host, int requestCode, String... permissions) {
        if (host instanceof Activity) {
            ((Activity) host).requestPermissions(permissions, requestCode);
        } else if (host instanceof android.app.Fragment) {
            ((android.app.Fragment) host).requestPermissions(permissions, requestCode);
        } else if (host instanceof Fragment) {
            ((Fragment) host).requestPermissions(permissions, requestCode);
        } else {
            throw new IllegalArgumentException("ctx must be Activity or Fragment.");
        }
    }

    public final void startIntentForResult(Object host, Intent intent, int requestCode) {
        if (host instanceof Activity) {
            ((Activity) host).startActivityForResult(intent, requestCode);
        } else if (host instanceof android.app.Fragment) {
            ((android.app.Fragment) host).startActivityForResult(intent, requestCode);
        } else if (host instanceof Fragment) {
            ((Fragment) host).startActivityForResult(intent, requestCode);
        } else {
            throw new IllegalArgumentException("ctx must be Activity or Fragment.");
        }
    }

    /**
     * A Fragment host yields its activity, which is null while the fragment is not attached.
     */
    public final Context toContext(Object o) {
        if (o instanceof Activity) {
            return (Context) o;
        } else if (o instanceof Fragment) {
            return ((Fragment) o).getActivity();
        } else if (o instanceof android.app.Fragment) {
            return ((android.app.Fragment) o).getActivity();
        }
        throw new IllegalArgumentException("ctx must be Activity or Fragment.");
    }

    /**
     * An empty array yields true, and a null one throws NullPointerException.
     */
    public final boolean allGranted(int[] grantResults) {
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

}
