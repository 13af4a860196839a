/*
 * Flips an EditableItemComponent between the NON and EDIT edit modes and refreshes the cart
 * engine; a null or other parameter type yields FAILURE without a refresh.
 */
package com.alibaba.android.cart.kit.event.subscriber;

import com.alibaba.android.cart.kit.core.BaseCartEventHandler;
import com.alibaba.android.cart.kit.core.CartEvent;
import com.alibaba.android.cart.kit.core.EditMode;
import com.taobao.android.trade.event.EventResult;

import app.core.EditableItemComponent;

/**
 * 当购物车中的item组件的编辑模式被修改时,如果是编辑状态，切换为正常状态。
 */

public class ToggleEditModeAltSubscriber extends BaseCartEventHandler {

    @Override
    public EventResult processEvent(CartEvent event) {
        Object param = event.getParam();

        if (param == null || !(param instanceof EditableItemComponent)) {
            return EventResult.FAILURE;
        }

        EditableItemComponent editableItemComponent = (EditableItemComponent) param;
        // The switch goes both ways, NON to EDIT and EDIT to NON; a component in any other mode is
        // left as is, yet the engine is still refreshed and SUCCESS returned.
        if (editableItemComponent.getEditMode() == EditMode.NON) {
            editableItemComponent.onEditModeChanged(EditMode.EDIT);
        } else if (editableItemComponent.getEditMode() == EditMode.EDIT) {
            editableItemComponent.onEditModeChanged(EditMode.NON);
        }

        event.getEngine().refresh();
        return EventResult.SUCCESS;
    }
}
