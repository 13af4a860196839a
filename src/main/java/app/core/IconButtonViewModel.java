/*
 * Icon button view model that, when built, copies its display fields from either a
 * ComponentModel's mapping or an IDMComponent's fields. These are the icon, the highlighted icon,
 * the text, a disabled flag and a two-colour gradient, and both constructors apply the same rules.
 * Its layout height is fixed at 44, and its ratio is the one held by its base class.
 */
package app.core;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.datasdk.model.datamodel.node.DataContext;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;
import com.taobao.android.ultron.common.model.IDMComponent;

public class IconButtonViewModel extends app.media.BaseIconComponent {
    public static transient volatile IpChange $ipChange;

    public String icon, iconHighlight, text, startColor, endColor;

    /**
     * Stays false unless the source has a "disabled" entry.
     */
    public boolean disabled = false;

    public IconButtonViewModel(ComponentModel componentModel, DataContext nodeModel) {
        super(componentModel, nodeModel);
        if (componentModel.mapping != null) {
            icon = componentModel.mapping.getString("icon");
            iconHighlight = componentModel.mapping.getString("iconHl");
            text = componentModel.mapping.getString("text");
            // Checking the string first skips a missing key rather than unboxing a null Boolean,
            // which would throw.
            if (componentModel.mapping.getString("disabled") != null) {
                disabled = componentModel.mapping.getBoolean("disabled");
            }

            JSONObject colors = componentModel.mapping.getJSONObject("colors");
            if (colors != null) {
                // The colours sit in an array named "colors" nested inside an object also named
                // "colors". With ["red","blue","green"], startColor is "red", endColor is "blue"
                // and the third entry is ignored; a single entry leaves both null.
                JSONArray colorArray = colors.getJSONArray("colors");
                if (colorArray != null && colorArray.size() >= 2) {
                    startColor = colorArray.getString(0);
                    endColor = colorArray.getString(1);
                }
            }
        }
    }

    public IconButtonViewModel(IDMComponent component, DataContext nodeModel) {
        super(component, nodeModel);
        JSONObject fields = component.getFields();
        // A null fields object leaves every field at its default.
        if (fields != null) {
            icon = fields.getString("icon");
            iconHighlight = fields.getString("iconHl");
            text = fields.getString("text");
            if (fields.getString("disabled") != null) {
                disabled = fields.getBoolean("disabled");
            }

            JSONObject colors = fields.getJSONObject("colors");
            if (colors != null) {
                JSONArray colorArray = colors.getJSONArray("colors");
                if (colorArray != null && colorArray.size() >= 2) {
                    startColor = colorArray.getString(0);
                    endColor = colorArray.getString(1);
                }
            }
        }
    }

    @Override
    public double getRatio() {
        IpChange ipChange = $ipChange;
        // Returns the inherited ratio unchanged unless the hook answers instead.
        return ipChange != null ? ((Number) ipChange.ipc$dispatch("c.()D", new Object[]{this})).doubleValue() : ratio;
    }

    @Override
    public int getLayoutHeight() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Number) ipChange.ipc$dispatch("d.()I", new Object[]{this})).intValue() : 44;
    }
}
