/*
 * Wraps the main order id, read from a JSON payload's "taoMainOrderId" entry, as this event's
 * parameter. A null payload leaves the id null, and a set $ipChange hook answers getParam instead.
 */
package app.core;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;

public class CancelOrderEvent extends BaseEvent {
    public static transient volatile IpChange $ipChange;
    private String orderId;

    public CancelOrderEvent(JSONObject data) {
        if (data != null) {
            this.orderId = data.getString("taoMainOrderId");
        }
    }

    @Override
    public Object getParam() {
        IpChange change = $ipChange;
        if (change != null) {
            return change.ipc$dispatch("getParam.()Ljava/lang/Object;", new Object[]{this});
        }
        return this.orderId;
    }
}
