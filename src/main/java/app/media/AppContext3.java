/*
 * Exposes the application instance by delegating to ApplicationProvider2, and keeps a handler
 * bound to the main looper.
 */
package app.media;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

public class AppContext3 {

    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static Application getApplication() {
        return ApplicationProvider2.getApplication();
    }


}
