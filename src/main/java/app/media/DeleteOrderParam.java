/*
 * Delete-order event holding the taoMainOrderId from params; with null params the id, and so the
 * payload, stays null.
 */
package app.media;

import com.alibaba.fastjson.JSONObject;

/**
 * Description: 删除订单
 */
public class DeleteOrderParam extends BaseEvent {

    private String orderId;
    public DeleteOrderParam(JSONObject params) {
        if (params != null){
            this.orderId = params.getString("taoMainOrderId");
        }
    }

    @Override
    public Object getParam() {
        return orderId;
    }
}
