/*
 * Static pass-throughs to the ConfigRegistry singleton that look up, check for and remove a
 * configuration by its tag.
 */
package app.media;

public abstract class ConfigManager2 {

    ///////////////////////////////////////////////////
    //                  Function
    ///////////////////////////////////////////////////

    public static ConfigHandler get(String tag) {
        return ConfigRegistry.getInstance().get(tag);
    }

    public static boolean contains(String tag) {
        return ConfigRegistry.getInstance().contains(tag);
    }

    public static void remove(String tag) {
        ConfigRegistry.getInstance().remove(tag);
    }

}
