package com.taobao.message.chatbiz.helper;

import com.taobao.message.container.common.component.BaseComponentGroup;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.container.common.event.NotifyEvent;
import com.taobao.message.container.common.mvp.BaseProps;

/**
 * What a chat's business component adapter (CcChatBizComponentAdapter) asks of its helper: the
 * chat's props, its events, and placing the business components it has assembled.
 */
public abstract class BaseChatBizComponentHelper {

    public abstract void setProps(BaseProps props);

    public abstract void handleEvent(BubbleEvent event);

    public abstract void onReceiveNotifyEvent(NotifyEvent event);

    public abstract void addChatBackgroundComponent(BaseComponentGroup rootComponent);

    /** The quote input, once assembled, stays where its group put it unless a helper places it. */
    public void addMPQuoteInputComponent(BaseComponentGroup rootComponent) {
    }
}
