/*
 * Passes the "data" object of a non-empty request to WeexCallNativeCenter, then reports true and
 * completes. A null or empty request ends in a single invalid-parameter error instead.
 */
package com.taobao.message.message_open_api.api.data.dinamicx;

import com.alibaba.fastjson.JSONObject;
import com.taobao.message.message_open_api.api.ICall;
import com.taobao.message.message_open_api.constant.ErrorCodes;
import com.taobao.message.message_open_api.core.CallException;
import com.taobao.message.message_open_api.core.IObserver;
import com.taobao.message.ui.messageflow.view.extend.cardservice.WeexCallNativeCenter;

import java.util.Map;

public class WeexToDinamicXCardCall implements ICall<Boolean> {


    @Override
    public void call(JSONObject id, Map<String, Object> params, IObserver<Boolean> observer) {
        if (id != null && !id.isEmpty()) {
            JSONObject dataObj = id.getJSONObject("data");
            WeexCallNativeCenter.weexCallNative(dataObj);

            // True is emitted as soon as weexCallNative returns; nothing that call produces feeds
            // into the result.
            observer.onNext(true);
            observer.onComplete();

        } else {
            observer.onError(new CallException(ErrorCodes.ERR_CODE_INVALID_PARAM, "param is invalid!!!"));
        }
    }
}
