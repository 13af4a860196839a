/*
 * Handles a refresh event by getting the engine's component manager, syncing its checked state and
 * then refreshing the engine. It reports SUCCESS every time.
 */
package com.alibaba.android.cart.kit.event.subscriber;

import com.alibaba.android.cart.kit.core.AbsCartEngine;
import com.alibaba.android.cart.kit.core.CartComponentManager;
import com.alibaba.android.cart.kit.core.CartEvent;
import com.alibaba.android.cart.kit.core.CartEventHandler;
import com.taobao.android.trade.event.EventResult;

/**
 * 刷新购物车
 */
public class CartRefreshSubscriber extends CartEventHandler{

    @Override
    public EventResult onProcess(CartEvent cartEvent) {
        AbsCartEngine engine = cartEvent.getEngine();
        CartComponentManager componentManager = (CartComponentManager) engine.getService(CartComponentManager.class);
        // This runs before refresh, so the refresh sees the synced check state.
        componentManager.syncChecked();
        engine.refresh();
        return EventResult.SUCCESS;
    }
}
