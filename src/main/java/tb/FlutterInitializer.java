package tb;

import android.app.Application;

import java.util.Locale;

/**
 * The Flutter container's setup: the app's config (the route handler Flutter pages navigate
 * through, the pages' locale and splash) that the container's pages read, kept from init; the
 * Flutter side counts as started once init ran at its occasion or a page opened.
 */
public class FlutterInitializer {

    private static final FlutterInitializer INSTANCE = new FlutterInitializer();

    private FlutterInitConfig config = new FlutterInitConfig(null);
    private boolean started;

    public static FlutterInitializer getInstance() {
        return INSTANCE;
    }

    /** A disabled config is not taken. */
    public void init(FlutterInitConfig config) {
        if (config == null || !config.enabled) {
            return;
        }
        this.config = config;
        UriRouter.getInstance().setRouteHandler(config.routeHandler);
        if (config.initOccasion == FlutterInitConfig.INIT_OCCASION_IMMEDIATELY) {
            started = true;
        }
    }

    public FlutterInitConfig getConfig() {
        return config;
    }

    /** A page opened before the Flutter side started starts it. */
    public void onFlutterPageOpened() {
        started = true;
    }

    public boolean isStarted() {
        return started;
    }

    public interface LocaleProvider {
        Locale getLocale();
    }

    public static class FlutterInitConfig {
        public static final int INIT_OCCASION_IMMEDIATELY = 0;
        public static final int INIT_OCCASION_ON_FIRST_PAGE = 1;

        public final Application application;
        public boolean enabled;
        public int initOccasion = INIT_OCCASION_ON_FIRST_PAGE;
        public int mode;
        public UriRouter.RouteHandler routeHandler;
        public LocaleProvider localeProvider;
        public int splashScreenResId = -1;
        public long splashScreenFadeDuration = 500;

        public FlutterInitConfig(Application application) {
            this.application = application;
        }

        public FlutterInitConfig setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public FlutterInitConfig setInitOccasion(int initOccasion) {
            this.initOccasion = initOccasion;
            return this;
        }

        public FlutterInitConfig setMode(int mode) {
            this.mode = mode;
            return this;
        }

        public FlutterInitConfig setRouteHandler(UriRouter.RouteHandler routeHandler) {
            this.routeHandler = routeHandler;
            return this;
        }

        public FlutterInitConfig build() {
            return this;
        }
    }
}
