/*
 * Builds replies for web bridge callbacks. respond is the shared path: it wraps a JSON object in a
 * WVResult and calls success, or marks the result HY_FAILED and calls error. The failure helpers
 * take their error JSON from WopcError. The deprecated mtop replies either fire an event named by
 * the parameter when the call is async, or answer through respond. succeed and failWithResult
 * build their own WVResult instead of going through respond.
 */
package app.media;

import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

import com.taobao.wopccore.common.WopcError;
import com.taobao.wopccore.wopcsdk.h5.plugin.OldWopcMtopPlugin;

import org.json.JSONException;
import org.json.JSONObject;

public class WvCallbackHelper {

    public static void failWithType(WVCallBackContext callBackContext, WopcError.ErrorType errorType) {
        // The error type supplies its own H5 JSON, which is sent through the failure branch of
        // respond.
        JSONObject err = errorType.toH5Json();
        respond(false, callBackContext, err);
    }

    public static void failWithError(WVCallBackContext callBackContext, String errorCode, String errorMsg) {
        respond(false, callBackContext, WopcError.buildErrorJson(errorCode, errorMsg));
    }

    public static void succeed(WVCallBackContext callBackContext) {
        WVResult result = new WVResult();
        JSONObject data = new JSONObject();
        try {
            // Payload is {"success":true}; a JSONException from put is only printed, and the reply
            // still goes out.
            data.put("success", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result.setData(data);
        callBackContext.success(result);
    }

    public static void failWithResult(WVCallBackContext callBackContext, String errorCode, String errorMsg) {
        WVResult result = new WVResult();
        result.setResult("HY_FAILED");
        // Unlike failWithError, this adds "success":false to the error JSON before sending it as
        // HY_FAILED.
        JSONObject data = WopcError.buildErrorJson(errorCode, errorMsg);
        try {
            data.put("success", false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result.setData(data);
        callBackContext.error(result);
    }

    /**
     * 给wv 的outDated 的调用者用的
     */
    @Deprecated
    public static void replyMtop(OldWopcMtopPlugin.MtopApiParam param, WVCallBackContext callBackContext, String mtopData) {
        // For example mtopData "x" gives {"data":"x"}; async calls receive it as an event string,
        // and other calls receive it through the success callback.
        JSONObject respJson = wrapData(mtopData);
        if (param.isAsync) {
            callBackContext.fireEvent(param.eventName, respJson.toString());
        } else {
            respond(true, callBackContext, respJson);
        }
    }

    @Deprecated
    public static void replyMtopWithData(OldWopcMtopPlugin.MtopApiParam param, WVCallBackContext callBackContext, String dataJson,
                                         String errorCode, String errorMsg) {
        // Error JSON with the data attached; the sync path sends it through respond's failure
        // branch.
        JSONObject respJson = buildErrorResult(errorCode, errorMsg, dataJson);
        if (param.isAsync) {
            callBackContext.fireEvent(param.eventName, respJson.toString());
        } else {
            respond(false, callBackContext, respJson);
        }
    }

    public static void respond(boolean success, WVCallBackContext callBackContext, JSONObject respJson) {
        WVResult result = new WVResult();
        result.setData(respJson);
        if (success) {
            callBackContext.success(result);
        } else {
            // HY_FAILED is set only on failure; success leaves the result's default value.
            result.setResult("HY_FAILED");
            callBackContext.error(result);
        }
    }
    @Deprecated
    private static JSONObject wrapData(String dataStr) {
        try {
            JSONObject data = new JSONObject();
            data.put("data", dataStr);
            return data;
        } catch (Exception e) {
            // On any exception the reply carries an empty object, without the data.
            return new JSONObject();
        }
    }

    /**
     * 返回错误时候的统一包装
     */
    private static JSONObject buildErrorResult(String errorCode, String errorMsg, String errorData) {
        try {
            JSONObject error = WopcError.buildErrorJson(errorCode, errorMsg);
            // Adds the data under "data" to the error JSON; a JSONException returns an empty
            // object, losing the code and message as well.
            error.put("data", errorData);
            return error;
        } catch (JSONException se) {
            return new JSONObject();
        }
    }
}
