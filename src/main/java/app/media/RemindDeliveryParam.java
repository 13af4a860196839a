/*
 * Event for remind_delivery holding the taoMainOrderId from params; its payload is null when
 * params is null.
 */
package app.media;

import com.alibaba.fastjson.JSONObject;

public class RemindDeliveryParam extends BaseEvent {

    private String orderId;
    public RemindDeliveryParam(JSONObject params) {
        if (params != null){
            this.orderId = params.getString("taoMainOrderId");
        }
    }

    @Override
    public Object getParam() {
        return orderId;
    }
}
