/*
 * Event carrying the item id read from a NodeBundle, with the fixed id 29914 unless $ipChange
 * answers instead.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.sdk.model.node.NodeBundle;
import com.taobao.android.trade.event.Event;

public class ItemIdEvent implements Event {
    public static transient volatile IpChange $ipChange;
    private String itemId;

    public ItemIdEvent(NodeBundle nodeBundle) {
        // Leaves itemId null when the bundle or its item node is null, so getParam then returns
        // null.
        if (nodeBundle != null && nodeBundle.itemNode != null) {
            this.itemId = nodeBundle.itemNode.itemId;
        }
    }

    @Override
    public int getEventId() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Number) ipChange.ipc$dispatch("getEventId.()I", new Object[]{this})).intValue() : 29914;
    }

    @Override
    public Object getParam() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ipChange.ipc$dispatch("getParam.()Ljava/lang/Object;", new Object[]{this}) : this.itemId;
    }
}
