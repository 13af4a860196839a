package com.taobao.preload;

import com.taobao.message.service.inter.conversation.model.ConversationIdentifier;
import com.taobao.message.service.inter.message.model.Message;

import java.util.List;
import java.util.Map;

/**
 * Loads ahead what messages of one kind show (images, avatars, cards...), then tells the callback
 * (which may be null).
 */
public interface PreloadProcessor {
    void process(Map<String, Object> extras, ConversationIdentifier identifier, List<Message> messages, PreloadCallback callback);
}
