// Stand-in for com.taobao.message.chat.component.messageflow.preload.IMessageResProcessor, an interface that the first commit uses and holds in no file of its package, written from its callers: Prepares what a conversation's loaded messages need before they are shown.
package com.taobao.message.chat.component.messageflow.preload;

import com.taobao.messagesdkwrapper.messagesdk.msg.model.Conversation;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Message;

import java.util.List;
import java.util.Map;

/**
 * Prepares what a conversation's loaded messages need before they are shown.
 */
public interface IMessageResProcessor {

    void dealMessageRes(Map<String, Object> params, Conversation conversation, List<Message> messages,
                        IMessageResCallBack callBack);
}
