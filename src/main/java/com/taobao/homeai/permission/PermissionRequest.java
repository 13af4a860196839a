package com.taobao.homeai.permission;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * A request for runtime permissions: its granted action runs when the app holds every
 * permission asked for, its denied action otherwise. The rationale is what the user is told
 * the permissions are for.
 */
public class PermissionRequest {

    private final Context context;
    private final String[] permissions;
    private String rationale;
    private Runnable onGranted;
    private Runnable onDenied;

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
        Runnable action = isAllGranted(results) ? onGranted : onDenied;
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
