/*
 * Static helper that checks a permission for the process and user of the current Binder call.
 */
package com.alibaba.security.biometrics.build;

import android.content.Context;
import android.os.Binder;

/**
 * description：权限检测工具类
 */
public class PermissionUtils {

    /**
     * 检测permission是否授权
     *
     * @param context    context
     * @param permission 权限名称
     * @return int 授权结果
     */
    public static int checkPermission(Context context, String permission) {
        // Null arguments throw IllegalArgumentException; otherwise the result is
        // PERMISSION_GRANTED or PERMISSION_DENIED, and outside an incoming IPC call the pid and
        // uid are this process's own.
        if (permission == null || context == null) {
            throw new IllegalArgumentException("context or permission is null");
        }
        return context.checkPermission(permission, Binder.getCallingPid(), Binder.getCallingUid());
    }

}
