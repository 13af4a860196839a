/*
 * Adapts ResultCallback outcomes to a WindVane bridge call. The fastjson payload is serialized to
 * a string and rebuilt as an org.json object. Success and failure replies go through
 * WvCallbackHelper.respond with true or false. Errors instead build a WVResult marked "HY_FAILED"
 * and call context.error directly.
 */
package com.taobao.wopccore.manager;

import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

import com.alibaba.fastjson.JSONObject;
import com.taobao.wopccore.common.WopcError;
import com.taobao.wopccore.common.WopcError.ErrorType;

import org.json.JSONException;

import app.media.WvCallbackHelper;

public class WindvaneCallback implements ResultCallback {
    private WVCallBackContext context;

    public WindvaneCallback(WVCallBackContext context) {
        this.context = context;
    }

    @Override
    public void handleSuccess(JSONObject data) {
        // The string round trip is needed because WvCallbackHelper takes an org.json object, not a
        // fastjson one.
        replyJson(context, data.toJSONString());
    }

    @Override
    public void handleFailure(String errorCode, String errorMsg, JSONObject data) {
        // A null payload becomes an empty string, so the failure reply still carries a "data"
        // field.
        replyFailure(context, data != null ? data.toJSONString() : "", errorCode, errorMsg);
    }

    @Override
    public void handleError(ErrorType errorType) {
        WVResult result = new WVResult();
        result.setResult("HY_FAILED");
        result.setData(errorType.toH5Json());
        context.error(result);
    }

    private void replyJson(WVCallBackContext context, String data) {
        org.json.JSONObject jsonObject;
        try {
            jsonObject = new org.json.JSONObject();
            // Text that is not a JSON object, such as an empty string or an array, throws; the
            // reply then falls back to an empty object with no "data" key.
            jsonObject.put("data", new org.json.JSONObject(data));
        } catch (Exception e) {
            jsonObject = new org.json.JSONObject();
        }
        WvCallbackHelper.respond(true, context, jsonObject);
    }

    private void replyFailure(WVCallBackContext context, String data, String errorCode, String errorMsg) {
        WvCallbackHelper.respond(false, context, buildErrorJson(errorCode, errorMsg, data));
    }

    private org.json.JSONObject buildErrorJson(String errorCode, String errorMsg, String data) {
        try {
            org.json.JSONObject result = WopcError.toH5ErrorJson(errorCode, errorMsg);
            // Unlike the success path, data is stored as a plain string, not parsed back into an
            // object.
            result.put("data", data);
            return result;
        } catch (JSONException e) {
            // If building the error JSON fails, an empty object is sent and the error code and
            // message are lost.
            return new org.json.JSONObject();
        }
    }
}
