/*
 * Ignores the event parameter, has the engine's CartComponentManager run toggleEdit, and then
 * refreshes the engine. It always returns SUCCESS.
 */
package com.alibaba.android.cart.kit.event.subscriber;

import com.alibaba.android.cart.kit.core.AbsCartEngine;
import com.alibaba.android.cart.kit.core.CartComponentManager;
import com.alibaba.android.cart.kit.core.CartEvent;
import com.alibaba.android.cart.kit.core.CartEventHandler;
import com.taobao.android.trade.event.EventResult;

public class RefreshModuleSubscriber extends CartEventHandler {
    @Override
    public EventResult onProcess(CartEvent event) {
        AbsCartEngine engine = event.getEngine();

        CartComponentManager service = (CartComponentManager) engine.getService(CartComponentManager.class);
        service.toggleEdit();

        // The refresh follows toggleEdit so the redraw shows the toggled state.
        engine.refresh();
        return EventResult.SUCCESS;
    }
}
