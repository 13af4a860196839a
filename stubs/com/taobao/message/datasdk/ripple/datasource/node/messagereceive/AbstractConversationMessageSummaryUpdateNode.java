// Stand-in for com.taobao.message.datasdk.ripple.datasource.node.messagereceive.AbstractConversationMessageSummaryUpdateNode, a class that the first commit uses and holds in no file of its package, written from its callers: Base of the nodes that keep a conversation's summary of its last message in its local data (the lastMessage* keys of ConversationConstant.LocalData, stored as strings).
package com.taobao.message.datasdk.ripple.datasource.node.messagereceive;

import com.taobao.message.datasdk.kit.chain.ChainExecutor;
import com.taobao.message.datasdk.kit.chain.INode;
import com.taobao.message.datasdk.ripple.datasource.constant.ConversationConstant;
import com.taobao.message.datasdk.ripple.datasource.impl.ICurrentConversation;
import com.taobao.message.datasdk.ripple.store.ConversationStoreHelper;
import com.taobao.message.kit.util.ValueUtil;
import com.taobao.message.service.inter.conversation.model.Conversation;
import com.taobao.message.service.inter.conversation.model.ConversationHelper;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.tool.support.IdentifierSupport;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the nodes that keep a conversation's summary of its last message in its local data
 * (the lastMessage* keys of ConversationConstant.LocalData, stored as strings).
 */
public abstract class AbstractConversationMessageSummaryUpdateNode<IN_PARAM, OUT_PARAM> implements INode<IN_PARAM, OUT_PARAM> {

    public IdentifierSupport identifierSupport;
    public ICurrentConversation currentConversation;
    public ChainExecutor chainExecutor;
    public ConversationStoreHelper conversationStoreHelper;

    public AbstractConversationMessageSummaryUpdateNode(IdentifierSupport identifierSupport, ICurrentConversation currentConversation,
                                                        ChainExecutor chainExecutor) {
        this.identifierSupport = identifierSupport;
        this.currentConversation = currentConversation;
        this.chainExecutor = chainExecutor;
        this.conversationStoreHelper = new ConversationStoreHelper(identifierSupport.getIdentifier(), identifierSupport.getType());
    }

    protected static Map<String, String> localData(Conversation conversation) {
        Map<String, String> localData = ConversationHelper.getLocalData(conversation);
        if (localData == null) {
            localData = new HashMap<>();
            ConversationHelper.setLocalData(conversation, localData);
        }
        return localData;
    }

    /**
     * Writes the message's summary, ids, sender, type and states as the conversation's last
     * message. Unless force, a message older than the stored last message is ignored. Returns
     * whether the local data changed.
     */
    public boolean updateLastMsgSummary(Conversation conversation, Message message, boolean force) {
        if (conversation == null || message == null) {
            return false;
        }
        Map<String, String> localData = localData(conversation);
        if (!force && message.getSendTime() < ValueUtil.getLong(localData, ConversationConstant.LocalData.LAST_MESSAGE_TIME, 0L)) {
            return false;
        }
        if (message.getMsgCode() != null) {
            put(localData, ConversationConstant.LocalData.LAST_MESSAGE_ID, message.getMsgCode().getMessageId());
            put(localData, ConversationConstant.LocalData.LAST_MESSAGE_CLIENT_ID, message.getMsgCode().getClientId());
        }
        if (message.getSender() != null) {
            put(localData, ConversationConstant.LocalData.LAST_MESSAGE_SENDER_ID, message.getSender().getTargetId());
            put(localData, ConversationConstant.LocalData.LAST_MESSAGE_SENDER_TYPE, message.getSender().getTargetType());
        }
        put(localData, ConversationConstant.LocalData.LAST_MESSAGE_SUMMARY, message.getSummary());
        put(localData, ConversationConstant.LocalData.LAST_MESSAGE_MSG_TYPE, String.valueOf(message.getMsgType()));
        put(localData, ConversationConstant.LocalData.LAST_MESSAGE_SEND_STATUS, String.valueOf(message.getSendStatus()));
        put(localData, ConversationConstant.LocalData.LAST_MESSAGE_DELETE_STATUS, String.valueOf(message.getDeleteStatus()));
        return true;
    }

    /**
     * Moves the conversation's last message time (and its modify time) to the message's send
     * time. Unless force, the time only moves forward. Returns whether it moved.
     */
    public boolean updateLastMsgTime(Conversation conversation, Message message, boolean force) {
        if (conversation == null || message == null) {
            return false;
        }
        Map<String, String> localData = localData(conversation);
        long lastTime = ValueUtil.getLong(localData, ConversationConstant.LocalData.LAST_MESSAGE_TIME, 0L);
        if (!force && message.getSendTime() < lastTime) {
            return false;
        }
        localData.put(ConversationConstant.LocalData.LAST_MESSAGE_TIME, String.valueOf(message.getSendTime()));
        if (message.getSendTime() > conversation.getModifyTime()) {
            conversation.setModifyTime(message.getSendTime());
        }
        return true;
    }

    private static void put(Map<String, String> localData, String key, String value) {
        if (value == null) {
            localData.remove(key);
        } else {
            localData.put(key, value);
        }
    }
}
