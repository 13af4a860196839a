package app.media;

import android.app.Application;

/**
 * The running application, for code that has no context of its own.
 */
public class AppContextHolder {

    public static Application get() {
        return AppContext3.getApplication();
    }

    public static Application getContext() {
        return get();
    }

    /** Whether the application is there yet. */
    public static boolean isReady() {
        return get() != null;
    }
}
