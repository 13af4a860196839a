package app.media;

import com.alibaba.fastjson.JSONObject;

/** The buy button's tap on the detail page, with its action's params (a key and its value). */
public class BuyNowEvent extends BaseEvent {
    public JSONObject params;

    public BuyNowEvent(JSONObject params) {
        this.params = params;
    }

    public String getKey() {
        return params != null ? params.getString("key") : null;
    }

    public String getValue() {
        return params != null ? params.getString("value") : null;
    }

    @Override
    public Object getParam() {
        return params;
    }
}
