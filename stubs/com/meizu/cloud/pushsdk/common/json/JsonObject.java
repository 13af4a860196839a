// Stand-in for the Meizu push SDK's JSON object (com.meizu.cloud.pushsdk.common.json.JsonObject): named values, in order, written as JSON text.
package com.meizu.cloud.pushsdk.common.json;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class JsonObject {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public JsonObject put(String name, Object value) {
        values.put(name, value);
        return this;
    }

    @Override
    public String toString() {
        return new JSONObject(values).toString();
    }
}
