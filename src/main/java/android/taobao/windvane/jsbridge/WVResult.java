package android.taobao.windvane.jsbridge;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * The result of one JS call: its outcome code ("ret") and the fields collected for the page,
 * sent as one JSON object.
 */
public class WVResult {

    public static final WVResult RET_SUCCESS = new WVResult();

    static {
        RET_SUCCESS.a();
    }

    private final JSONObject json = new JSONObject();

    /** Marks the call as succeeded. */
    public void a() {
        a("ret", "HY_SUCCESS");
    }

    public void a(String key, Object value) {
        try {
            // A fastjson object or array goes in as JSON, not as its text.
            json.put(key, value instanceof com.alibaba.fastjson.JSON ? new JSONTokener(value.toString()).nextValue() : value);
        } catch (JSONException e) {
            // a null key is left out
        }
    }

    /** setResult under its short name. */
    public void a(String ret) {
        setResult(ret);
    }

    /** Sets the call's outcome code, e.g. "HY_FAILED". */
    public void setResult(String ret) {
        a("ret", ret);
    }

    public void setData(JSONObject data) {
        a(data);
    }

    public void addData(String key, String value) {
        a(key, value);
    }

    /** Adds each field of data to the result (its data, under the short name). */
    public void a(JSONObject data) {
        java.util.Iterator<String> keys = data.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            a(key, data.opt(key));
        }
    }

    /** toJsonString under its short name. */
    public String b() {
        return toJsonString();
    }

    public String toJsonString() {
        return json.toString();
    }
}
