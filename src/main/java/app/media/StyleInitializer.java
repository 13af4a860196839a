/*
 * Installs a new OrangeStyleProvider in RemoteConfig and fetches the config once so the styles are
 * loaded.
 */
package app.media;

public class StyleInitializer {
    public static void init() {
        RemoteConfig.setProvider(new OrangeStyleProvider());
        RemoteConfig.getConfig();
    }
}
