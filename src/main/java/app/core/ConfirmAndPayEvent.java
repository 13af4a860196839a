/*
 * Keeps a whole JSON payload by reference, possibly null, as the event parameter. getParam returns
 * it unless the $ipChange hook is set and answers instead.
 */
package app.core;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;

public class ConfirmAndPayEvent extends BaseEvent {
    public static transient volatile IpChange $ipChange;
    private JSONObject params;

    public ConfirmAndPayEvent(JSONObject data) {
        this.params = data;
    }

    @Override
    public Object getParam() {
        IpChange change = $ipChange;
        if (change != null) {
            return change.ipc$dispatch("getParam.()Ljava/lang/Object;", new Object[]{this});
        }
        return this.params;
    }
}
