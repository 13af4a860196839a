package app.media;

/**
 * Makes the plugin that a feed's JSON names: a new instance of the plugin registered under that
 * type in Liquid's extension map.
 */
public class PluginFactory {
    public static CellListener createPlugin(String type) {
        android.support.v4.util.ArrayMap<String, CellListener> map = Liquid.requireInstance().getExtensionMap();
        CellListener registered = map == null ? null : map.get(type);
        if (registered == null) {
            return null;
        }
        try {
            return registered.getClass().newInstance();
        } catch (Exception e) {
            return null;
        }
    }
}
