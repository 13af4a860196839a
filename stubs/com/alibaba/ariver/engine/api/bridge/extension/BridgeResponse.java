// Stand-in for the mini-app engine's bridge response (com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse): the outcome a bridge action answers a page with: success, data, one named value, or an error's code and message (NOT_FOUND for a call with nothing to handle it, FORBIDDEN_ERROR for one the page may not make); an error's code and message read back; get() is the data the page receives.
package com.alibaba.ariver.engine.api.bridge.extension;

import com.alibaba.fastjson.JSONObject;

public class BridgeResponse {
    public static final BridgeResponse SUCCESS = new BridgeResponse();
    public static final Error NOT_FOUND = new Error(1, "not found");
    public static final Error INVALID_PARAM = new Error(2, "invalid parameter");
    public static final Error UNKNOWN_ERROR = new Error(3, "unknown error");
    public static final Error FORBIDDEN_ERROR = new Error(4, "forbidden");

    private final JSONObject data;

    public BridgeResponse() {
        this(new JSONObject());
    }

    public BridgeResponse(JSONObject data) {
        this.data = data;
    }

    public static Error newError(int code, String message) {
        return new Error(code, message);
    }

    /** The data the page receives. */
    public JSONObject get() {
        return data;
    }

    /** An answer of one value under its name. */
    public static class NamedValue extends BridgeResponse {
        public NamedValue(String name, Object value) {
            get().put(name, value);
        }
    }

    public static class Error extends BridgeResponse {
        private final int code;
        private final String message;

        public Error(int code, String message) {
            this.code = code;
            this.message = message;
            get().put("error", code);
            get().put("errorMessage", message);
        }

        public int getErrorCode() {
            return code;
        }

        public String getErrorMessage() {
            return message;
        }
    }
}
