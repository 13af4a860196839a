/*
 * Lists fixed launch and runtime errors, each pairing a string code with a string resource id for
 * its message.
 */
package com.alibaba.triver.common;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

import tb.ErrorMessageUtils;

public enum TriverError {

    EMPTY_REQUEST_APP("AI_EMPTY_REQUEST_APP", R.string.triver_appinfo_empty_request_app),
    SYSTEM_ERROR("AC_SYSTEM_ERROR", R.string.triver_system_error),
    INVALID_APP_URL("AC_INVALID_APP_URL", R.string.triver_appinfo_invalid_app_url),
    BAD_APP_CONFIG("AC_BAD_APP_CONFIG", R.string.triver_appinfo_bad_app_config),
    PARAM_ERROR("AC_PARAM_ERROR", R.string.triver_appinfo_param_error),
    INVALID_OPERATION("INVALID_OPERATION", R.string.triver_appinfo_invalid_operation),
    JSC_INIT_TIMEOUT("RT_JSC_INIT_TIMEOUT", R.string.triver_appinfo_jsc_init_timeout),
    LAUNCHER_COMMON_ERROR("AC_LAUNCHER_COMMON_ERROR", R.string.triver_appinfo_launcher_common_error),
    ;

    public static transient volatile IpChange $ipChange;

    public String errorCode;

    public int errorMsgResId;

    TriverError(String errorCode, int errorMsgResId) {
        this.errorCode = errorCode;
        this.errorMsgResId = errorMsgResId;
    }

    /**
     * Looks up the message text through ErrorMessageUtils on every call, so the JSON carries text
     * instead of the resource id. For example, PARAM_ERROR gives errorCode "AC_PARAM_ERROR" plus
     * the text found for triver_appinfo_param_error.
     */
    public JSONObject toJson() {
        if (null != $ipChange) {
            return (JSONObject) $ipChange.ipc$dispatch("toJson.()Lcom/alibaba/fastjson/JSONObject;", new Object[]{this});
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("errorCode", errorCode);
        jsonObject.put("errorMsg", ErrorMessageUtils.getString(errorMsgResId));
        return jsonObject;
    }

}
