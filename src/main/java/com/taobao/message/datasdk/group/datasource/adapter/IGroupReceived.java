package com.taobao.message.datasdk.group.datasource.adapter;

import com.taobao.message.service.inter.group.model.Group;
import com.taobao.message.service.inter.tool.callback.DataCallback;

import java.util.List;
import java.util.Map;

/**
 * IGroupReceived
 *
 */
public interface IGroupReceived {

    /**
     * handle pushed groups
     * @param list
     * @param params
     * @param dataCallback
     */
    void onGroupPushReceive(List<Group> list, Map<String,Object> params, DataCallback<Boolean> dataCallback);
}
