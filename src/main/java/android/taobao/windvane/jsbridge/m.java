package android.taobao.windvane.jsbridge;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The result of one JS call: its fields are collected with a(key, value) and sent to the page
 * as one JSON object.
 */
public class m {

    protected final JSONObject json = new JSONObject();

    public void a(String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            // a null key is left out
        }
    }

    public String toJsonString() {
        return json.toString();
    }
}
