/*
 * Carries a URL, either read from a payload's "url" entry or given directly, and returns it from
 * getParam unless the $ipChange hook answers. A null payload or a null string leaves the URL null.
 */
package app.core;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;

public class OpenUrlEvent extends BaseEvent {
    public static transient volatile IpChange $ipChange;
    private String url;

    public OpenUrlEvent(JSONObject data) {
        if (data != null) {
            this.url = data.getString("url");
        }
    }

    public OpenUrlEvent(String url) {
        this.url = url;
    }

    @Override
    public Object getParam() {
        IpChange change = $ipChange;
        if (change != null) {
            return change.ipc$dispatch("getParam.()Ljava/lang/Object;", new Object[]{this});
        }
        return this.url;
    }
}
