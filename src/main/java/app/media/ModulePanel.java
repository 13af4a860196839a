/*
 * Parses entries of a group's modules array into panels holding a name and a type.
 */
package app.media;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ModulePanel extends JsonWrapper {
    // 是否自动拉起
    public static final String PROPERTY_IS_AUTOSHOW = "autoshow";
    // 是否可编辑
    public static final String PROPERTY_IS_EDITABLE = "editable";

    public final String name;
    public final String type;

    /**
     * Entries that are not JSON objects are skipped; each panel is stored under its type, so
     * duplicates overwrite and a missing type maps to the empty string.
     */
    public static void parseInto(JSONArray modules, HashMap<String, ModulePanel> ret) {
        if (null == modules) {
            return;
        }
        for (int i = 0; i < modules.length(); i++) {
            JSONObject json = modules.optJSONObject(i);
            ModulePanel panel = fromJson(json);
            if (null == panel) {
                continue;
            }
            ret.put(panel.type, panel);
        }
    }

    /**
     * Null entries give null so parseInto can skip them.
     */
    private static ModulePanel fromJson(JSONObject json) {
        if (null == json) {
            return null;
        }
        return new ModulePanel(json);
    }

    private ModulePanel(JSONObject json) {
        super(json);
        name = json.optString("name");
        type = json.optString("type");
    }
}
