/*
 * Flips an editable cart item passed as the event parameter between NON and EDIT, then refreshes
 * the engine so the view redraws. A parameter of any other type returns FAILURE without touching
 * the engine.
 */
package com.alibaba.android.cart.kit.event.subscriber;

import com.alibaba.android.cart.kit.core.CartEvent;
import com.alibaba.android.cart.kit.core.CartEventHandler;
import com.alibaba.android.cart.kit.core.EditMode;
import com.taobao.android.trade.event.EventResult;

import app.media.EditableCartItemComponent;

/**
 * 切换编辑模式的事件订阅器
 */
public class EditModeSwitchSubscriber extends CartEventHandler {
    @Override
    public EventResult onProcess(CartEvent event) {
        Object param = event.getParam();

        // instanceof is already false for null, so a missing parameter also ends here.
        if (null == param || !(param instanceof EditableCartItemComponent)) {
            return EventResult.FAILURE;
        }

        final EditableCartItemComponent cartItemComponent = (EditableCartItemComponent) param;

        // Any mode other than NON or EDIT is left unchanged, but the engine is still refreshed and
        // SUCCESS returned.
        if (cartItemComponent.getEditMode() == EditMode.NON) {
            cartItemComponent.setEditMode(EditMode.EDIT);

        } else if (cartItemComponent.getEditMode() == EditMode.EDIT) {
            cartItemComponent.setEditMode(EditMode.NON);
        }

        event.getEngine().refresh();
        return EventResult.SUCCESS;
    }
}
