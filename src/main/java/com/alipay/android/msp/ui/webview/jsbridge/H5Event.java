/*
 * Describes one message crossing the JavaScript bridge, either a call or a callback reply, and
 * creates it through the nested Builder. The Builder starts with type "call", keepCallback false
 * and an id made from "native_" plus the current time in milliseconds. Chained setters overwrite
 * these defaults, and build() copies every field into a new H5Event through the Builder's static
 * getters. The built event's fields are public and mutable, so JsBridgeImpl reads them directly
 * when it serializes a message.
 */
package com.alipay.android.msp.ui.webview.jsbridge;

import com.alibaba.fastjson.JSONObject;

public class H5Event {
    /**
     * Values carried as msgType: a call asks for an action, while a callback carries a reply
     * matched by id.
     */
    public static final String TYPE_CALL = "call";
    public static final String TYPE_CALL_BACK = "callback";

    /**
     * Correlates a call with its reply; JsBridgeImpl sends it as clientId and uses it as the key
     * of its pending-callback map.
     */
    public String id;
    public String action;
    public JSONObject param;
    public H5CallBack callBack;
    public String type;
    /**
     * Sent unchanged as keepCallback in the serialized message; nothing in this class acts on it.
     */
    public boolean keepCallback;

    public enum Error {
        NONE, NOT_FOUND, INVALID_PARAM, UNKNOWN_ERROR, FORBIDDEN
    }

    private H5Event(Builder builder) {
        this.action = Builder.getAction(builder);
        this.id = Builder.getId(builder);
        this.callBack = Builder.getCallBack(builder);
        this.type = Builder.getType(builder);
        this.keepCallback = Builder.isKeepCallback(builder);
        this.param = Builder.getParam(builder);
    }

    public static class Builder {
		private String id;
        private String action;
        private JSONObject param;
        private H5CallBack callBack;
        private boolean keepCallback = false;
        private String type = TYPE_CALL;

        public Builder() {
            // Default id is "native_" followed by the epoch millisecond count; callJs and
            // callNative replace it with their own id.
            this.id = "native_" + System.currentTimeMillis();
        }

        /**
         * The static getters let the private H5Event constructor read the builder's private
         * fields.
         */
        public static String getAction(Builder builder) {
            return builder.action;
        }

        public static String getId(Builder builder) {
            return builder.id;
        }

        public static H5CallBack getCallBack(Builder builder) {
            return builder.callBack;
        }

        public static String getType(Builder builder) {
            return builder.type;
        }

        public static boolean isKeepCallback(Builder builder) {
            return builder.keepCallback;
        }

        public static JSONObject getParam(Builder builder) {
            return builder.param;
        }

        public Builder action(String action) {
            this.action = action;
            return this;
        }

        public Builder id(String id) {
            this.id = id;
            return this;
        }

        public Builder param(JSONObject param) {
            this.param = param;
            return this;
        }

        /**
         * Accepts any string; callNative passes whatever msgType the page sent.
         */
        public Builder type(String type) {
            this.type = type;
            return this;
        }

        public Builder callback(H5CallBack callback) {
            this.callBack = callback;
            return this;
        }

        public Builder keepCallback(boolean keepCallback) {
            this.keepCallback = keepCallback;
            return this;
        }

        /**
         * Each call creates a new event from the current builder state; param is shared by
         * reference, since it is only assigned.
         */
        public H5Event build() {
            return new H5Event(this);
        }
    }
}
