/*
 * Reads a string from shared-preference storage under the caller's "key" and passes it to the
 * observer as the only result. If either "key" or "value" is absent, it fails with an
 * invalid-parameter error.
 */
package com.taobao.message.message_open_api.api.tools;

import com.alibaba.fastjson.JSONObject;
import com.taobao.message.kit.util.SharedPreferencesUtil;
import com.taobao.message.message_open_api.api.ICall;
import com.taobao.message.message_open_api.constant.ErrorCodes;
import com.taobao.message.message_open_api.core.CallException;
import com.taobao.message.message_open_api.core.IObserver;

import java.util.Map;

/**
 * @Package com.taobao.message.message_open_api.api.tools
 */
public class LocalStorageReadCall implements ICall<String> {
    @Override
    public void call(final JSONObject inParam, final Map<String, Object> extParam, final IObserver<String> result) {
        // A read still needs "value", which supplies the fallback.
        if(!inParam.containsKey("key")
                ||!inParam.containsKey("value")){
            result.onError(new CallException(ErrorCodes.ERR_CODE_INVALID_PARAM,"param is invalid!!!"));
            // Returning here keeps onNext and onComplete from firing after onError.
            return;
        }
        // "value" serves as the default when nothing is stored under "key"
        result.onNext(SharedPreferencesUtil.getStringSharedPreference("",inParam.getString("key"),inParam.getString("value")));
        // Completion is signalled only on the success path, right after the single onNext.
        result.onComplete();
    }
}
