/*
 * Finds the process Application and caches it: first by reading ActivityThread's
 * mInitialApplication through reflection, then through Globals.getApplication if that gave
 * nothing.
 */
package app.media;

import android.app.Application;
import android.support.annotation.UiThread;

import com.taobao.tao.Globals;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Get Application
 */
public class ApplicationProvider {
    /**
     * Kept once non-null; if both lookups fail it stays null and every later call retries them.
     */
    private static Application application;

    @UiThread
    public static synchronized Application getApplication() {
        if (application == null) {
            application = loadApplication();
        }
        // Any Throwable from the fallback is swallowed and leaves null.
        if (application == null) {
            try {
                application = Globals.getApplication();
            } catch (Throwable e) {
            }
        }
        return application;
    }

    @UiThread
    private static Application loadApplication() {
        // Any exception during the reflective lookup makes the method return null.
        try {
            Class activityThread = Class.forName("android.app.ActivityThread");
            Method m = activityThread.getDeclaredMethod("currentActivityThread");
            final Field mInitialApplicationField = activityThread.getDeclaredField("mInitialApplication");
            mInitialApplicationField.setAccessible(true);
            Object currentActivityThread = m.invoke(null);
            return ((Application) mInitialApplicationField.get(currentActivityThread));
        } catch (Exception ignore) {
        }
        return null;
    }
}
