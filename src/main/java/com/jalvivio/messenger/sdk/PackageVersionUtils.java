/*
 * Reads the version code of an installed package through the PackageManager, returning -1 when the
 * package is not found.
 */
package com.jalvivio.messenger.sdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class PackageVersionUtils {
    public static int getPackageVersionCode(Context context, String pkgName) {
        PackageManager pm = context.getPackageManager();
        // This -1 stays as the result when the lookup throws NameNotFoundException.
        int v = -1;
        try {
            PackageInfo info = pm.getPackageInfo(pkgName, 0);
            v = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return v;
    }
}
