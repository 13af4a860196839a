/*
 * Holds the text to copy, read from the payload's "value" entry; it is null for a null payload or
 * a missing key. getParam returns it unless the $ipChange hook answers.
 */
package app.core;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;

public class CopyEvent extends BaseEvent {
    public static transient volatile IpChange $ipChange;
    private String copyText;

    public CopyEvent(JSONObject data) {
        if (data != null) {
            this.copyText = data.getString("value");
        }
    }

    @Override
    public Object getParam() {
        IpChange change = $ipChange;
        if (change != null) {
            return change.ipc$dispatch("getParam.()Ljava/lang/Object;", new Object[]{this});
        }
        return this.copyText;
    }
}
