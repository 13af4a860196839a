/*
 * Plugin contract exposing the host Application and whether the build is debuggable.
 */
package app.core;

import android.app.Application;

public interface AppEnvironment extends BifrostPlugin {

    Application getApplication();

    boolean isDebuggable();

}
