/*
 * Callback contract for conversation read notifications, carrying the conversation code, unread
 * count, a reminder value and an optional message.
 */
package com.taobao.message.biz.notify.conversation;

import android.support.annotation.Nullable;

import com.taobao.message.service.inter.conversation.model.ConversationCode;
import com.taobao.message.service.inter.message.model.Message;

public interface IConvNotifyListener {

    void onReadNotify(ConversationCode code, int unreadCount, long reminderContent, @Nullable Message message);

}
