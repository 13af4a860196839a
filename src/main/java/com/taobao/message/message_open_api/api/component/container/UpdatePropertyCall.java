/*
 * Copies params.param into a string map and updates the page properties of the caller's container
 * through the page track provider, using the Android context from the call's open context.
 * Completion is reported once the update returns. A missing param key is reported as
 * ERR_CODE_INVALID_PARAM.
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

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * update page properties of container
 */

public class UpdatePropertyCall implements ICall<Void> {

    @Override
    public void call(JSONObject params, Map<String, Object> context, IObserver<Void> subscriber) {
        // Fetched before the param check, so it is looked up even when the call is rejected.
        OpenContext openContext = CUtil.getOpenContextFromContext(context);

        if(params.containsKey("param")) {
            JSONObject paramsObj = params.getJSONObject("param");
            Map pagePropertyMap = paramsObj.getInnerMap();
            Map<String, String> map = new HashMap();
            if(pagePropertyMap != null) {
                Set<Map.Entry<String, Object>> entrySet = pagePropertyMap.entrySet();
                Iterator<Map.Entry<String, Object>> iterator = entrySet.iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, Object> next = iterator.next();
                    // Values are stored as text, so true becomes "true" and a null value becomes
                    // "null".
                    map.put(next.getKey(), String.valueOf(next.getValue()));
                }
            }
            // Unlike UpdateNextPropertyCall, this targets the page of the given context.
            ConfigManager.getInstance().getPageTrackProvider().updatePageProperties(openContext.getContext(), map);
            subscriber.onComplete();
        } else {
            subscriber.onError(new CallException(ErrorCodes.ERR_CODE_INVALID_PARAM, "param invalid!!!"));
        }
    }
}
