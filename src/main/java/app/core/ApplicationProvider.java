/*
 * Gives callers access to the running Android Application instance.
 */
package app.core;

import android.app.Application;

public interface ApplicationProvider {

    Application getApplication();

}
