package com.taobao.message.datasdk.ripple.datasource.node.conversationupdate;

import com.taobao.message.constant.ConversationConstant;
import com.taobao.message.datasdk.kit.chain.ChainExecutor;
import com.taobao.message.datasdk.kit.chain.core.Subscriber;
import com.taobao.message.datasdk.ripple.datasource.model.UpdateConversationData;
import com.taobao.message.service.inter.conversation.model.Conversation;
import com.taobao.message.service.inter.conversation.model.ConversationCode;
import com.taobao.message.service.inter.tool.support.IdentifierSupport;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Writes the changed fields into the stored conversations (merging maps) and reports them as
 * updated; the updated conversations, by code, become the data's content.
 */
public class ConversationLocalUpdateNode extends AbstractConversationUpdateNode<UpdateConversationData<Map<ConversationCode, Conversation>>,
        UpdateConversationData<Map<ConversationCode, Conversation>>> {

    public ConversationLocalUpdateNode(IdentifierSupport identifierSupport, ChainExecutor chainExecutor) {
        super(identifierSupport, chainExecutor);
    }

    @Override
    public String getEventType() {
        return ConversationConstant.Event.CONVERSATION_UPDATE_EVENT_TYPE;
    }

    @Override
    public void handle(UpdateConversationData<Map<ConversationCode, Conversation>> data, Map<String, Object> callContext,
                       Subscriber<? super UpdateConversationData<Map<ConversationCode, Conversation>>> subscriber) {
        List<Conversation> updated = updateLocalConversations(data.getValue(), callContext);
        Map<ConversationCode, Conversation> content = new HashMap<>();
        if (updated != null) {
            for (Conversation conversation : updated) {
                content.put(conversation.getConvCode(), conversation);
            }
        }
        data.setContent(content);
        subscriber.onNext(data);
        subscriber.onCompleted();
    }
}
