/*
 * Lazily gets the process's Application object by reflection on the platform's ActivityThread and
 * keeps it in a static field. getApplication is synchronized, so concurrent first calls perform
 * one lookup at a time.
 */
package app.core;

import android.app.Application;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class AppContextProvider2 {


    private static Application application;

    public static synchronized Application getApplication() {
        // A null result is not kept, so every later call retries the reflective lookup until one
        // succeeds.
        if (application == null) {
            application = loadApplication();
        }
        return application;
    }

    // Reads ActivityThread.mInitialApplication through reflection
    private static Application loadApplication() {
        Application application = null;
        try {
            final Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            final Method method = activityThreadClass.getDeclaredMethod("currentActivityThread");
            final Field field = activityThreadClass.getDeclaredField("mInitialApplication");
            field.setAccessible(true);
            final Object activityThread = method.invoke(null);
            application = (Application) field.get(activityThread);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return application;
    }
}
