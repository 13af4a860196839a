/*
 * Looks up the platform ActivityThread class and its static currentApplication method once by
 * reflection when the class loads, then invokes that method on each request; any failure in lookup
 * or invocation is printed and turned into a null result instead of an exception.
 */
package com.ali.adapt.impl.app;

import android.app.Application;

import java.lang.reflect.Method;

public final class ActivityThreadHelper {
    private static Class<?> activityThreadClass;
    private static Method currentApplicationMethod;

    static {
        try {
            activityThreadClass = Class.forName("android.app.ActivityThread");
            currentApplicationMethod = activityThreadClass.getMethod("currentApplication");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static Application currentApplication() {
        // A null field here means the static lookup failed, so no invocation is attempted.
        if (activityThreadClass == null || currentApplicationMethod == null) return null;
        try {
            return (Application) currentApplicationMethod.invoke(null);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }
}
