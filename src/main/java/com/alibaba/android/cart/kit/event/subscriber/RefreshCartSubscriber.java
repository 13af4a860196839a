/*
 * Handles a cart event by flipping the component manager's edit state and then refreshing the cart
 * engine; the event parameter is not read.
 */
package com.alibaba.android.cart.kit.event.subscriber;

import com.alibaba.android.cart.kit.core.AbsCartEngine;
import com.alibaba.android.cart.kit.core.BaseCartEventHandler;
import com.alibaba.android.cart.kit.core.CartComponentManager;
import com.alibaba.android.cart.kit.core.CartEvent;
import com.taobao.android.trade.event.EventResult;

/**
 * 当收到该事件时，直接刷新ListView
 */

public class RefreshCartSubscriber extends BaseCartEventHandler {


    @Override
    public EventResult processEvent(CartEvent event) {
        AbsCartEngine engine = event.getEngine();
        CartComponentManager componentManager = (CartComponentManager) engine
                .getService(CartComponentManager.class);
        // The toggle runs before refresh so the redrawn cart reflects the new edit state.
        componentManager.toggleEdit();
        engine.refresh();
        return EventResult.SUCCESS;
    }
}
