/*
 * Builds a badge view model by copying six display properties (display type, icon, title,
 * foreground and background colors, height) out of a component's JSON. Each of the two
 * constructors takes a different component model: the ComponentModel one reads its mapping object
 * directly, while the IDMComponent one reads the payload object nested inside its fields. When
 * either source is absent, the properties keep their defaults.
 */
package app.media;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.datasdk.model.datamodel.node.DataContext;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;
import com.taobao.android.ultron.common.model.IDMComponent;

public class BadgeComponent extends ComponentBaseViewModel {
    public transient volatile static IpChange $ipChange;
    public String displayType;
    public String iconUrl;
    public String title;
    public String fgcolor;
    public int height;
    public String bgcolor;

    public BadgeComponent(ComponentModel component, DataContext context) {
        super(component, context);
        if (component != null && component.mapping != null) {
            JSONObject mapping = component.mapping;
            this.displayType = mapping.getString("displayType");
            this.iconUrl = mapping.getString("iconUrl");
            this.title = mapping.getString("title");
            this.fgcolor = mapping.getString("fgcolor");
            // getIntValue yields 0 when height is missing, so an absent height and an explicit 0
            // look the same; the string keys stay null instead.
            this.height = mapping.getIntValue("height");
            this.bgcolor = mapping.getString("bgcolor");
        }
    }

    public BadgeComponent(IDMComponent component, DataContext context) {
        super(component, context);
        if (component != null && component.getFields() != null) {
            JSONObject fields = component.getFields();
            // Only the payload sub-object is read; if fields exist but have no payload, every
            // property keeps its default (null strings, height 0).
            JSONObject jsonObject = fields.getJSONObject("payload");
            if (jsonObject != null){
                this.displayType = jsonObject.getString("displayType");
                this.iconUrl = jsonObject.getString("iconUrl");
                this.title = jsonObject.getString("title");
                this.fgcolor = jsonObject.getString("fgcolor");
                this.height = jsonObject.getIntValue("height");
                this.bgcolor = jsonObject.getString("bgcolor");
            }
        }
    }

    /**
     * Fallback for forwarded super calls with no cases, so any method name ends in an
     * InstantReloadException that reports the name and its hash code.
     */
    public static Object ipc$super(BadgeComponent self, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "tb/bvo"));
    }
}
