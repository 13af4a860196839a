/*
 * Contract for handling a list of messages with empty content, returning a boolean result.
 */
package com.taobao.message.biz.bc_content_empty;

import com.taobao.message.service.inter.message.model.Message;

import java.util.List;

public interface BCEmptyContentHandle {
    boolean handleEmptyContentMessage(List<Message> messageList);
}
