// Stand-in for the host's globals (com.taobao.tao.Globals): the running Application and its version name.
package com.taobao.tao;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

public class Globals {
    public static Application getApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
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
