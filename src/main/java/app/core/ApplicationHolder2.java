/*
 * Lazily finds the running Application by reflection on the platform's ActivityThread and caches
 * it in a static field. getApplication is synchronized, so concurrent first calls do not run the
 * lookup in parallel.
 */
package app.core;

import android.app.Application;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

@Deprecated
public class ApplicationHolder2 {

    private static Application application;

    public static synchronized Application getApplication() {
        // A failed lookup leaves the field null, so the reflection is tried again on every later
        // call until it succeeds.
        if (application == null) {
            application = loadApplication();
        }
        return application;
    }

    /**
     *将尝试通过反射，从ActivityThread中获取context的值
     *
     * @return android应用的全局上下文
     */
    private static Application loadApplication() {
        Application context = null;
        try {
            Class<?> activityThreadClz = Class.forName("android.app.ActivityThread");
            Method method = activityThreadClz.getDeclaredMethod("currentActivityThread");
            Field declaredFiled = activityThreadClz.getDeclaredField("mInitialApplication");
            declaredFiled.setAccessible(true);
            Object activityThreadObj = method.invoke(null);
            context = (Application) declaredFiled.get(activityThreadObj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return context;
    }
}
