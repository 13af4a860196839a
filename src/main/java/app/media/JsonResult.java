/*
 * Wraps a string for return as JSON: if it parses as a JSON object, its fields are kept, and the
 * raw string is always added under "data".
 */
package app.media;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class JsonResult {

    private String data;

    public void setData(String data) {
        this.data = data;
    }

    public String toJsonString() {
        JSONObject result;
        try {
            result = JSON.parseObject(data);
        } catch (Exception e) {
            result = new JSONObject();
        }
        // Example: data {"a":1} gives {"a":1,"data":"{\"a\":1}"}, and text "abc" that fails to
        // parse gives {"data":"abc"}.
        if (result == null) {
            result = new JSONObject();
        }
        result.put("data", data);
        return result.toString();
    }
}
