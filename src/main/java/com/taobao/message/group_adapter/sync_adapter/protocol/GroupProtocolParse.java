/*
 * Turns a sync message body, a JSON string, into a GroupEvent with fastjson by matching JSON keys
 * to the event's properties; the result feeds GroupSyncTaskFactory.createTasks.
 */
package com.taobao.message.group_adapter.sync_adapter.protocol;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;

public class GroupProtocolParse {

    public transient static volatile IpChange $ipChange;

    public static GroupEvent parse(String body) {
        final IpChange ipc = $ipChange;
        if (ipc != null) {
            return (GroupEvent) ipc.ipc$dispatch("parse.(Ljava/lang/String;)Lcom/taobao/message/group_adapter/sync_adapter/protocol/GroupEvent;", new Object[]{body});
        }
        return JSON.parseObject(body, GroupEvent.class);
    }

}
