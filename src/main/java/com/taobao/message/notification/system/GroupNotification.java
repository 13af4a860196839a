package com.taobao.message.notification.system;

import android.os.Bundle;

import com.taobao.message.notification.FullLinkPushContext;
import com.taobao.message.service.inter.conversation.model.Conversation;

/**
 * The system notification of a group chat (entity type G): shown as PrivateNotification
 * shows a chat, whose text, remind switch and intent it builds by the conversation's identifier type.
 */
public class GroupNotification extends PrivateNotification {

    public GroupNotification(String title, String content, Conversation conversation, Bundle para, FullLinkPushContext context) {
        super(title, content, conversation, para, context);
    }
}
