/*
 * Finds the process's Application object by reflection on the framework's ActivityThread class and
 * caches it for later callers.
 */
package app.media;

import android.app.Application;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ApplicationHolder {

    private static Application application;

    /**
     * Synchronized, so concurrent first calls perform the lookup only once; a null result is not
     * cached, so a later call tries the lookup again.
     */
    public static synchronized Application getApplication() {
        if (application == null) {
            application = findApplication();
        }
        return application;
    }

    private static Application findApplication() {
        try {
            final Class<?> activityThreadClass = Class
                    .forName("android.app.ActivityThread");
            final Method method = activityThreadClass
                    .getDeclaredMethod("currentActivityThread");
            final Field field = activityThreadClass
                    .getDeclaredField("mInitialApplication");
            field.setAccessible(true);
            // currentActivityThread is static, so it is invoked with a null receiver.
            final Object activityThread = method.invoke(null);
            final Application app = (Application) field.get(activityThread);
            return app;
        } catch (final Exception e) {
            // Any reflection or cast failure is printed, and the method falls through to return
            // null.
            e.printStackTrace();
        }
        return null;
    }

}
