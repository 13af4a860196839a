package com.taobao.homeai.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

/**
 * A request for runtime permissions: its granted action runs when the app holds every
 * permission asked for, its denied action otherwise. The rationale is what the user is told
 * the permissions are for. Permissions not yet held are asked for on PermissionActivity, which
 * reports the user's answer back (notifyResult, handleActivityResult) to the request waiting.
 */
public class PermissionRequest {

    private final Context context;
    private final String[] permissions;
    private String rationale;
    private Runnable onGranted;
    private Runnable onDenied;

    /** The request whose PermissionActivity is open. */
    private static PermissionRequest pending;

    private PermissionRequest(Context context, String[] permissions) {
        this.context = context;
        this.permissions = permissions;
    }

    public static PermissionRequest buildTask(Context context, String[] permissions) {
        return new PermissionRequest(context, permissions);
    }

    public PermissionRequest setRationale(String rationale) {
        this.rationale = rationale;
        return this;
    }

    public PermissionRequest onGranted(Runnable action) {
        this.onGranted = action;
        return this;
    }

    public PermissionRequest onDenied(Runnable action) {
        this.onDenied = action;
        return this;
    }

    public void execute() {
        int[] results = new int[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            results[i] = context.checkCallingOrSelfPermission(permissions[i]);
        }
        if (isAllGranted(results)) {
            finish(true);
            return;
        }
        pending = this;
        Intent intent = new Intent(context, PermissionActivity.class)
                .putExtra("permissions", permissions)
                .putExtra("explain", rationale);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** PermissionActivity's answer to the runtime prompt: the waiting request runs its granted or denied action. */
    public static void notifyResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionRequest request = pending;
        pending = null;
        if (request != null) {
            request.finish(grantResults != null && grantResults.length > 0 && isAllGranted(grantResults));
        }
    }

    /** The overlay settings screen has closed: the waiting request is granted if the app may now draw overlays. */
    public static void handleActivityResult(int requestCode, int resultCode, Intent data) {
        PermissionRequest request = pending;
        pending = null;
        if (request != null) {
            request.finish(Settings.canDrawOverlays(request.context));
        }
    }

    private void finish(boolean granted) {
        Runnable action = granted ? onGranted : onDenied;
        if (action != null) {
            action.run();
        }
    }

    public static boolean isAllGranted(int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
