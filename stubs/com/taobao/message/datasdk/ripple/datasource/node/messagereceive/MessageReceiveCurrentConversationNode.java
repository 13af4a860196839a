// Stand-in for com.taobao.message.datasdk.ripple.datasource.node.messagereceive.MessageReceiveCurrentConversationNode, a class that the first commit uses and holds in no file of its package, written from its callers: Notes in the call context (key "currentConversationCodes") which of the received messages' conversations is open on screen, for the report that follows; hands the messages on.
package com.taobao.message.datasdk.ripple.datasource.node.messagereceive;

import com.taobao.message.datasdk.kit.chain.INode;
import com.taobao.message.datasdk.kit.chain.core.Subscriber;
import com.taobao.message.datasdk.ripple.datasource.impl.ICurrentConversation;
import com.taobao.message.service.inter.conversation.model.ConversationCode;
import com.taobao.message.service.inter.message.model.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Notes in the call context (key "currentConversationCodes") which of the received messages'
 * conversations is open on screen, for the report that follows; hands the messages on.
 */
public class MessageReceiveCurrentConversationNode implements INode<List<Message>, List<Message>> {

    private final ICurrentConversation currentConversation;

    public MessageReceiveCurrentConversationNode(ICurrentConversation currentConversation) {
        this.currentConversation = currentConversation;
    }

    @Override
    public void handle(List<Message> messages, Map<String, Object> callContext, Subscriber<? super List<Message>> subscriber) {
        List<ConversationCode> current = new ArrayList<>();
        if (messages != null) {
            for (Message message : messages) {
                ConversationCode code = message.getConvCode();
                if (code != null && !current.contains(code) && currentConversation.isCurrentConversation(code)) {
                    current.add(code);
                }
            }
        }
        if (callContext != null) {
            callContext.put("currentConversationCodes", current);
        }
        subscriber.onNext(messages);
        subscriber.onCompleted();
    }
}
