/*
 * Extends the SDK's bundle component for nodes tagged "bundlev2", adding a selection flag kept in
 * memory and a title read from the node's fields. ComponentListUtil treats instances of this class
 * as the group headers in the flat component list. With $ipChange set, each method forwards to
 * ipc$dispatch instead of running its body.
 */
package app.media;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;

/**
 * The superclass is written fully qualified because this class reuses its simple name in the same
 * package.
 */
public class BundleComponent extends com.taobao.wireless.trade.mcart.sdk.co.biz.BundleComponent {
    /**
     * Held only on this object and never written into its fields, so it starts false and is not carried in
     * the node's JSON. ItemComponent2 keeps its "checked" state in its fields instead.
     */
    private boolean selected;

    public static transient volatile IpChange $ipChange;

    public BundleComponent(JSONObject object, CartFrom cartFrom) {
        super(object, cartFrom);
    }

    public void setSelected(boolean selected) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            this.selected = selected;
            return;
        }
        ipChange.ipc$dispatch("a.(Z)V", new Object[]{this, new Boolean(selected)});
    }

    public boolean isSelected() {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            return this.selected;
        }
        return ((Boolean) ipChange.ipc$dispatch("a.()Z", new Object[]{this})).booleanValue();
    }

    public String getTitle() {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            // Returns null when the node has no "title" key.
            return this.fields.getString("title");
        }
        return (String) ipChange.ipc$dispatch("b.()Ljava/lang/String;", new Object[]{this});
    }

    public static Object ipc$super(BundleComponent bundleComponent, String name, Object... args) throws InstantReloadException {
        // Always throws; no method name is handled here.
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "tb/dvn"));
    }
}
