/*
 * Flips a shop-level editable component between NON and EDIT and has the engine's
 * CartComponentManager apply the new mode to that shop. It then refreshes the engine. The mode is
 * set before the manager call, so the manager works from the updated value.
 */
package com.alibaba.android.cart.kit.event.subscriber;

import com.alibaba.android.cart.kit.core.AbsCartEngine;
import com.alibaba.android.cart.kit.core.CartComponentManager;
import com.alibaba.android.cart.kit.core.CartEvent;
import com.alibaba.android.cart.kit.core.CartEventHandler;
import com.alibaba.android.cart.kit.core.EditMode;
import com.taobao.android.trade.event.EventResult;

import app.media.EditableCartBizComponent;

/**
 * 切换编辑模式的事件订阅器
 */
public class EditableItemSyncSubscriber extends CartEventHandler {

    @Override
    public EventResult onProcess(CartEvent event) {
        Object eventParam = event.getParam();

        if (null == eventParam || !(eventParam instanceof EditableCartBizComponent)) {
            return EventResult.FAILURE;
        }

        final EditableCartBizComponent editableShop = (EditableCartBizComponent) eventParam;

        // Only NON and EDIT are swapped; any other mode is passed on to the manager unchanged.
        if (editableShop.getEditMode() == EditMode.NON) {
            editableShop.setEditMode(EditMode.EDIT);
        } else if (editableShop.getEditMode() == EditMode.EDIT) {
            editableShop.setEditMode(EditMode.NON);
        }

        // 控制编辑状态传播
        AbsCartEngine engine = event.getEngine();
        CartComponentManager service = (CartComponentManager) engine.getService(CartComponentManager.class);
        service.applyEditModeToShop(editableShop);

        // The refresh comes after applyEditModeToShop, so one redraw reflects both the shop's new
        // mode and whatever the manager changed.
        engine.refresh();
        return EventResult.SUCCESS;
    }
}
