// Stand-in for the host's globals (com.taobao.tao.Globals): the running Application (the last one
// seen, kept for work that a background thread finishes after it) and its version name.
package com.taobao.tao;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

public class Globals {
    private static Application sApplication;

    public static Application getApplication() {
        try {
            Application current = (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            if (current != null) {
                sApplication = current;
            }
        } catch (ReflectiveOperationException e) {
            // keeps the last one seen
        }
        return sApplication;
    }

    public static Context getContext() {
        return getApplication();
    }

    public static String getVersionName() {
        Application application = getApplication();
        try {
            return application.getPackageManager().getPackageInfo(application.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
