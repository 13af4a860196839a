package com.taobao.message.chat.notification;

import com.taobao.messagesdkwrapper.messagesdk.msg.model.Conversation;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Message;

/**
 * The app's settings for in-app message notifications: whether they are on, their icons, and
 * which incoming message needs no pop-up.
 */
public interface INotificationConfigProvider {
    boolean isOpenInnerCustomerNotify();

    int getSmallIconRes();

    int getLargeIconRes();

    boolean unNeedPop(Conversation conversation, Message message);
}
