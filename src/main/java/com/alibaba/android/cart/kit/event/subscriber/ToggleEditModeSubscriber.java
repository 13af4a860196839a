/*
 * Toggles an EditableItemComponent carried as the event parameter between NON and EDIT through
 * onEditModeChanged, then refreshes the cart engine so the change is drawn.
 */
package com.alibaba.android.cart.kit.event.subscriber;

import com.alibaba.android.cart.kit.core.BaseCartEventHandler;
import com.alibaba.android.cart.kit.core.CartEvent;
import com.alibaba.android.cart.kit.core.EditMode;
import com.taobao.android.trade.event.EventResult;

import app.core.EditableItemComponent;

/**
 * 当购物车中的item组件的编辑模式被修改时
 */

public class ToggleEditModeSubscriber extends BaseCartEventHandler {

    @Override
    public EventResult processEvent(CartEvent event) {
        Object param = event.getParam();

        if (param == null || !(param instanceof EditableItemComponent)) {
            return EventResult.FAILURE;
        }

        EditableItemComponent editableItemComponent = (EditableItemComponent) param;
        // Modes other than NON and EDIT fall through both branches unchanged, but refresh still
        // runs and the event counts as SUCCESS; a null or wrong-typed parameter returns FAILURE
        // before any refresh.
        if (editableItemComponent.getEditMode() == EditMode.NON) {
            editableItemComponent.onEditModeChanged(EditMode.EDIT);
        } else if (editableItemComponent.getEditMode() == EditMode.EDIT) {
            editableItemComponent.onEditModeChanged(EditMode.NON);
        }

        event.getEngine().refresh();
        return EventResult.SUCCESS;
    }
}
