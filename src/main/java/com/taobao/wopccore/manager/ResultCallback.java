package com.taobao.wopccore.manager;

import com.alibaba.fastjson.JSONObject;
import com.taobao.wopccore.common.WopcError.ErrorType;

/**
 * How a page's open-platform call is answered: with the reply's data, with the server's error, or
 * with an error of the call itself (bad parameters, nothing sent).
 */
public interface ResultCallback {
    void handleSuccess(JSONObject data);

    void handleFailure(String errorCode, String errorMsg, JSONObject data);

    void handleError(ErrorType errorType);
}
