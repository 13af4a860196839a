/*
 * Carries an order id, given directly or read from a payload's "taoMainOrderId" entry. getParam
 * returns it unless the $ipChange hook answers. A null payload leaves the id null.
 */
package app.core;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;

public class PayEvent extends BaseEvent {
    public static transient volatile IpChange $ipChange;
    private String orderId;

    public PayEvent(String orderId) {
        this.orderId = orderId;
    }

    public PayEvent(JSONObject data) {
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
