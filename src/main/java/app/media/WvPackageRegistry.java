package app.media;

/**
 * Holds the offline-package settings that the web container was started with.
 */
public class WvPackageRegistry {

    private static WindVaneAppConfig config;

    public static void registerWvPackageAppConfig(WindVaneAppConfig appConfig) {
        config = appConfig;
    }

    public static WindVaneAppConfig getWvPackageAppConfig() {
        return config;
    }
}
