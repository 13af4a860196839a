/*
 * Pay event whose payload is an order id, given directly or read from taoMainOrderId in params,
 * staying null when params is null.
 */
package app.media;

import com.alibaba.fastjson.JSONObject;

/**
 * Description: 支付
 */
public class PayParam extends BaseEvent {

    private String orderId;
    public PayParam(String orderId) {
        this.orderId = orderId;
    }
    public PayParam(JSONObject params) {
        if (params != null){
            this.orderId = params.getString("taoMainOrderId");
        }
    }
    @Override
    public Object getParam() {
        return orderId;
    }
}
