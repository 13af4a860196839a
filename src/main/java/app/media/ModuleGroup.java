/*
 * Parses one group object from the module configuration into its display fields and a map of
 * panels built by ModulePanel.parseInto. The private constructor leaves fromJson as the only entry
 * point.
 */
package app.media;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ModuleGroup extends JsonWrapper {
    public static final String CATEGORY_DEFAULT = "default";

    public static final String PROPERTY_SHOW_NAME = "name";

    public static final String PROPERTY_GROUP_NAME = "group";

    public static final String PROPERTY_CATEGORY = "category";
    public static final String PROPERTY_ICON = "icon";

    public static final String PROPERTY_SHOW_TYPE = "showType";
    public static final String PROPERTY_AUTOSHOW_TYPE = "autoShowType";

    public final String name;
    public final String group;
    public final String category;
    public final String showType;
    public final String autoShowType;

    /**
     * Keyed by panel type; a later panel of the same type replaces an earlier one.
     */
    private final HashMap<String, ModulePanel> panels = new HashMap<String, ModulePanel>();

    /**
     * optString gives an empty string for missing keys, so no field is null.
     */
    private ModuleGroup(JSONObject json) {
        super(json);
        name = json.optString(PROPERTY_SHOW_NAME);
        group = json.optString(PROPERTY_GROUP_NAME);
        category = json.optString(PROPERTY_CATEGORY);
        showType = json.optString(PROPERTY_SHOW_TYPE);
        autoShowType = json.optString(PROPERTY_AUTOSHOW_TYPE);
    }

    /**
     * Null input gives null; a missing modules array leaves the panel map empty.
     */
    public static ModuleGroup fromJson(JSONObject module) {
        if (null == module) {
            return null;
        }

        JSONArray modules = module.optJSONArray("modules");

        ModuleGroup group = new ModuleGroup(module);
        if (null != modules) {
            ModulePanel.parseInto(modules, group.panels);
        }
        return group;
    }

}
