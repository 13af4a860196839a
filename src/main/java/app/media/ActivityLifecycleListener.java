/*
 * Gives the platform's activity lifecycle callbacks a package-local interface type that adds no
 * members.
 */
package app.media;

import android.app.Application;

public interface ActivityLifecycleListener extends Application.ActivityLifecycleCallbacks {}
