package app.core;

import android.content.Context;

import com.alibaba.android.ultron.trade.data.request.TradeRequestParams;
import com.alibaba.android.ultron.trade.data.request.TradeRequester;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.ultron.common.model.IDMComponent;

import java.util.Map;

/**
 * The purchase page's linkage request: sends the component the buyer changed (the trigger), with
 * its fields and the page's linkage, for the page's new state.
 */
public class AdjustOrderRequester extends TradeRequester {

    private IDMComponent trigger;

    public AdjustOrderRequester(TradeDataManager manager, Context context, TradeRequestParams params) {
        super(manager, context, params);
    }

    public void setTriggerComponent(IDMComponent trigger) {
        this.trigger = trigger;
    }

    @Override
    protected Map<String, String> requestData(ComponentData data) {
        Map<String, String> body = super.requestData(data);
        JSONObject params = new JSONObject();
        if (trigger != null) {
            params.put("operator", trigger.getKey());
            JSONObject changed = new JSONObject();
            changed.put(trigger.getKey(), trigger.getFields());
            params.put("data", changed);
        }
        if (data != null && data.getData() != null) {
            params.put("linkage", data.getData().get("linkage"));
        }
        body.put("params", params.toJSONString());
        return body;
    }
}
