// Stand-in for the mini-app engine's bridge response (com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse): the outcome a bridge action answers a page with: success, or an error's code and message (NOT_FOUND for a call with nothing to handle it); an error's code and message read back.
package com.alibaba.ariver.engine.api.bridge.extension;

public class BridgeResponse {
    public static final BridgeResponse SUCCESS = new BridgeResponse();
    public static final Error NOT_FOUND = new Error(1, "not found");
    public static final Error INVALID_PARAM = new Error(2, "invalid parameter");
    public static final Error UNKNOWN_ERROR = new Error(3, "unknown error");

    public static Error newError(int code, String message) {
        return new Error(code, message);
    }

    public static class Error extends BridgeResponse {
        private final int code;
        private final String message;

        public Error(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public int getErrorCode() {
            return code;
        }

        public String getErrorMessage() {
            return message;
        }
    }
}
