// Stand-in for the web container's url config (android.taobao.windvane.config.ConfigManager): which JS APIs the pages of a url may call, from the config the container downloads; none is downloaded here, so it allows no url any API.
package android.taobao.windvane.config;

public class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public boolean isUrlApiAllowed(String url, String className, String methodName) {
        return false;
    }
}
