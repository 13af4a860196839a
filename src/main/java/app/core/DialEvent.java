/*
 * Exposes a phone number read from the payload's "phone" entry, both as a public field and through
 * getParam. A null payload leaves it null, and a set $ipChange hook overrides getParam.
 */
package app.core;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;

public class DialEvent extends BaseEvent {
    public static transient volatile IpChange $ipChange;
    public String phone;

    public DialEvent(JSONObject data) {
        if (data != null) {
            this.phone = data.getString("phone");
        }
    }

    @Override
    public Object getParam() {
        IpChange change = $ipChange;
        if (change != null) {
            return change.ipc$dispatch("getParam.()Ljava/lang/Object;", new Object[]{this});
        }
        return this.phone;
    }
}
