package com.taobao.message.tree.event;

import io.reactivex.Observable;

/**
 * Tree event manager
 */
public interface TreeEventManager {

    /**
     * @param treeEvent Post single tree event
     */
    void post(TreeEvent treeEvent);

    /**
     * To tree event observable
     *
     * @param treeId   the monitored tree id
     * @param nodeId   the monitored node id
     * @param listType list type
     * @return the tree events
     */
    Observable<TreeEvent> toObservable(String treeId, String nodeId, int listType);
}
