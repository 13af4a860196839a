/*
 * Stores the caller's "value" string under its "key" in shared-preference storage and reports
 * true, pairing with the read call that looks up the same key. If either key is missing, it
 * reports an invalid-parameter error instead.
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
public class LocalStorageWriteCall implements ICall<Boolean> {
    @Override
    public void call(final JSONObject inParam, final Map<String, Object> extParam, final IObserver<Boolean> result) {
        if(!inParam.containsKey("key")
                ||!inParam.containsKey("value")){
            result.onError(new CallException(ErrorCodes.ERR_CODE_INVALID_PARAM,"param is invalid!!!"));
            // The early return stops the write and the success signals from running after onError.
            return;
        }
        SharedPreferencesUtil.addStringSharedPreference(inParam.getString("key"),inParam.getString("value"));
        // True is sent once the write call returns, without checking any outcome of the write.
        result.onNext(true);
        result.onComplete();
    }
}
