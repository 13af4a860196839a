// Stand-in for com.taobao.message.ui.chatinput.view.event.EventDispatchHelper, a class that the first commit uses and holds in no file of its package, written from its callers: Turns the input's text field focus and the extend panel's tool picks into the input view's events: "event.input.focus" (boolArg0: whether the field has the focus; object: the field), and a picked tool's action name (object: its item).
package com.taobao.message.ui.chatinput.view.event;

import android.view.View;

import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.ui.chatinput.extend.expand.ExtendPageAdapter;
import com.taobao.message.ui.chatinput.model.ChatInputItemVO;
import com.taobao.message.ui.chatinput.view.ChatInputView;

/**
 * Turns the input's text field focus and the extend panel's tool picks into the input view's
 * events: "event.input.focus" (boolArg0: whether the field has the focus; object: the field),
 * and a picked tool's action name (object: its item).
 */
public class EventDispatchHelper implements View.OnFocusChangeListener, ExtendPageAdapter.OnExtendToolselectedListener {
    private final ChatInputView mInputView;

    public EventDispatchHelper(ChatInputView inputView) {
        mInputView = inputView;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        BubbleEvent<Object> event = new BubbleEvent<>("event.input.focus");
        event.object = view;
        event.boolArg0 = hasFocus;
        mInputView.dispatch(event);
    }

    @Override
    public void onExtendToolsSelected(int position, ChatInputItemVO item) {
        if (item == null) {
            return;
        }
        BubbleEvent<Object> event = new BubbleEvent<>(item.actionName);
        event.object = item;
        event.intArg0 = position;
        mInputView.dispatch(event);
    }
}
