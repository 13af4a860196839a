/*
 * Event for confirm_and_pay that keeps the whole params object, possibly null, and returns that
 * same reference as its payload.
 */
package app.media;

import com.alibaba.fastjson.JSONObject;

public class ConfirmAndPayParam extends BaseEvent {

    private JSONObject params;
    public ConfirmAndPayParam(JSONObject params) {
        this.params = params;
    }

    @Override
    public Object getParam() {
        return params;
    }
}
