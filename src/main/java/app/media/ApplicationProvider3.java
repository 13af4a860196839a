/*
 * Exposes one method that hands callers the Android Application object for app-wide context.
 */
package app.media;

import android.app.Application;

public interface ApplicationProvider3 {
    Application getApplication();
}
