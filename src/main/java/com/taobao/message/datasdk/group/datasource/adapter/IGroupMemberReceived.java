package com.taobao.message.datasdk.group.datasource.adapter;

import com.taobao.message.service.inter.group.model.GroupMember;
import com.taobao.message.service.inter.tool.callback.DataCallback;

import java.util.List;
import java.util.Map;

/**
 * IGroupMemberReceived
 *
 */
public interface IGroupMemberReceived {

    /**
     * handle pushed group members
     * @param list
     * @param params
     * @param dataCallback
     */
    void onGroupMemberPushReceive(List<GroupMember> list, Map<String, Object> params, DataCallback<Boolean> dataCallback);
}
