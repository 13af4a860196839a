package android.taobao.windvane.jsbridge;

/**
 * WVPluginManager under the short name that part of the code uses for it.
 */
public class n {

    public static void a(String name, Class<? extends WVApiPlugin> plugin) {
        WVPluginManager.registerPlugin(name, plugin);
    }
}
