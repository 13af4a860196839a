// Stand-in for com.taobao.message.datasdk.ripple.datasource.node.conversationreceive.ConversationReceiveReportNode, a class that the first commit uses and holds in no file of its package, written from its callers: Reports received conversations: the new ones as arrived, the known ones as updated (as the save step noted them).
package com.taobao.message.datasdk.ripple.datasource.node.conversationreceive;

import com.taobao.message.constant.ConversationConstant;
import com.taobao.message.datasdk.kit.chain.ChainExecutor;
import com.taobao.message.datasdk.kit.chain.INode;
import com.taobao.message.datasdk.kit.chain.core.Subscriber;
import com.taobao.message.datasdk.ripple.datasource.node.NodeReports;
import com.taobao.message.service.inter.conversation.model.Conversation;
import com.taobao.message.service.inter.tool.support.IdentifierSupport;

import java.util.List;
import java.util.Map;

/** Reports received conversations: the new ones as arrived, the known ones as updated (as the save step noted them). */
public class ConversationReceiveReportNode implements INode<List<Conversation>, List<Conversation>> {

    private final ChainExecutor chainExecutor;

    public ConversationReceiveReportNode(IdentifierSupport identifierSupport, ChainExecutor chainExecutor) {
        this.chainExecutor = chainExecutor;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handle(List<Conversation> conversations, Map<String, Object> callContext, Subscriber<? super List<Conversation>> subscriber) {
        if (callContext != null) {
            NodeReports.reportConversations(chainExecutor, ConversationConstant.Event.CONVERSATION_ARRIVE_EVENT_TYPE,
                    (List<Conversation>) callContext.get(ConversationReceiveSaveDBNode.ARRIVED), callContext);
            NodeReports.reportConversations(chainExecutor, ConversationConstant.Event.CONVERSATION_UPDATE_EVENT_TYPE,
                    (List<Conversation>) callContext.get(ConversationReceiveSaveDBNode.UPDATED), callContext);
        }
        subscriber.onNext(conversations);
        subscriber.onCompleted();
    }
}
