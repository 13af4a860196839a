/*
 * Declares a chat-page component service. It is initialized with base props, assembles business
 * components for a business type and adds them into a component group. It handles bubble and
 * notify events and exposes the five chat-extension services declared alongside it.
 */
package com.taobao.message.uibiz.service.chatext;

import com.taobao.message.container.common.component.BaseComponentGroup;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.container.common.event.NotifyEvent;
import com.taobao.message.container.common.mvp.BaseProps;

public interface MPChatBizComponentService {

    void init(BaseProps baseProps);

    void assembleBizComponents(String bizType);

    void addBizComponents(BaseComponentGroup componentGroup, BaseProps props);

    void handleEvent(BubbleEvent event);

    void onReceiveNotifyEvent(NotifyEvent event);

    /**
     * Takes an existing component's props and returns props adapted for the given business type.
     */
    BaseProps getBizComponentProps(String bizType, BaseProps componentProps);

    MPEmotionSearchService getEmotionSearchService();

    MPChatBackgroundService getChatBackgroundService();

    MPInputMenuService getInputMenuService();

    MPAssociationInputService getAssociationInputService();

    MPRecommendItemService getRecommendItemService();

}
