package app.core;

import android.content.Context;

import com.alibaba.android.ultron.trade.data.request.TradeRequestParams;
import com.alibaba.android.ultron.trade.data.request.TradeRequester;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.ultron.common.model.IDMComponent;

import java.util.Map;

/**
 * The purchase page's submit request: sends every component's fields, by key, with the page's
 * linkage, to create the order.
 */
public class CreateOrderRequester extends TradeRequester {

    public CreateOrderRequester(TradeDataManager manager, Context context, TradeRequestParams params) {
        super(manager, context, params);
    }

    @Override
    protected Map<String, String> requestData(ComponentData data) {
        Map<String, String> body = super.requestData(data);
        JSONObject params = new JSONObject();
        JSONObject fields = new JSONObject();
        if (data != null) {
            for (IDMComponent component : data.getComponents()) {
                fields.put(component.getKey(), component.getFields());
            }
            if (data.getData() != null) {
                params.put("linkage", data.getData().get("linkage"));
            }
        }
        params.put("data", fields);
        body.put("params", params.toJSONString());
        return body;
    }
}
