/*
 * Supplies the process's Application to code that has no Context at hand. getApplication returns a
 * cached instance, and on first use it fills the cache by reading ActivityThread's
 * mInitialApplication field through reflection. When $ipChange is set, the call is handed to it
 * and its result is returned instead.
 */
package com.taobao.android.publisher.util;

import android.app.Application;

import com.android.alibaba.ip.runtime.IpChange;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 存取全局的application
 */
public class ApplicationHolder {

    public static transient volatile IpChange $ipChange;

    private static Application application = null;

    public static synchronized Application getApplication() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Application) ipChange.ipc$dispatch("a.()Landroid/app/Application;", new Object[0]);
        }
        // A failed lookup leaves the cache null, so the next call tries reflection again.
        // synchronized keeps concurrent first calls from loading twice.
        return application == null ? (application = loadApplication()) : application;
    }

    private static Application loadApplication() {
        try {
            Class<?> clazz = Class.forName("android.app.ActivityThread");
            Method current = clazz.getDeclaredMethod("currentActivityThread");
            Field fApp = clazz.getDeclaredField("mInitialApplication");
            fApp.setAccessible(true);
            return (Application) fApp.get(current.invoke(null));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
