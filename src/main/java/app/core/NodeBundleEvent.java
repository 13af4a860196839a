/*
 * Event that wraps a NodeBundle in a public field under id 20801; it carries the same payload as
 * BundleUpdateEvent but has a different id.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.sdk.model.node.NodeBundle;

public class NodeBundleEvent extends BaseParamEvent {
    public static transient volatile IpChange $ipChange;

    public NodeBundle bundle;

    public NodeBundleEvent() {
    }

    public NodeBundleEvent(NodeBundle bundle) {
        this.bundle = bundle;
    }

    @Override
    public int getEventId() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("getEventId.()I", new Object[]{this})).intValue();
        }
        return 20801;
    }
}
