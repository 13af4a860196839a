/*
 * Event for a url jump that reads "url" and "params" from a JSON object. It replaces an empty or
 * missing url with "" and empty or missing params with a new JSONObject.
 */
package app.core;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;

public class UrlJumpEvent extends AbstractParam {

    public static transient volatile IpChange $ipChange;

    @Override
    public Object getParam() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ipChange.ipc$dispatch("getParam.()Ljava/lang/Object;", new Object[]{this});
        }
        // getParam gives null; the data is held only in the public url and params fields.
        return null;
    }

    public JSONObject params;
    public String url;

    public UrlJumpEvent(JSONObject json) {
        if (!TextUtils.isEmpty(json.getString("url"))) {
            this.url = json.getString("url");
        } else {
            this.url = "";
        }
        // The value is read as a string only to test for emptiness, then read again as a JSON
        // object.
        if (!TextUtils.isEmpty(json.getString("params"))) {
            this.params = json.getJSONObject("params");
        } else {
            this.params = new JSONObject();
        }
    }
}
