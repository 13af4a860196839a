package app.media;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.detail.datasdk.model.datamodel.node.DataContext;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;
import com.taobao.android.ultron.common.model.IDMComponent;

/**
 * Reads an icon button's icon, highlighted icon, text, disabled flag and a two-colour gradient,
 * using the same keys in both constructors. One constructor reads from a template mapping and the
 * other from an IDMComponent's fields. Layout height is fixed at 44, and the ratio comes from the
 * parent's ratio field.
 */
public class IconButtonComponent extends BaseIconComponent {

    public String icon;
    public String iconHighlight;
    public String text;
    public String startColor;
    public String endColor;
    /**
     * Stays false unless the source holds a disabled entry.
     */
    public boolean disabled = false;

    public IconButtonComponent(ComponentModel componentModel, DataContext dataContext) {
        super(componentModel, dataContext);
        if (componentModel.mapping == null) {
            return;
        }
        icon = componentModel.mapping.getString("icon");
        iconHighlight = componentModel.mapping.getString("iconHl");
        text = componentModel.mapping.getString("text");
        // Checking the entry first keeps getBoolean, which returns a boxed Boolean, from unboxing
        // null when the key is absent.
        if(componentModel.mapping.getString("disabled") != null) {
            disabled = componentModel.mapping.getBoolean("disabled");
        }
        // The colours sit one level down, in a colors array inside a colors object; without that
        // object, construction stops with both colours null.
        JSONObject colorMapping = componentModel.mapping.getJSONObject("colors");
        if (colorMapping == null) {
            return;
        }
        JSONArray colors = colorMapping.getJSONArray("colors");
        // Only the first two entries are used, so ["#f00","#0f0","#00f"] gives start #f00 and end
        // #0f0, while a one-entry array leaves both null.
        if (colors != null && colors.size() >= 2) {
            startColor = colors.getString(0);
            endColor = colors.getString(1);
        }
    }

    /**
     * Same parsing as the template constructor, but from the component's fields; null fields leave
     * every value at its default.
     */
    public IconButtonComponent(IDMComponent component, DataContext dataContext) {
        super(component, dataContext);
        JSONObject fields = component.getFields();
        if (fields == null) {
            return;
        }
        icon = fields.getString("icon");
        iconHighlight = fields.getString("iconHl");
        text = fields.getString("text");
        if(fields.getString("disabled") != null) {
            disabled = fields.getBoolean("disabled");
        }
        JSONObject colorMapping = fields.getJSONObject("colors");
        if (colorMapping == null) {
            return;
        }
        JSONArray colors = colorMapping.getJSONArray("colors");
        if (colors != null && colors.size() >= 2) {
            startColor = colors.getString(0);
            endColor = colors.getString(1);
        }
    }

    @Override
    public int getLayoutHeight() {
        return 44;
    }

    @Override
    public double getRatio() {
        return ratio;
    }
}
