/*
 * Keeps one process-wide Application: setApplication stores it, and getApplication returns the
 * stored value or, when none is stored, looks it up by reflection on the framework's
 * ActivityThread and then through Globals. Whichever lookup succeeds is written to the volatile
 * field, so later calls return it without locking. When $ipChange is set, setApplication hands its
 * argument to ipc$dispatch instead of storing it.
 */
package app.core;

import android.app.Application;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.tao.Globals;

import java.lang.reflect.Method;

public class ApplicationHolder {

    public static transient  volatile IpChange $ipChange;

    private static volatile Application application;

    public static void setApplication(Application application) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/app/Application;)V", new Object[]{application});
            return;
        }
        ApplicationHolder.application = application;
    }

    public static Application getApplication() {
        // Lock-free fast path; because the field is volatile, a value assigned inside the
        // synchronized block is seen here fully.
        if(application != null){
            return application;
        }

        synchronized (ApplicationHolder.class) {
            //双重锁机制
            if(application != null){
                return application;
            }
            try {
                Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
                Method currentActivityThreadMethod = activityThreadClass.getMethod("currentActivityThread");
                // currentActivityThread is static, so invoke ignores the class object passed as
                // the receiver.
                Object currentActivityThread = currentActivityThreadMethod.invoke(activityThreadClass);
                Method currentApplication = currentActivityThread.getClass().getMethod("getApplication");
                application = (Application)currentApplication.invoke(currentActivityThread);
            }catch (Exception e){
                e.printStackTrace();
            }
            if (application == null) {
                // Catching Throwable here also covers linkage errors from Globals; if both sources
                // fail, null is returned and not cached.
                try {
                    application = Globals.getApplication();
                } catch (Throwable ignored) {
                }
            }
            return application;
        }

    }
}
