/*
 * Looks up string and boolean settings in a remote config namespace, falling back to the app's
 * resource values. The key is the resource's entry name, so a resource id maps to the config key
 * with the same name. Only an empty or missing config value falls back to the resource.
 */
package app.media;

import android.text.TextUtils;

public class ConfigStringResolver {
    public static final String DEFAULT_ORANGE_NAME_SPACE = "community_photo_browser";

    public static String getString2(int id) {
        return getStringFromNamespace(id, ConfigStringResolver.DEFAULT_ORANGE_NAME_SPACE);
    }

    public static String getStringFromNamespace(int id, String orangeNameSpace) {
        String orangePath = getOrangeValueByName(id, orangeNameSpace);
        if (TextUtils.isEmpty(orangePath)) {
            // Falls back to the compiled resource when the namespace is empty, no resolver is
            // registered, or the resolver returns an empty value.
            return Services2.getAppEnv().getApplication().getResources().getString(id);
        } else {
            return orangePath;
        }
    }


    public static boolean getBoolean2(int id) {
        return getBooleanFromNamespace(id, DEFAULT_ORANGE_NAME_SPACE);
    }

    public static boolean getBooleanFromNamespace(int id, String orangeNameSpace) {
        String orangePath = getOrangeValueByName(id, orangeNameSpace);
        if (TextUtils.isEmpty(orangePath)) {
            return Services2.getAppEnv().getApplication().getResources().getBoolean(id);
        } else {
            // Only the exact lowercase text "true" counts as true. Any other non-empty config
            // value, including "TRUE" or "1", gives false without consulting the resource.
            return "true".equals(orangePath);
        }
    }


    private static String getOrangeValueByName(int id, String orangeNameSpace) {
        String value = "";
        // An empty namespace skips the lookup and returns "", which makes callers use the resource
        // value.
        if (TextUtils.isEmpty(orangeNameSpace)) {
            return value;
        }
        String key = Services2.getAppEnv().getApplication().getResources().getResourceEntryName(id);
        value = getOrangeConfig(orangeNameSpace, key, value);
        return value;
    }


    private static String getOrangeConfig(String namespace, String keyIn, String keyDefault) {
        // The empty default passed in is what reaches callers when no resolver exists, and that
        // triggers the resource fallback.
        return Services2.getStringResolver() == null ? keyDefault : Services2.getStringResolver().resolve(namespace, keyIn, keyDefault);
    }
}
