package com.taobao.message.notification.system;

import android.os.Bundle;

import com.taobao.message.notification.FullLinkPushContext;
import com.taobao.message.service.inter.conversation.model.Conversation;

/**
 * The system notification of an imba chat (entity types P, UU and PU): shown as PrivateNotification
 * shows a chat, whose text, remind switch and intent it builds by the conversation's identifier type.
 */
public class ImbaNotification extends PrivateNotification {

    public ImbaNotification(String title, String content, Conversation conversation, Bundle para, FullLinkPushContext context) {
        super(title, content, conversation, para, context);
    }
}
