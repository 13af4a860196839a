/*
 * Toggles the edit mode of an editable cart item from the event parameter between NON and EDIT,
 * then refreshes the engine. Any other parameter, null included, returns FAILURE with no refresh.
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
public class EditModeToggleSubscriber extends CartEventHandler {
    @Override
    public EventResult onProcess(CartEvent event) {
        Object eventParam = event.getParam();

        if (null == eventParam || !(eventParam instanceof EditableCartItemComponent)) {
            return EventResult.FAILURE;
        }

        final EditableCartItemComponent editableItem = (EditableCartItemComponent) eventParam;

        // A mode that is neither NON nor EDIT is kept as it is, yet the refresh still runs and
        // SUCCESS is returned.
        if(editableItem.getEditMode() == EditMode.NON){
            editableItem.setEditMode(EditMode.EDIT);

        }else if(editableItem.getEditMode() == EditMode.EDIT){
            editableItem.setEditMode(EditMode.NON);
        }

        event.getEngine().refresh();
        return EventResult.SUCCESS;
    }
}
