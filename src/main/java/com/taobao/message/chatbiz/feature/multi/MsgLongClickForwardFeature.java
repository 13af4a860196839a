/*
 * Reacts to every bubble long press by building a menu service around the chat's message-flow
 * component, switching its forward display on and registering it as the forward-menu listener. The
 * component arrives through the "DefaultChatComponent" subscription made in componentWillMount and
 * is dereferenced without a check, so it must be delivered before any long press. The event's data
 * is never read.
 */
package com.taobao.message.chatbiz.feature.multi;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.taobao.message.chatbiz.feature.ChatBizFeature;
import com.taobao.message.container.annotation.annotaion.ExportExtension;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.ui.biz.MessageFlowWithInputOpenComponent;
import com.taobao.message.ui.event.MessageMenuItemServiceImpl;
import com.taobao.message.ui.layer.ChatLayer;
import com.taobao.message.ui.menuitem.IMessageMenuItemService;
import com.taobao.message.ui.messageflow.MessageFlowOpenComponent;
import com.taobao.message.ui.messageflow.base.MessageFlowViewContract;

/**
 * 转发菜单
 */

@ExportExtension
public class MsgLongClickForwardFeature extends ChatBizFeature {
    public static final String NAME = "extension.message.chat.msgLongClickForward";


    // 消息流与输入组件
    private MessageFlowWithInputOpenComponent mMessageFlowWithInputOpenComponent;
    @Override
    @NonNull
    public String getName() {
        return NAME;
    }

    @Override
    public void componentWillMount(@NonNull ChatLayer chatLayer) {
        super.componentWillMount(chatLayer);
        // The subscription is held in mDisposables; until it emits, the component field is null.
        mDisposables.add(observeComponentById("DefaultChatComponent", MessageFlowWithInputOpenComponent.class).subscribe(messageFlowOpenComponent -> {
            mMessageFlowWithInputOpenComponent = messageFlowOpenComponent;

        }));

    }

    @Override
    public boolean handleEvent(BubbleEvent<?> event) {
        boolean hasHandle = false;
        if(event == null || TextUtils.isEmpty(event.name)){
            return hasHandle;
        }
        switch (event.name){
            case "MPMMIEventBubbleLongPress":
                // No payload check is done here, unlike a data-driven handler, so every long-press
                // event reaches the setup below.
                handleMessageLongClickEvent();
                break;
        }
        // hasHandle is never set to true, so the result always comes from super, even for a long
        // press.
        return hasHandle || super.handleEvent(event);
    }

    private void handleMessageLongClickEvent(){
        // The service lives only for this call; the listeners it receives are the message-flow
        // component itself.
        IMessageMenuItemService<MessageFlowViewContract.Interface> messageMenuItemService = new MessageMenuItemServiceImpl(
                mContext,
                mIdentity,
                mDataSource,
                mMessageFlowWithInputOpenComponent.getMessageFlowOpenComponent(),
                mMessageFlowWithInputOpenComponent.getExpressionComponent());
        //设置消息时间菜单项长按事件监听
        messageMenuItemService.setMessageTimeMenuItemListener(mMessageFlowWithInputOpenComponent.getMessageFlowOpenComponent());
        //设置转发菜单长按事件监听
        MessageFlowOpenComponent messageFlowOpenComponent = mMessageFlowWithInputOpenComponent.getMessageFlowOpenComponent();
        // Forward display is switched on before the same component is registered as the forward
        // listener.
        messageFlowOpenComponent.showOrHideForward(true);
        messageMenuItemService.setMessageForwardMenuItemListener(messageFlowOpenComponent);
    }
}
