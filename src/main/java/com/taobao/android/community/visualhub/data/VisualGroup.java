/*
 * Holds one group's styles and name mappings and prepares them for lookup. parseData first has
 * each VisualStyle resolve its own attributes. It then copies the mappings into a new map, turning
 * values that StyleReference recognizes as references into StyleReference objects, and registers
 * that map with VisualStyleManager under the given namespace. getStyle and getStylesOriginJson
 * read only the styles map and return null when it, or the requested id, is absent.
 */
package com.taobao.android.community.visualhub.data;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.media.StyleReference;
import app.media.VisualStyleManager;

public class VisualGroup implements Serializable {
    public static volatile transient IpChange $ipChange;

    /**
     * Keyed by style id; getStyle reads it and getStylesOriginJson serializes it.
     */
    public HashMap<String, VisualStyle> styles;
    public HashMap<String, String> mappings;
    public String gid;

    public void parseData(String namespace) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (styles != null) {
                // Styles are parsed first, so each one resolves its references against
                // VisualStyleManager's namespaces as they stand before this group's mappings are
                // added below.
                for (Map.Entry<String, VisualStyle> styleItem : styles.entrySet()) {
                    if (styleItem != null) {
                        styleItem.getValue().parseData();
                    }
                }
            }
            // When mappings is null, this group registers nothing with VisualStyleManager for the
            // namespace.
            if (mappings != null) {
                Iterator<Map.Entry<String, String>> mItr = mappings.entrySet().iterator();
                HashMap<String, Object> mappingsMap = new HashMap<>();
                Map.Entry<String, String> mappingsItem;
                String value;
                StyleReference styleReference;
                while (mItr.hasNext()) {
                    mappingsItem = mItr.next();
                    if (mappingsItem != null) {
                        value = mappingsItem.getValue();
                        // Reference values become StyleReference objects and all other values stay
                        // as their original String, so the map passed to putStyles mixes both
                        // types.
                        if (StyleReference.isReference(value)) {
                            styleReference = new StyleReference(value);
                            mappingsMap.put(mappingsItem.getKey(), styleReference);
                        } else {
                            mappingsMap.put(mappingsItem.getKey(), value);
                        }
                    }
                }
                VisualStyleManager.getInstance().putStyles(namespace, mappingsMap);
            }
            return;
        }
        ipChange.ipc$dispatch("parseData.(Ljava/lang/String;)V", new Object[]{this, namespace});
    }

    public VisualStyle getStyle(String sid) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (sid != null && styles != null) {
                return styles.get(sid);
            }
            return null;
        }
        return (VisualStyle) ipChange.ipc$dispatch("getStyle.(Ljava/lang/String;)Lcom/taobao/android/community/visualhub/data/VisualStyle;", new Object[]{this, sid});
    }

    public String getStylesOriginJson() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (styles == null) {
                return null;
            }
            // fastjson serializes the current public fields of each VisualStyle, so expressions
            // and parsedAttributes appear only after parseData has filled them.
            return JSONObject.toJSONString(styles);
        }
        return (String) ipChange.ipc$dispatch("getStylesOriginJson.()Ljava/lang/String;", new Object[]{this});
    }
}
