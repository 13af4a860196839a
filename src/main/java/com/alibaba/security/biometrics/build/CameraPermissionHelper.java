/*
 * Checks and requests the CAMERA runtime permission through the support library compat helpers,
 * using the stored context for the check and a caller-supplied activity for the request.
 */
package com.alibaba.security.biometrics.build;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * description：相机权限检查与请求
 */
public class CameraPermissionHelper {

    public final Context context;

    public CameraPermissionHelper(Context context) {
        this.context = context;
    }

    /**
     * 相机权限检查
     *
     * @return boolean 有无相机权限
     */
    public boolean hasCameraPermission() {
        // True only when the permission is granted; a denied permission returns false.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The request is asynchronous: the answer arrives in the activity's onRequestPermissionsResult
     * with the same requestCode, not as a return value.
     */
    public void requestCameraPermission(@NonNull Activity activity, int requestCode) {
        //请求相机权限
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, requestCode);
    }
}
