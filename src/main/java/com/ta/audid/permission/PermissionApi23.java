package com.ta.audid.permission;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;

/**
 * The app-op checks of Android 6 and later: the op that guards a permission, and whether a package may perform it.
 */
@TargetApi(23)
class PermissionApi23 {

    static String lookup(String permission) {
        return AppOpsManager.permissionToOp(permission);
    }

    static int checkOp(Context context, String op, String packageName) {
        AppOpsManager appOps = context.getSystemService(AppOpsManager.class);
        return appOps.noteProxyOpNoThrow(op, packageName);
    }
}
