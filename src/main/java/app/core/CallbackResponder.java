/*
 * Sends results back to the WindVane JS bridge callback of an H5 call. Each reply wraps a JSON
 * body in a WindVane result object. sendResult is the common path: it calls success, or marks the
 * result "HY_FAILED" and calls error. The failure helpers differ only in how they build the body:
 * a success flag plus the WopcError JSON, the WopcError JSON alone, or an ErrorType's H5 JSON. The
 * deprecated mtop helpers either fire a named page event carrying the body as text, for async
 * calls, or go through sendResult.
 */
package app.core;

import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.m;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.wopccore.common.WopcError;
import com.taobao.wopccore.wopcsdk.h5.plugin.OldWopcMtopPlugin;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 回调响应器 — 向 WindVane 回调返回成功或失败结果。
 */
public class CallbackResponder {
    public static transient volatile IpChange $ipChange;

    /**
     * Replies with the body {"success":true}, building the result here instead of through
     * sendResult.
     */
    public static void replySuccess(WVCallBackContext callbackContext) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/taobao/windvane/jsbridge/WVCallBackContext;)V", new Object[]{callbackContext});
            return;
        }
        m wvResult = new m();
        JSONObject successJo = new JSONObject();
        try {
            successJo.put("success", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        wvResult.a(successJo);
        callbackContext.success(wvResult);
    }

    /**
     * Same outcome as sendResult(false, ...), except that the error JSON built by WopcError gets
     * an extra "success": false field before the callback's error is called.
     */
    public static void replyFailure(WVCallBackContext callbackContext, String errorCode, String errorMsg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Landroid/taobao/windvane/jsbridge/WVCallBackContext;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{callbackContext, errorCode, errorMsg});
            return;
        }
        m wvResult = new m();
        wvResult.setResult("HY_FAILED");
        JSONObject failureJo = WopcError.buildErrorJson(errorCode, errorMsg);
        try {
            failureJo.put("success", false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        wvResult.a(failureJo);
        callbackContext.error(wvResult);
    }

    public static void replyErrorMessage(WVCallBackContext callbackContext, String errorCode, String errorMsg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/taobao/windvane/jsbridge/WVCallBackContext;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{callbackContext, errorCode, errorMsg});
        } else {
            // Unlike replyFailure, no success flag is added, and the body is exactly what
            // WopcError.buildErrorJson returns.
            sendResult(false, callbackContext, WopcError.buildErrorJson(errorCode, errorMsg));
        }
    }

    /**
     * The body comes from the error type itself, so no code or message strings are passed.
     */
    public static void replyError(WVCallBackContext callbackContext, WopcError.ErrorType errorType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/taobao/windvane/jsbridge/WVCallBackContext;Lcom/taobao/wopccore/common/WopcError$ErrorType;)V", new Object[]{callbackContext, errorType});
            return;
        }
        sendResult(false, callbackContext, errorType.toH5Json());
    }

    /**
     * The raw result string goes under a "data" key. For async calls it is fired as text in a page
     * event named by mtopApiParam.eventName, and the callback's success is not called; otherwise
     * it is sent as a success.
     */
    @Deprecated
    public static void replyMtopResult(OldWopcMtopPlugin.MtopApiParam mtopApiParam, WVCallBackContext callbackContext, String result) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/wopccore/wopcsdk/h5/plugin/OldWopcMtopPlugin$MtopApiParam;Landroid/taobao/windvane/jsbridge/WVCallBackContext;Ljava/lang/String;)V", new Object[]{mtopApiParam, callbackContext, result});
            return;
        }
        JSONObject dataJo = wrapData(result);
        if (mtopApiParam.isAsync) {
            callbackContext.fireEvent(mtopApiParam.eventName, dataJo.toString());
        } else {
            sendResult(true, callbackContext, dataJo);
        }
    }

    /**
     * Builds the WopcError JSON for errorCode and errorMsg, adds error under "data", then routes
     * it like replyMtopResult but as a failure on the sync path.
     */
    @Deprecated
    public static void replyMtopError(OldWopcMtopPlugin.MtopApiParam mtopApiParam, WVCallBackContext callbackContext, String error, String errorCode, String errorMsg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/wopccore/wopcsdk/h5/plugin/OldWopcMtopPlugin$MtopApiParam;Landroid/taobao/windvane/jsbridge/WVCallBackContext;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{mtopApiParam, callbackContext, error, errorCode, errorMsg});
            return;
        }
        JSONObject dataJo = buildErrorJson(errorCode, errorMsg, error);
        if (mtopApiParam.isAsync) {
            callbackContext.fireEvent(mtopApiParam.eventName, dataJo.toString());
        } else {
            sendResult(false, callbackContext, dataJo);
        }
    }

    /**
     * The body is set before branching, so both outcomes carry data; only the failure path sets
     * the result code "HY_FAILED" before calling error.
     */
    public static void sendResult(boolean success, WVCallBackContext callbackContext, JSONObject data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(ZLandroid/taobao/windvane/jsbridge/WVCallBackContext;Lorg/json/JSONObject;)V", new Object[]{new Boolean(success), callbackContext, data});
            return;
        }
        m wvResult = new m();
        wvResult.a(data);
        if (success) {
            callbackContext.success(wvResult);
        } else {
            wvResult.setResult("HY_FAILED");
            callbackContext.error(wvResult);
        }
    }

    @Deprecated
    private static JSONObject wrapData(String result) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (JSONObject) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Lorg/json/JSONObject;", new Object[]{result});
        }
        try {
            JSONObject origJo = new JSONObject();
            origJo.put("data", result);
            return origJo;
        } catch (Exception e) {
            // If building the object fails, an empty JSON object is returned so the caller still
            // gets a non-null body.
            return new JSONObject();
        }
    }

    private static JSONObject buildErrorJson(String errorCode, String errorMsg, String data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (JSONObject) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Lorg/json/JSONObject;", new Object[]{errorCode, errorMsg, data});
        }
        try {
            JSONObject errorCodeJw = WopcError.buildErrorJson(errorCode, errorMsg);
            errorCodeJw.put("data", data);
            return errorCodeJw;
        } catch (JSONException e) {
            // On a JSONException an empty object is returned, dropping the code and message as
            // well as the data.
            return new JSONObject();
        }
    }
}
