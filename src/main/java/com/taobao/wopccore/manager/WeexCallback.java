/*
 * Adapts ResultCallback outcomes to a pair of Weex JSCallbacks. Success goes to successCallback,
 * wrapped under "data". Failures go to failureCallback as WopcError's error JSON with "data"
 * added. Errors send ErrorType's own JSON unchanged.
 */
package com.taobao.wopccore.manager;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.wopccore.common.WopcError;
import com.taobao.wopccore.common.WopcError.ErrorType;

public class WeexCallback implements ResultCallback {
    private JSCallback successCallback;
    private JSCallback failureCallback;

    public WeexCallback(JSCallback successCallback,JSCallback failureCallback) {
        this.successCallback=successCallback;
        this.failureCallback=failureCallback;
    }

    @Override
    public void handleSuccess(JSONObject data) {
        invokeSuccess(successCallback,data);
    }

    @Override
    public void handleFailure(String errorCode, String errorMsg, JSONObject data) {
        invokeFailure(failureCallback,errorCode,errorMsg,data);
    }

    @Override
    public void handleError(ErrorType errorType) {
        // Sent without a "data" field, so the script side sees only what errorType.toJson()
        // produces.
        failureCallback.invoke(errorType.toJson());
    }

    private void invokeSuccess(JSCallback callback,JSONObject data) {
        JSONObject jsonResult=new JSONObject();
        jsonResult.put("data",data);
        callback.invoke(jsonResult);
    }

    private void invokeFailure(JSCallback callback,String errorCode,String errorMsg,JSONObject data) {
        // The caller's payload sits beside the error fields; a null data is put as given.
        JSONObject result= WopcError.toErrorJson(errorCode,errorMsg);
        result.put("data",data);
        callback.invoke(result);
    }
}
