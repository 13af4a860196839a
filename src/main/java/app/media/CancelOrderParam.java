/*
 * Holds the order id of a cancel-order event, taken from the taoMainOrderId field of params, or
 * null when params is null.
 */
package app.media;

import com.alibaba.fastjson.JSONObject;

/**
 * Description: 取消订单
 */
public class CancelOrderParam extends BaseEvent {

    private String orderId;
    public CancelOrderParam(JSONObject params) {
        if (params != null){
            this.orderId = params.getString("taoMainOrderId");
        }
    }

    @Override
    public Object getParam() {
        return orderId;
    }
}
