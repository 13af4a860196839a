/*
 * Reports that a component item has been added to or removed from the view tree, always under one
 * id. Receivers read the item and state fields directly, because getPayload returns null.
 */
package com.taobao.android.bifrost.event;

import com.taobao.android.bifrost.data.model.node.DataNode;

/**
 * 节点从view树中加入或者移除时，抛出该事件.
 */
public class ViewStateEvent implements Event2{

    public enum State {
        ATTACHED, DETACHED
    }

    public DataNode.ComponentItem item;

    public State state;

    /**
     * Private, so code outside this class cannot create an event without an item and a state.
     */
    private ViewStateEvent() {}

    public ViewStateEvent(DataNode.ComponentItem item, State state) {
        this.item = item;
        this.state = state;
    }

    @Override
    public int getEventId() {
        return EventIds.EVENT_ID_ITEM_VIEW_STATE;
    }

    @Override
    public Object getPayload() {
        return null;
    }
}
