package app.core;

import android.app.Application;
import android.support.annotation.UiThread;

import com.taobao.tao.Globals;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ApplicationHolder {

    private static Application sApplication;

    /**
     * Once a non-null Application is cached it is returned on every later call; a null result is
     * not cached, so the next call tries both sources again.
     */
    @UiThread
    public static synchronized Application getApplication() {
        if (sApplication == null) {
            sApplication = loadFromActivityThread();
        }
        if (sApplication == null) {
            // Catching Throwable here also covers linkage errors from Globals; if both sources
            // fail, null is returned.
            try {
                sApplication = Globals.getApplication();
            } catch (Throwable ignored) {
            }
        }
        return sApplication;
    }

    // reads ActivityThread.mInitialApplication via reflection
    @UiThread
    private static Application loadFromActivityThread() {
        try {
            Class<?> activityThreadClazz = Class.forName("android.app.ActivityThread");
            Method currentActivityThreadMth = activityThreadClazz.getDeclaredMethod("currentActivityThread");
            Field mInitialApplicationField = activityThreadClazz.getDeclaredField("mInitialApplication");
            mInitialApplicationField.setAccessible(true);
            // currentActivityThread is static, so it is invoked with a null receiver.
            Application application = (Application) mInitialApplicationField.get(currentActivityThreadMth.invoke(null));
            return application;
        } catch (Exception e) {
        }
        return null;
    }
}
