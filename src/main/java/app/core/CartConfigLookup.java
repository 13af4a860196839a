/*
 * Resolves cart settings from ConfigManager4's "ali_cart" default items. getConfigMap maps a key
 * through the default string map as an alias, then fetches that group's map. getConfigValue reads
 * one entry from that map as a string. exposeView only hands the view to ViewIdBinder.
 */
package app.core;

import android.text.TextUtils;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;

public final class CartConfigLookup {
    public static transient volatile IpChange $ipChange;

    public static HashMap<String, Object> getConfigMap(String key) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (HashMap) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ljava/util/HashMap;", new Object[]{key});
        } else if (TextUtils.isEmpty(key)) {
            return null;
        } else {
            // Alias lookup: if the default string map yields a non-empty value for key, that value
            // replaces key. Otherwise the given key is used unchanged, as for a key with no alias.
            String mappedKey = "";
            if (ConfigManager4.getInstance().getDefaultStringMap() != null) {
                mappedKey = ConfigManager4.getInstance().getDefaultStringMap().get(key);
            }
            if (!TextUtils.isEmpty(mappedKey)) {
                key = mappedKey;
            }
            // Null is returned when the items for "ali_cart" are missing or when no group matches
            // the resolved key.
            HashMap<String, HashMap<String, Object>> defaultItems = ConfigManager4.getInstance().getDefaultItems("ali_cart");
            if (defaultItems != null) {
                return defaultItems.get(key);
            }
            return null;
        }
    }

    public static String getConfigValue(String group, String key) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{group, key});
        }
        // A null or empty group yields a null map and so a null result.
        HashMap<String, Object> configMap = getConfigMap(group);
        if (configMap != null) {
            Object value = configMap.get(key);
            if (value != null) {
                // Non-string values are stringified, e.g. an Integer 3 gives "3"; a missing key
                // gives null rather than an empty string.
                return String.valueOf(value);
            }
            return null;
        }
        return null;
    }

    /**
     * Applies the cart's visual style registered under the key to the view.
     */
    public static void exposeView(View view, String namespace) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/view/View;Ljava/lang/String;)V", new Object[]{view, namespace});
        } else {
            // Both arguments go through unchanged, and no config lookup happens here.
            app.media.ViewIdBinder.bind(view, namespace);
        }
    }
}
