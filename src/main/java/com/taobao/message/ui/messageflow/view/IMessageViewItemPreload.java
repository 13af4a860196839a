/*
 * Contract for a store of message view holders that is given a context and named item views,
 * builds holders ahead from messages, hands them out by view type and can be cleared.
 */
package com.taobao.message.ui.messageflow.view;

import android.content.Context;

import com.taobao.message.service.inter.message.model.Message;

import java.util.List;
import java.util.Map;

public interface IMessageViewItemPreload {
    void clear();

    MessageViewHolder getMessageViewHolder(String viewType);

    void preloadMessageViewHolder(List<Message> messages);

    void putMessageItemView(Map<String, MessageView> messageViewItem);

    void setContext(Context context);
}
