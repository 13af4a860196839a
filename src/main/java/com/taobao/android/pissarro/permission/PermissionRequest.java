package com.taobao.android.pissarro.permission;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;

/**
 * Asks for permissions through PermissionActivity: with everything already held the granted action
 * runs at once; otherwise PermissionActivity asks (showing the rationale when the system says to)
 * and hands the answer back to onRequestResult, or onOverlayResult for the overlay permission.
 * One request is pending at a time; a new one replaces it.
 */
public class PermissionRequest {

    private static PermissionRequest pending;

    private final Context context;
    private final String[] permissions;
    private String rationale;
    private Runnable onGranted;
    private Runnable onDenied;

    private PermissionRequest(Context context, String[] permissions) {
        this.context = context;
        this.permissions = permissions;
    }

    public static PermissionRequest with(Context context, String[] permissions) {
        return new PermissionRequest(context, permissions);
    }

    public static PermissionRequest of(Context context, String[] permissions) {
        return with(context, permissions);
    }

    public PermissionRequest setRationale(String rationale) {
        this.rationale = rationale;
        return this;
    }

    public PermissionRequest onGranted(Runnable onGranted) {
        this.onGranted = onGranted;
        return this;
    }

    public PermissionRequest onDenied(Runnable onDenied) {
        this.onDenied = onDenied;
        return this;
    }

    public void execute() {
        if (allGranted()) {
            run(onGranted);
            return;
        }
        pending = this;
        Intent intent = new Intent(context, PermissionActivity.class);
        intent.putExtra("permissions", permissions);
        intent.putExtra("explain", rationale);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private boolean allGranted() {
        for (String permission : permissions) {
            if (Manifest.permission.SYSTEM_ALERT_WINDOW.equals(permission)) {
                if (Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(context)) {
                    return false;
                }
            } else if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** PermissionActivity's answer to the system's request: granted only when every one was. */
    public static void onRequestResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionRequest request = take();
        if (request == null) {
            return;
        }
        boolean granted = grantResults != null && grantResults.length > 0;
        if (granted) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
        }
        run(granted ? request.onGranted : request.onDenied);
    }

    /** PermissionActivity's answer after the overlay settings page closes. */
    public static void onOverlayResult(int requestCode, int resultCode, Intent data) {
        PermissionRequest request = take();
        if (request != null) {
            run(request.allGranted() ? request.onGranted : request.onDenied);
        }
    }

    private static PermissionRequest take() {
        PermissionRequest request = pending;
        pending = null;
        return request;
    }

    private static void run(Runnable action) {
        if (action != null) {
            action.run();
        }
    }
}
