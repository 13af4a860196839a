// Stand-in for com.taobao.message.datasdk.ripple.datasource.node.messageupdate.DeleteMessageByConversationUpdateConversationSummaryNode, a class that the first commit uses and holds in no file of its package, written from its callers: After all messages of some conversations were deleted, their summaries are cleared and their unread numbers set to 0; they are stored and reported as updated.
package com.taobao.message.datasdk.ripple.datasource.node.messageupdate;

import com.taobao.message.constant.ConversationConstant;
import com.taobao.message.datasdk.kit.chain.ChainExecutor;
import com.taobao.message.datasdk.kit.chain.core.Subscriber;
import com.taobao.message.datasdk.ripple.datasource.impl.ICurrentConversation;
import com.taobao.message.datasdk.ripple.datasource.node.NodeReports;
import com.taobao.message.datasdk.ripple.datasource.node.messagereceive.AbstractConversationMessageSummaryUpdateNode;
import com.taobao.message.service.inter.conversation.model.Conversation;
import com.taobao.message.service.inter.conversation.model.ConversationHelper;
import com.taobao.message.service.inter.tool.support.IdentifierSupport;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * After all messages of some conversations were deleted, their summaries are cleared and their
 * unread numbers set to 0; they are stored and reported as updated. Answers one true per
 * conversation.
 */
public class DeleteMessageByConversationUpdateConversationSummaryNode extends AbstractConversationMessageSummaryUpdateNode<List<Conversation>, List<Boolean>> {

    public DeleteMessageByConversationUpdateConversationSummaryNode(IdentifierSupport identifierSupport, ICurrentConversation currentConversation,
                                                                    ChainExecutor chainExecutor) {
        super(identifierSupport, currentConversation, chainExecutor);
    }

    @Override
    public void handle(List<Conversation> conversations, Map<String, Object> callContext, Subscriber<? super List<Boolean>> subscriber) {
        List<Conversation> changed = new ArrayList<>();
        List<Boolean> result = new ArrayList<>();
        if (conversations != null) {
            for (Conversation conversation : conversations) {
                result.add(true);
                Conversation stored = conversation.getConvCode() == null ? null : conversationStoreHelper.query(conversation.getConvCode().getCode());
                if (stored == null) {
                    continue;
                }
                Map<String, String> localData = ConversationHelper.getLocalData(stored);
                if (localData != null) {
                    DeleteMessageUpdateConversationSummaryNode.clearLastMessage(localData);
                    localData.put(com.taobao.message.datasdk.ripple.datasource.constant.ConversationConstant.LocalData.UNREAD_NUMBER, "0");
                }
                changed.add(stored);
            }
        }
        if (!changed.isEmpty()) {
            List<Conversation> saved = conversationStoreHelper.replaceBatch(changed);
            NodeReports.reportConversations(chainExecutor, ConversationConstant.Event.CONVERSATION_UPDATE_EVENT_TYPE,
                    saved != null ? saved : changed, callContext);
        }
        subscriber.onNext(result);
        subscriber.onCompleted();
    }
}
