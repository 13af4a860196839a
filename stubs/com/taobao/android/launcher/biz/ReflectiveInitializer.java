// Stand-in for the launch framework's bundle initializer (com.taobao.android.launcher.biz): starts a module's launch class by its name.
package com.taobao.android.launcher.biz;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.util.HashMap;

public class ReflectiveInitializer {

    /**
     * Makes the named launch class and calls its init(Application, HashMap). A class that is not
     * in the build fails the task with ClassNotFoundException.
     */
    public static void initByClassName(String className, Application application, HashMap<String, Object> params) {
        try {
            Object launcher = Class.forName(className).getDeclaredConstructor().newInstance();
            launcher.getClass().getMethod("init", Application.class, HashMap.class).invoke(launcher, application, params);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot start " + className, e);
        }
    }

    public static void initComponent(String className, Application application, HashMap<String, Object> params) {
        initByClassName(className, application, params);
    }

    public static void initComponent(String className, Context context) {
        initByClassName(className, (Application) context.getApplicationContext(), new HashMap<String, Object>());
    }

    /**
     * Starts the bundle of the given package: the host's bundle framework is not built, so the
     * request is only logged.
     */
    public static void initComponent(String bundlePackage) {
        Log.d("ReflectiveInitializer", "start bundle " + bundlePackage);
    }

    public static void init(String bundlePackage) {
        initComponent(bundlePackage);
    }
}
