package app.media;

import android.app.Application;

/**
 * The web container's services (one instance, getInstance): started once with the application.
 */
public class WindVaneServices {
    private static final WindVaneServices INSTANCE = new WindVaneServices();
    private Application application;

    public static WindVaneServices getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Application application) {
        if (this.application == null) {
            this.application = application;
        }
    }
}
