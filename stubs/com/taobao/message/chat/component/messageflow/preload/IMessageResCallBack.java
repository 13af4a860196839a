// Stand-in for com.taobao.message.chat.component.messageflow.preload.IMessageResCallBack, an interface that the first commit uses and holds in no file of its package, written from its callers: Told when a message resource processor has done with a conversation's messages.
package com.taobao.message.chat.component.messageflow.preload;

import com.taobao.messagesdkwrapper.messagesdk.msg.model.Conversation;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Message;

import java.util.List;
import java.util.Map;

/**
 * Told when a message resource processor has done with a conversation's messages.
 */
public interface IMessageResCallBack {

    void onMessageResResult(Map<String, Object> params, Conversation conversation, List<Message> messages);
}
