package app.core;

import android.text.TextUtils;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;

public final class CartConfigLookup {
    public static transient volatile IpChange $ipChange;

    /**
     * The key may first be remapped through the default string map. A non-empty mapped value
     * replaces the key before the "ali_cart" lookup. Returns null for an empty key or when either
     * map is missing.
     */
    public static HashMap<String, Object> getConfigMap(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (HashMap) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ljava/util/HashMap;", new Object[]{str});
        } else if (TextUtils.isEmpty(str)) {
            return null;
        } else {
            String str2 = "";
            if (ConfigManager4.getInstance().getDefaultStringMap() != null) {
                str2 = ConfigManager4.getInstance().getDefaultStringMap().get(str);
            }
            if (!TextUtils.isEmpty(str2)) {
                str = str2;
            }
            HashMap<String, HashMap<String, Object>> defaultItems = ConfigManager4.getInstance().getDefaultItems("ali_cart");
            if (defaultItems != null) {
                return defaultItems.get(str);
            }
            return null;
        }
    }

    /**
     * Returns null when the group or the key is absent; otherwise String.valueOf of the stored
     * value.
     */
    public static String getConfigValue(String str, String str2) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{str, str2});
        }
        HashMap<String, Object> configMap = getConfigMap(str);
        if (configMap != null) {
            Object obj = configMap.get(str2);
            if (obj != null) {
                return String.valueOf(obj);
            }
            return null;
        }
        return null;
    }

    /**
     * Applies the cart's visual style registered under the key to the view.
     */
    public static void exposeView(View view, String str) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/view/View;Ljava/lang/String;)V", new Object[]{view, str});
        } else {
            app.media.ViewIdBinder.bind(view, str);
        }
    }
}
