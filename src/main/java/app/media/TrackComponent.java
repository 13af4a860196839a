/*
 * Captures the tracking identifiers itemId, userId, from and shopId from a component's JSON as
 * plain strings. The ComponentModel constructor reads them from mapping, and the IDMComponent one
 * reads them from the payload object inside fields. A missing key, or a missing source object,
 * leaves the matching field null.
 */
package app.media;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.datasdk.model.datamodel.node.DataContext;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;
import com.taobao.android.ultron.common.model.IDMComponent;

public class TrackComponent extends ComponentBaseViewModel {
    public transient volatile static IpChange $ipChange;
    public String shopId;
    public String userId;
    public String itemId;
    public String from;

    public TrackComponent(ComponentModel component, DataContext context) {
        super(component, context);
        if (component != null && component.mapping != null) {
            JSONObject mapping = component.mapping;
            this.itemId = mapping.getString("itemId");
            this.userId = mapping.getString("userId");
            this.from = mapping.getString("from");
            this.shopId = mapping.getString("shopId");
        }
    }

    public TrackComponent(IDMComponent component, DataContext context) {
        super(component, context);
        // Both the fields object and its payload must be present; otherwise no identifier is read
        // and all four stay null.
        if (component != null && component.getFields() != null) {
            JSONObject fields = component.getFields();
            JSONObject jsonObject = fields.getJSONObject("payload");
            if (jsonObject != null) {
                this.itemId = jsonObject.getString("itemId");
                this.userId = jsonObject.getString("userId");
                this.from = jsonObject.getString("from");
                this.shopId = jsonObject.getString("shopId");
            }
        }
    }

    /**
     * Has no cases, so any forwarded super call ends in an InstantReloadException that reports the
     * method name and its hash code.
     */
    public static Object ipc$super(TrackComponent self, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "tb/bvm"));
    }
}
