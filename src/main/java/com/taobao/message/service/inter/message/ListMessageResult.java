/*
 * Pairs a page of messages with a more-available flag; the one-argument constructor leaves hasMore
 * true.
 */
package com.taobao.message.service.inter.message;

import com.taobao.message.service.inter.message.model.Message;

import java.util.List;

public class ListMessageResult {
    /**
     * 消息
     */
    public List<Message> messages;
    /**
     * 是否还有更多
     */
    public boolean hasMore = true;

    public ListMessageResult(List<Message> messages) {
        this.messages = messages;
    }

    public ListMessageResult(List<Message> messages, boolean hasMore) {
        this.messages = messages;
        this.hasMore = hasMore;
    }
}
