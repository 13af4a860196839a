// Stand-in for the open-platform SDK's errors (com.taobao.wopccore.common.WopcError): each error kind with its code and message, and the error bodies a Weex or web page is answered with.
package com.taobao.wopccore.common;

import org.json.JSONException;

public class WopcError {

    public enum ErrorType {
        PARAM_ERROR("PARAM_ERROR", "参数错误"),
        COMMON_ERROR("COMMON_ERROR", "请求失败"),
        UNSUPPORTED_API("UNSUPPORTED_API", "不支持的接口"),
        INIT_FAIL("INIT_FAIL", "初始化失败"),
        NO_APP_KEY("NO_APP_KEY", "缺少appKey"),
        USER_CANCEL("USER_CANCEL", "用户取消授权"),
        AUTHINFO_NET_ERROR("AUTHINFO_NET_ERROR", "获取授权信息失败"),
        TOKEN_NET_ERROR("TOKEN_NET_ERROR", "获取授权令牌失败"),
        PARAMS_TRANSLATE_FAIL("PARAMS_TRANSLATE_FAIL", "参数转换失败"),
        EXCUTE_ERROR("EXCUTE_ERROR", "执行失败"),
        NO_LICENSE("NO_LICENSE", "没有调用权限"),
        LICENSE_NET_ERROR("LICENSE_NET_ERROR", "获取权限信息失败"),
        PERMISSION_DENIED("PERMISSION_DENIED", "没有调用权限");

        public final String errorCode;
        public final String errorMsg;

        ErrorType(String errorCode, String errorMsg) {
            this.errorCode = errorCode;
            this.errorMsg = errorMsg;
        }

        /** The error body a Weex page gets. */
        public com.alibaba.fastjson.JSONObject toJson() {
            return toErrorJson(errorCode, errorMsg);
        }

        /** The error body a web page gets. */
        public org.json.JSONObject toH5Json() {
            return buildErrorJson(errorCode, errorMsg);
        }
    }

    public static com.alibaba.fastjson.JSONObject toErrorJson(String errorCode, String errorMsg) {
        com.alibaba.fastjson.JSONObject json = new com.alibaba.fastjson.JSONObject();
        json.put("errorCode", errorCode);
        json.put("errorMsg", errorMsg);
        return json;
    }

    /** A failed auth in a debuggable build: logged for the developer. */
    public static void reportDebugError(String errorCode, String errorMsg) {
        android.util.Log.w("WopcError", errorCode + ": " + errorMsg);
    }

    /** buildError: the error body a Weex page gets, as toErrorJson. */
    public static com.alibaba.fastjson.JSONObject buildError(String errorCode, String errorMsg) {
        return toErrorJson(errorCode, errorMsg);
    }

    public static org.json.JSONObject toH5ErrorJson(String errorCode, String errorMsg) throws JSONException {
        org.json.JSONObject json = new org.json.JSONObject();
        json.put("errorCode", errorCode);
        json.put("errorMsg", errorMsg);
        return json;
    }

    public static org.json.JSONObject buildErrorJson(String errorCode, String errorMsg) {
        try {
            return toH5ErrorJson(errorCode, errorMsg);
        } catch (JSONException e) {
            return new org.json.JSONObject();
        }
    }
}
