/*
 * Copies the entries of params.param into a string map and passes them to the page track provider
 * as properties for the next page. A missing param key is reported as ERR_CODE_INVALID_PARAM.
 */
package com.taobao.message.message_open_api.api.component.container;

import com.alibaba.fastjson.JSONObject;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.message_open_api.api.ICall;
import com.taobao.message.message_open_api.constant.ErrorCodes;
import com.taobao.message.message_open_api.core.CallException;
import com.taobao.message.message_open_api.core.IObserver;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * update next page properties
 */

public class UpdateNextPropertyCall implements ICall<Void> {

    @Override
    public void call(JSONObject params, Map<String, Object> context, IObserver<Void> subscriber) {
        if(params.containsKey("param")) {
            JSONObject paramsObj = params.getJSONObject("param");
            // getInnerMap exposes the JSON object's backing map, which is then copied entry by
            // entry.
            Map pagePropertyMap = paramsObj.getInnerMap();
            Map<String, String> map = new HashMap();
            if(pagePropertyMap != null) {
                Set<Map.Entry<String, Object>> entrySet = pagePropertyMap.entrySet();
                Iterator<Map.Entry<String, Object>> iterator = entrySet.iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, Object> next = iterator.next();
                    // String.valueOf turns each value into text, so a number 3 becomes "3" and a
                    // null value becomes "null".
                    map.put(next.getKey(), String.valueOf(next.getValue()));
                }
            }
            // Unlike UpdatePropertyCall, no container context is passed.
            ConfigManager.getInstance().getPageTrackProvider().updateNextPageProperties(map);
            subscriber.onComplete();
        } else {
            subscriber.onError(new CallException(ErrorCodes.ERR_CODE_INVALID_PARAM, "param invalid!!!"));
        }
    }
}
