// Stand-in for the image picker's permission helper (com.taobao.taopai.business.image.util.permission.PermissionUtils): whether the app holds permissions.
package com.taobao.taopai.business.image.util.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public class PermissionUtils {

    public static class PermissionChecker {

        /** True when every one of the permissions is granted. */
        public static boolean hasPermissions(Context context, String[] permissions) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
            return true;
        }
    }
}
