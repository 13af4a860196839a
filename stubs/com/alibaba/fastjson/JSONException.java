// Stand-in for fastjson's com.alibaba.fastjson.JSONException: the unchecked error of parsing, writing and binding.
package com.alibaba.fastjson;

public class JSONException extends RuntimeException {

    public JSONException() {
        super();
    }

    public JSONException(String message) {
        super(message);
    }

    public JSONException(String message, Throwable cause) {
        super(message, cause);
    }
}
