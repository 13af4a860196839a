package app.media;

import android.app.Application;

/**
 * Application environment interface.
 *
 * Encapsulates application environment-related information.
 *
 */
public interface IAppEnv extends IService {

    /**
     * Implementations must declare IAppEnv as their first interface to be found.
     */
    Application getApplication();

    boolean isDebug();
}
