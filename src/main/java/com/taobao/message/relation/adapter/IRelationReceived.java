package com.taobao.message.relation.adapter;

import com.taobao.message.model.Result;
import com.taobao.message.service.inter.relation.model.Relation;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.service.inter.tool.event.Event;

import java.util.List;

/**
 * RelationModule received data from outside
 *
 *
 */
public interface IRelationReceived {
    /**
     * @param event recall event
     * @param callback DataCallback
     */
    void onPushReceive(Event event, DataCallback<Result<Boolean>> callback);

    /**
     * query relations by hafkey
     *
     * @param halfKeyList
     * @param callback DataCallback
     */
    void onRebaseRelationList(List<Relation> halfKeyList, DataCallback<Result<Boolean>> callback);
}
