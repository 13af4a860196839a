package com.taobao.preload;

import com.taobao.message.service.inter.conversation.model.ConversationIdentifier;
import com.taobao.message.service.inter.message.model.Message;

import java.util.List;
import java.util.Map;

/**
 * Told when a processor has loaded ahead what the given messages of a conversation show.
 */
public interface PreloadCallback {
    void onPreloadFinished(Map<String, Object> extras, ConversationIdentifier identifier, List<Message> messages);
}
