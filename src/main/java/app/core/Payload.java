/*
 * Holds one raw string and turns it into JSON text. The result keeps the string's own fields when
 * it parses as an object, and adds the raw text under "data"; WvCallbacks sends that text back as
 * a bridge reply.
 */
package app.core;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;

public class Payload {

    public static transient volatile IpChange $ipChange;

    private String payload;

    public void setPayload(String payload) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, payload});
        } else {
            this.payload = payload;
        }
    }

    public String toJson() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a.()Ljava/lang/String;", new Object[]{this});
        }
        JSONObject jsonObject;
        try {
            // Text that does not parse falls back to an empty object, and so does a null parse
            // result.
            jsonObject = JSON.parseObject(this.payload);
        } catch (Exception e) {
            jsonObject = new JSONObject();
        }
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // The raw text is added under "data" whether or not it parsed, replacing any "data" key it
        // had. For example, payload {"a":1} yields an object with a=1 and data set to the string
        // {"a":1}.
        jsonObject.put("data", (Object) this.payload);
        return jsonObject.toString();
    }
}
