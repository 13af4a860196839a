/*
 * Disbands a group through the group service of the DataSDKService registered for the request's
 * identifier and dataSource. Before validation, an optional "linkgroup" array of conversation
 * descriptions is reduced to target ids and attached as a JSON string in the extra params. A
 * missing identifier or dataSource, or an unavailable service, ends in onError with code "-1".
 * Otherwise DataObserver relays the group service's result to the caller's observer.
 */
package com.taobao.message.message_open_api.api.data.group;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.message_open_api.api.ICall;
import com.taobao.message.message_open_api.api.data.param.JSBaseParams;
import com.taobao.message.message_open_api.core.CallException;
import com.taobao.message.message_open_api.core.IObserver;
import com.taobao.message.message_open_api.core.observer.DataObserver;
import com.taobao.message.message_open_api.util.ParamsUtil;
import com.taobao.message.service.inter.DataSDKService;
import com.taobao.message.service.inter.conversation.model.ConversationIdentifier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DisbandGroupCall implements ICall<Boolean> {

    @Override
    public void call(JSONObject id, Map<String, Object> params, IObserver<Boolean> observer) {
        JSBaseParams jsBaseParams = JSBaseParams.obtain(id);
        Map removeparams = new HashMap<String, String>();
        if(id.containsKey("linkgroup")){
            List<String> linkgroup = new ArrayList<String>();
            // A "linkgroup" key whose value is null gives null here, and the map then still
            // receives the empty list "[]".
            JSONArray array = id.getJSONArray("linkgroup");
            if(array != null){
                for (int i = 0; i < array.size(); i++) {
                    ConversationIdentifier conversationIdentifier = ParamsUtil.parseConversationIdentifier(array.getJSONObject(i));

                    // Entries that parse to null or carry no target are skipped, so three entries,
                    // one of them without a target, yield two ids.
                    if(conversationIdentifier != null && conversationIdentifier.getTarget() != null){
                        linkgroup.add(conversationIdentifier.getTarget().getTargetId());
                    }

                }
            }
            // The ids go in as a JSON array string such as ["a","b"]; without a "linkgroup" key
            // the map stays empty.
            removeparams.put("linkgroup", JSONObject.toJSONString(linkgroup));


        }
        if (TextUtils.isEmpty(jsBaseParams.identifier) || TextUtils.isEmpty(jsBaseParams.dataSource)) {
            observer.onError(new CallException("-1", "param error"));
            return;
        }

        DataSDKService dataSDKService = GlobalContainer.getInstance().get(DataSDKService.class, jsBaseParams.identifier, jsBaseParams.dataSource);
        if (dataSDKService != null && dataSDKService.getGroupService() != null) {
            dataSDKService.getGroupService().disbandGroup(jsBaseParams.target, removeparams, new DataObserver<>(observer));
        } else {
            observer.onError(new CallException("-1", "service null "));
        }
    }
}
