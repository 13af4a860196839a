/*
 * Subscribes a caller to group and group-member events from the group service of the
 * DataSDKService matching the request's identifier and dataSource. The request's "key" names the
 * event, and a static table translates six such keys into the older event type names. Both names
 * are handed to an EventObserver, which converts payloads with JSObjectConvert and forwards them
 * to the caller's observer. The EventObserver created by a successful call is kept so that
 * unsubscribe can detach it later.
 */
package com.taobao.message.message_open_api.api.data.group;

import com.alibaba.fastjson.JSONObject;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.message_open_api.api.ISubscribeCall;
import com.taobao.message.message_open_api.api.data.param.JSBaseParams;
import com.taobao.message.message_open_api.constant.ErrorCodes;
import com.taobao.message.message_open_api.convert.JSObjectConvert;
import com.taobao.message.message_open_api.core.CallException;
import com.taobao.message.message_open_api.core.IObserver;
import com.taobao.message.message_open_api.core.observer.EventObserver;
import com.taobao.message.service.inter.DataSDKService;
import com.taobao.message.service.inter.tool.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jsmodel.bean.SubscribeEvent;

public class GroupSubscribeCall implements ISubscribeCall<SubscribeEvent<List>> {
    /**
     * Holds the observer from the latest successful call; a second call on the same instance
     * replaces it without unsubscribing the first.
     */
    private EventObserver mEventObserver;

    /**
     * Shared by all instances and filled once when the class loads; any key not listed maps to
     * null.
     */
    private  static Map<String, String> mCompatMapping = new HashMap<>();

    static {

        mCompatMapping.put("event.data.group.arrive", "group_add_event_type");
        mCompatMapping.put("event.data.group.delete", "group_delete_event_type");
        mCompatMapping.put("event.data.group.update", "group_update_event_type");

        mCompatMapping.put("event.data.groupmember.arrive", "groupMember_add_event_type");
        mCompatMapping.put("event.data.groupmember.delete", "groupMember_delete_event_type");
        mCompatMapping.put("event.data.groupmember.update", "groupMember_update_event_type");
    }
     /**
     * basic params: {identifier: "", dataSource: ""}
     *
     * @param id
     * @param params
     */
    @Override
    public void call(JSONObject id, Map<String, Object> params, IObserver<SubscribeEvent<List>> observer) {
        String key = id.getString("key");
        // An empty or missing key is rejected with a dedicated error code before identifier and
        // dataSource are even checked.
        if(TextUtils.isEmpty(key)){
            observer.onError(new CallException(ErrorCodes.ERR_CODE_EVENT_KEY_NULL, "event key is null!!!"));
            return;
        }

        JSBaseParams jsBaseParams = JSBaseParams.obtain(id);
        if (TextUtils.isEmpty(jsBaseParams.identifier) || TextUtils.isEmpty(jsBaseParams.dataSource)) {
            observer.onError(new CallException("-1", "param error"));
            return;
        }
        DataSDKService groupService = GlobalContainer.getInstance().get(DataSDKService.class, jsBaseParams.identifier, jsBaseParams.dataSource);
        if (groupService != null && groupService.getGroupService() != null) {
            // For a key outside the table, such as "event.data.other", get returns null, and the
            // EventObserver receives null as its older type name together with the key.
            mEventObserver = new EventObserver<>(mCompatMapping.get(key), key, observer, new JSObjectConvert(true));
            mEventObserver.subscribe(groupService.getGroupService());
        } else {
            observer.onError(new CallException("-1", "service null "));
        }
    }

    @Override
    public void unsubscribe() {
        // Does nothing until a successful call has set mEventObserver.
        if (mEventObserver != null) {
            mEventObserver.unsubscribe();
        }
    }
}
