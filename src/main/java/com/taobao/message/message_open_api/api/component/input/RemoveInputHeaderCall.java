/*
 * Declares an open-API call whose call method has an empty body, so it reads no parameter or
 * context entry and invokes no observer callback.
 */
package com.taobao.message.message_open_api.api.component.input;

import com.alibaba.fastjson.JSONObject;
import com.taobao.message.message_open_api.api.ICall;
import com.taobao.message.message_open_api.core.IObserver;

import java.util.Map;

public class RemoveInputHeaderCall implements ICall<Void> {
    private static final String AFFECT_MESSAGE_FLOW = "affectMessageFlow";

    private static final String TAG = "RemoveInputHeaderCall";
    /**
     * 调用接口，不做任何处理
     */
    @Override
    public void call(final JSONObject param, Map<String, Object> context, final IObserver<Void> observer) {
    }
}
