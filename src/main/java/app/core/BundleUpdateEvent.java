/*
 * Event that carries a NodeBundle in a public field and reports the fixed id 29903, unless the
 * $ipChange hook answers instead.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.sdk.model.node.NodeBundle;

public class BundleUpdateEvent extends BaseParamEvent {
    public static transient volatile IpChange $ipChange;

    public NodeBundle bundle;

    public BundleUpdateEvent() {
    }

    public BundleUpdateEvent(NodeBundle bundle) {
        this.bundle = bundle;
    }

    @Override
    public int getEventId() {
        // A non-null hook takes over the call through ipc$dispatch, and its number becomes the id.
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("getEventId.()I", new Object[]{this})).intValue();
        }
        return 29903;
    }
}
