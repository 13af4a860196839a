// Stand-in for com.taobao.message.datasdk.ripple.datasource.node.messageupdate.DeleteMessageUpdateConversationSummaryNode, a class that the first commit uses and holds in no file of its package, written from its callers: When a deleted message (delete status 1) was its conversation's last message, the conversation's summary moves to the newest message left (or is cleared when none is left).
package com.taobao.message.datasdk.ripple.datasource.node.messageupdate;

import com.taobao.message.constant.ConversationConstant;
import com.taobao.message.datasdk.kit.chain.ChainExecutor;
import com.taobao.message.datasdk.kit.chain.core.Subscriber;
import com.taobao.message.datasdk.orm.condition.PropertyCondition;
import com.taobao.message.datasdk.orm.dao.MessagePODao;
import com.taobao.message.datasdk.ripple.datasource.impl.ICurrentConversation;
import com.taobao.message.datasdk.ripple.datasource.node.NodeReports;
import com.taobao.message.datasdk.ripple.datasource.node.messagereceive.AbstractConversationMessageSummaryUpdateNode;
import com.taobao.message.datasdk.ripple.store.MessageStoreHelper;
import com.taobao.message.kit.util.ValueUtil;
import com.taobao.message.service.inter.conversation.model.Conversation;
import com.taobao.message.service.inter.conversation.model.ConversationHelper;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.tool.TextUtils;
import com.taobao.message.service.inter.tool.condition.OperatorEnum;
import com.taobao.message.service.inter.tool.support.IdentifierSupport;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * When a deleted message (delete status 1) was its conversation's last message, the
 * conversation's summary moves to the newest message left (or is cleared when none is left).
 * Changed conversations are stored and reported as updated; the messages are handed on.
 */
public class DeleteMessageUpdateConversationSummaryNode extends AbstractConversationMessageSummaryUpdateNode<List<Message>, List<Message>> {

    private final MessageStoreHelper messageStoreHelper;

    public DeleteMessageUpdateConversationSummaryNode(IdentifierSupport identifierSupport, ICurrentConversation currentConversation,
                                                      ChainExecutor chainExecutor) {
        super(identifierSupport, currentConversation, chainExecutor);
        this.messageStoreHelper = new MessageStoreHelper(identifierSupport.getIdentifier(), identifierSupport.getType());
    }

    @Override
    public void handle(List<Message> messages, Map<String, Object> callContext, Subscriber<? super List<Message>> subscriber) {
        List<Conversation> changed = new ArrayList<>();
        if (messages != null) {
            for (Message message : messages) {
                if (message.getDeleteStatus() != 1 || message.getConvCode() == null || message.getMsgCode() == null) {
                    continue;
                }
                Conversation conversation = conversationStoreHelper.query(message.getConvCode().getCode());
                if (conversation == null || changed.contains(conversation)) {
                    continue;
                }
                Map<String, String> localData = ConversationHelper.getLocalData(conversation);
                String lastId = ValueUtil.getString(localData,
                        com.taobao.message.datasdk.ripple.datasource.constant.ConversationConstant.LocalData.LAST_MESSAGE_ID);
                if (!TextUtils.equals(lastId, message.getMsgCode().getMessageId())) {
                    continue;
                }
                List<Message> left = messageStoreHelper.query(message.getConvCode().getCode(), null, 0, 1, false,
                        new PropertyCondition(MessagePODao.Properties.DeleteStatus, OperatorEnum.NOT_EQUAL, 1));
                if (left != null && !left.isEmpty()) {
                    updateLastMsgSummary(conversation, left.get(0), true);
                    updateLastMsgTime(conversation, left.get(0), true);
                } else {
                    clearLastMessage(localData);
                }
                changed.add(conversation);
            }
        }
        if (!changed.isEmpty()) {
            List<Conversation> saved = conversationStoreHelper.replaceBatch(changed);
            NodeReports.reportConversations(chainExecutor, ConversationConstant.Event.CONVERSATION_UPDATE_EVENT_TYPE,
                    saved != null ? saved : changed, callContext);
        }
        subscriber.onNext(messages);
        subscriber.onCompleted();
    }

    /** Drops the last message keys (the summary) from a conversation's local data. */
    static void clearLastMessage(Map<String, String> localData) {
        if (localData == null) {
            return;
        }
        localData.remove(com.taobao.message.datasdk.ripple.datasource.constant.ConversationConstant.LocalData.LAST_MESSAGE_ID);
        localData.remove(com.taobao.message.datasdk.ripple.datasource.constant.ConversationConstant.LocalData.LAST_MESSAGE_CLIENT_ID);
        localData.remove(com.taobao.message.datasdk.ripple.datasource.constant.ConversationConstant.LocalData.LAST_MESSAGE_SENDER_ID);
        localData.remove(com.taobao.message.datasdk.ripple.datasource.constant.ConversationConstant.LocalData.LAST_MESSAGE_SENDER_TYPE);
        localData.remove(com.taobao.message.datasdk.ripple.datasource.constant.ConversationConstant.LocalData.LAST_MESSAGE_SUMMARY);
        localData.remove(com.taobao.message.datasdk.ripple.datasource.constant.ConversationConstant.LocalData.LAST_MESSAGE_MSG_TYPE);
        localData.remove(com.taobao.message.datasdk.ripple.datasource.constant.ConversationConstant.LocalData.LAST_MESSAGE_SEND_STATUS);
        localData.remove(com.taobao.message.datasdk.ripple.datasource.constant.ConversationConstant.LocalData.LAST_MESSAGE_DELETE_STATUS);
    }
}
