/*
 * Locates the running Application through reflection on the framework's ActivityThread and caches
 * it in a static field, so later calls skip the lookup.
 */
package app.media;

import android.app.Application;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ApplicationProvider2 {

    private static Application application;

    public static synchronized Application getApplication() {
        // A failed lookup leaves the field null, so the next call tries the reflection again.
        if (application == null) {
            application = findApplication();
        }
        return application;
    }

    private static Application findApplication() {
        Application app = null;
        try {
            Class activityThreadClass = Class.forName("android.app.ActivityThread");
            Method method = activityThreadClass.getDeclaredMethod("currentActivityThread");
            Field field = activityThreadClass.getDeclaredField("mInitialApplication");
            field.setAccessible(true);
            // currentActivityThread is static, hence the null receiver; mInitialApplication is
            // then read from the returned thread object.
            Object activityThread = method.invoke(null);
            app = (Application) field.get(activityThread);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return app;
    }
}
