/*
 * Toggles the edit mode of an EditableCartBizComponent received as the event parameter, then hands
 * it to the cart component manager and refreshes the engine. The mode is set first, so
 * applyEditModeToShop receives the shop already in its new mode.
 */
package com.alibaba.android.cart.kit.event.subscriber;

import com.alibaba.android.cart.kit.core.AbsCartEngine;
import com.alibaba.android.cart.kit.core.BaseCartEventHandler;
import com.alibaba.android.cart.kit.core.CartComponentManager;
import com.alibaba.android.cart.kit.core.CartEvent;
import com.alibaba.android.cart.kit.core.EditMode;
import com.taobao.android.trade.event.EventResult;

import app.media.EditableCartBizComponent;

/**
 * 切换店铺组件的编辑模式
 */
public class ToggleItemEditSubscriber extends BaseCartEventHandler {
    @Override
    public EventResult processEvent(CartEvent event) {
        Object param = event.getParam();

        if (param == null || !(param instanceof EditableCartBizComponent)) {
            return EventResult.FAILURE;
        }

        EditableCartBizComponent shop = (EditableCartBizComponent) param;
        // Only NON and EDIT swap with each other; other modes stay put while the manager call and
        // refresh still run.
        if (shop.getEditMode() == EditMode.NON) {
            shop.setEditMode(EditMode.EDIT);
        } else if (shop.getEditMode() == EditMode.EDIT) {
            shop.setEditMode(EditMode.NON);
        }

        AbsCartEngine engine = event.getEngine();
        CartComponentManager componentManager = (CartComponentManager) engine
                .getService(CartComponentManager.class);
        componentManager.applyEditModeToShop(shop);
        engine.refresh();
        return EventResult.SUCCESS;
    }
}
