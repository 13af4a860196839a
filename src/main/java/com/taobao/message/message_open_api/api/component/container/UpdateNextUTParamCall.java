/*
 * Serialises params.param to a JSON string and passes it, with the Android context of the caller's
 * open context, to the page track provider as the page utparam.
 */
package com.taobao.message.message_open_api.api.component.container;

import com.alibaba.fastjson.JSONObject;
import com.taobao.message.container.common.custom.protocol.OpenContext;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.message_open_api.api.ICall;
import com.taobao.message.message_open_api.constant.ErrorCodes;
import com.taobao.message.message_open_api.core.CallException;
import com.taobao.message.message_open_api.core.IObserver;
import com.taobao.message.message_open_api.util.CUtil;

import java.util.Map;

/**
 * update the container's current page utparam
 */

public class UpdateNextUTParamCall implements ICall<Void> {
    @Override
    public void call(JSONObject params, Map<String, Object> context, IObserver<Void> subscriber) {
        // Looked up before params are validated, so it runs even when the call then fails.
        OpenContext openContext = CUtil.getOpenContextFromContext(context);
        if(params.containsKey("param")) {
            JSONObject paramsObj = params.getJSONObject("param");
            // The whole param object becomes one string, for example {"a":1} gives "{\"a\":1}".
            String pageUtParam = paramsObj.toJSONString();
            ConfigManager.getInstance().getPageTrackProvider().updatePageUtparam(openContext.getContext(), pageUtParam);
            subscriber.onComplete();
        } else {
            subscriber.onError(new CallException(ErrorCodes.ERR_CODE_INVALID_PARAM, "param invalid!!!"));
        }
    }
}
