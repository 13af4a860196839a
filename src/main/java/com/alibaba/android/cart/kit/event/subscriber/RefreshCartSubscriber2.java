/*
 * Handles a refresh event by syncing the checked state in the engine's component manager and then
 * refreshing the engine, and always reports success.
 */
package com.alibaba.android.cart.kit.event.subscriber;

import com.alibaba.android.cart.kit.core.AbsCartEngine;
import com.alibaba.android.cart.kit.core.BaseCartEventHandler;
import com.alibaba.android.cart.kit.core.CartComponentManager;
import com.alibaba.android.cart.kit.core.CartEvent;
import com.taobao.android.trade.event.EventResult;

public class RefreshCartSubscriber2 extends BaseCartEventHandler {

    @Override
    public EventResult processEvent(CartEvent cartEvent) {
        AbsCartEngine<?, ?> engine = cartEvent.getEngine();
        CartComponentManager manager = engine.getService(CartComponentManager.class);
        // Called before refresh so the refresh runs after the checked state has been synced.
        manager.syncChecked();
        engine.refresh();
        return EventResult.SUCCESS;
    }
}
