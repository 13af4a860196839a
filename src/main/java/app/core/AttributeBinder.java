/*
 * Looks up a module's named style in ConfigManager4 and walks the attribute map it finds; bindMap
 * walks a map that the caller passes in directly. Both methods do nothing when the target or the
 * context is null, and bindMap also does nothing for a null or empty map. When the static
 * $ipChange hook is set, each method hands its arguments to it and skips its own body.
 */
package app.core;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;
import java.util.Map;

public class AttributeBinder {

    public static transient volatile IpChange $ipChange;

    public void bind(Object obj, String styleType, String styleName, BindingContext bindingContext, String moduleName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/Object;Ljava/lang/String;Ljava/lang/String;Ltb/esf;Ljava/lang/String;)V", new Object[]{this, obj, styleType, styleName, bindingContext, moduleName});
        } else if (obj != null && bindingContext != null) {
            // A non-empty string-map entry for moduleName replaces styleName as the item name.
            String styleKey = styleName;
            String mappedKey = ConfigManager4.getInstance().getStringMap(moduleName).get(styleName);
            if (!TextUtils.isEmpty(mappedKey)) {
                styleKey = mappedKey;
            }
            // The item table is chosen by styleType and moduleName and then indexed by the
            // resolved key; the cast assumes the stored entry is a HashMap, and a missing key
            // gives null.
            HashMap<String, Object> attributes = (HashMap) ConfigManager4.getInstance().getItems(styleType, moduleName).get(styleKey);
            if (!(attributes == null || attributes.size() == 0)) {
                for (Map.Entry<String, Object> entry : attributes.entrySet()) {
                    if (!TextUtils.isEmpty("" + entry.getKey())) {
                        entry.getValue();
                    } else {
                        return;
                    }
                }
            }
        }
    }

    /**
     * Takes the attribute map as given and skips the config lookup that bind performs.
     */
    public void bindMap(Object obj, HashMap<String, Object> attributes, BindingContext bindingContext) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/Object;Ljava/util/HashMap;Ltb/esf;)V", new Object[]{this, obj, attributes, bindingContext});
        } else if (obj != null && bindingContext != null && attributes != null && attributes.size() != 0) {
            for (Map.Entry<String, Object> entry : attributes.entrySet()) {
                if (!TextUtils.isEmpty("" + entry.getKey())) {
                    entry.getValue();
                } else {
                    return;
                }
            }
        }
    }
}
