package app.media;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.ultron.common.model.IDMComponent;

import java.util.Map;

/**
 * The detail components' keys and styles; the template alias map the detail start loads from its
 * assets.
 */
public class ComponentUtils {
    public static Map templateAliasMap;

    public static String getKey(IDMComponent component) {
        return component == null ? "" : component.getKey();
    }

    public static String getRuleId(IDMComponent component) {
        if (component == null || component.getFields() == null) {
            return "";
        }
        return component.getFields().getString("ruleId");
    }

    /**
     * The component's style as its fields give it.
     */
    public static JSONObject normalizeStyle(JSONObject style) {
        return style;
    }
}
