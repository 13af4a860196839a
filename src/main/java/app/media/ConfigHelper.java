/*
 * Static entry points for the configuration held under "_default_config_tag". configure() forwards
 * to a handler fetched from the registry and cached, and hasDefaultConfig() only checks whether
 * that tag is registered.
 */
package app.media;

import android.content.Context;

public abstract class ConfigHelper {

    ///////////////////////////////////////////////////
    //                   Field
    ///////////////////////////////////////////////////

    private static ConfigHandler handler;

    ///////////////////////////////////////////////////
    //                  Function
    ///////////////////////////////////////////////////

    @Deprecated
    public static void configure(Context context, String collectURL, String businessInfo) {
        // While the default tag is not registered, getHandler returns null and configure does
        // nothing. The lookup is tried again on the next call, and once found the handler is
        // cached for good.
        if (null != getHandler()) {
            handler.setConfig(context, collectURL, businessInfo);
        }
    }

    public static boolean hasDefaultConfig() {
        return ConfigManager2.contains("_default_config_tag");
    }

    private static synchronized ConfigHandler getHandler() {
        if (handler == null) {
            handler = ConfigManager2.get("_default_config_tag");
        }
        return handler;
    }
}
