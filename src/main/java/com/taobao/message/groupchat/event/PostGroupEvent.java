/*
 * Builds a GroupChangeEvent and posts it on the bus returned by
 * EventBusHelper.getEventBusInstance(), so subscribers to that event type receive it. Each
 * overload calls the constructor that matches its arguments. When $ipChange is set, the call is
 * forwarded to ipc$dispatch instead, and nothing is posted from here.
 */
package com.taobao.message.groupchat.event;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.util.EventBusHelper;

import java.util.List;

public class PostGroupEvent {
    public static transient volatile IpChange $ipChange;

    /**
     * Fits member-level changes: the event carries the user ids and a sub-type, and its size stays
     * 0.
     */
    public static void postGroupChangeEvent(String groupId, List<String> userIds, GroupChangeEvent.Type primaryType, GroupChangeEvent.Type subType) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            GroupChangeEvent event = new GroupChangeEvent(groupId, userIds, primaryType, subType);
            EventBusHelper.getEventBusInstance().post(event);
            return;
        }
        ipChange.ipc$dispatch("postGroupChangeEvent.(Ljava/lang/String;Ljava/util/List;Lcom/taobao/message/groupchat/event/GroupChangeEvent$Type;Lcom/taobao/message/groupchat/event/GroupChangeEvent$Type;)V", new Object[]{groupId, userIds, primaryType, subType});
    }

    /**
     * The posted event has only a group id and type; userIds and subType are null and size is 0.
     */
    public static void postGroupChangeEvent(String groupId, GroupChangeEvent.Type primaryType) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            GroupChangeEvent event = new GroupChangeEvent(groupId, primaryType);
            EventBusHelper.getEventBusInstance().post(event);
            return;
        }
        ipChange.ipc$dispatch("postGroupChangeEvent.(Ljava/lang/String;Lcom/taobao/message/groupchat/event/GroupChangeEvent$Type;)V", new Object[]{groupId, primaryType});
    }
}
