/*
 * Event holding one url, read from a JSON object's "url" key and returned by getParam. A null
 * object or a missing key leaves the url null.
 */
package app.core;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;

public class UrlEvent extends BaseEvent {

    public static transient volatile IpChange $ipChange;

    @Override
    public Object getParam() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ipChange.ipc$dispatch("getParam.()Ljava/lang/Object;", new Object[]{this});
        }
        return this.url;
    }

    private String url;

    public UrlEvent(JSONObject json) {
        if (json != null) {
            this.url = json.getString("url");
        }
    }
}
