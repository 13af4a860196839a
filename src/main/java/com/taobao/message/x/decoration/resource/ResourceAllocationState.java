package com.taobao.message.x.decoration.resource;

import com.taobao.message.container.common.mvp.BaseState;

/**
 * What the resource allocation presenters (goods, order) hand their view: a state code (113001
 * when there is a card to show, with its data; 1 or 2 after the card's action) and the card's data.
 */
public class ResourceAllocationState extends BaseState {
    public final int state;
    public final Object data;

    public ResourceAllocationState(int state) {
        this(state, null);
    }

    public ResourceAllocationState(int state, Object data) {
        this.state = state;
        this.data = data;
    }
}
