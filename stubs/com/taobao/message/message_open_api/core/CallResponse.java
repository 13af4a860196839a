// Stand-in for com.taobao.message.message_open_api.core.CallResponse, a class that the first commit uses and holds in no file of its package, written from its callers: What a script's callback receives from an open API call: a value (next), an error or the end.
package com.taobao.message.message_open_api.core;

import java.util.HashMap;
import java.util.Map;

/**
 * What a script's callback receives from an open API call: a value (next), an error or the end.
 */
public class CallResponse {
    public static final String KEY_TYPE = "type";
    public static final String KEY_DATA = "data";
    public static final String KEY_ERR_CODE = "errCode";
    public static final String KEY_ERR_MSG = "errMsg";

    public static Map<String, Object> next(Object value) {
        Map<String, Object> response = type("next");
        response.put(KEY_DATA, value);
        return response;
    }

    public static Map<String, Object> error(String errCode, String errMsg) {
        Map<String, Object> response = type("error");
        response.put(KEY_ERR_CODE, errCode);
        response.put(KEY_ERR_MSG, errMsg);
        return response;
    }

    public static Map<String, Object> complete() {
        return type("complete");
    }

    private static Map<String, Object> type(String type) {
        Map<String, Object> response = new HashMap<>(4);
        response.put(KEY_TYPE, type);
        return response;
    }
}
