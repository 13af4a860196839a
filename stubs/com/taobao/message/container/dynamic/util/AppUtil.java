// Stand-in for com.taobao.message.container.dynamic.util.AppUtil, a class that the first commit uses and holds in no file of its package, written from its callers: The app's own facts that the container hands its pages.
package com.taobao.message.container.dynamic.util;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.taobao.message.kit.util.Env;

/**
 * The app's own facts that the container hands its pages.
 */
public class AppUtil {

    /** the app's version code, 0 while the app is not known or not installed */
    public static int getVersionCode() {
        if (Env.getApplication() == null) {
            return 0;
        }
        try {
            PackageInfo info = Env.getApplication().getPackageManager()
                    .getPackageInfo(Env.getApplication().getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
