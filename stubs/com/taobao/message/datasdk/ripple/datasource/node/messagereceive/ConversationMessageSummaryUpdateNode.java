// Stand-in for com.taobao.message.datasdk.ripple.datasource.node.messagereceive.ConversationMessageSummaryUpdateNode, a class that the first commit uses and holds in no file of its package, written from its callers: Brings the stored conversations of some messages up to date, as the data's flags ask: the summary and time of the newest message (when the receive open point does not say otherwise), the unread number (raised by the messages that count, except in the conversation open on screen) and the newest @-me message.
package com.taobao.message.datasdk.ripple.datasource.node.messagereceive;

import com.taobao.message.constant.ConversationConstant;
import com.taobao.message.datasdk.kit.DataSDKOpenPointConfig;
import com.taobao.message.datasdk.kit.chain.ChainExecutor;
import com.taobao.message.datasdk.kit.chain.core.Subscriber;
import com.taobao.message.datasdk.kit.provider.ripple.openpoint.MessageReceiveOpenPointProvider;
import com.taobao.message.datasdk.ripple.datasource.impl.ICurrentConversation;
import com.taobao.message.datasdk.ripple.datasource.model.ConversationMessageSummaryUpdateData;
import com.taobao.message.datasdk.ripple.datasource.node.NodeReports;
import com.taobao.message.service.inter.conversation.model.Conversation;
import com.taobao.message.service.inter.conversation.model.ConversationHelper;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.tool.support.IdentifierSupport;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Brings the stored conversations of some messages up to date, as the data's flags ask: the
 * summary and time of the newest message (when the receive open point does not say otherwise),
 * the unread number (raised by the messages that count, except in the conversation open on
 * screen) and the newest @-me message. Changed conversations are stored, reported as updated and
 * handed on.
 */
public class ConversationMessageSummaryUpdateNode extends AbstractConversationMessageSummaryUpdateNode<ConversationMessageSummaryUpdateData, List<Conversation>> {

    private static final String UNREAD_NUMBER = com.taobao.message.datasdk.ripple.datasource.constant.ConversationConstant.LocalData.UNREAD_NUMBER;
    private static final String AT_MESSAGE_ID = com.taobao.message.datasdk.ripple.datasource.constant.ConversationConstant.LocalData.AT_MESSAGE_ID;
    private static final String IS_AT_ALL_MESSAGE = com.taobao.message.datasdk.ripple.datasource.constant.ConversationConstant.LocalData.IS_AT_ALL_MESSAGE;

    public ConversationMessageSummaryUpdateNode(IdentifierSupport identifierSupport, ICurrentConversation currentConversation,
                                                ChainExecutor chainExecutor) {
        super(identifierSupport, currentConversation, chainExecutor);
    }

    @Override
    public void handle(ConversationMessageSummaryUpdateData data, Map<String, Object> callContext, Subscriber<? super List<Conversation>> subscriber) {
        MessageReceiveOpenPointProvider provider = DataSDKOpenPointConfig
                .getDataSDKOpenPointConfig(identifierSupport.getIdentifier(), identifierSupport.getType())
                .getMessageReceiveOpenPointProvider();
        Map<String, List<Message>> byConversation = new LinkedHashMap<>();
        if (data.messages != null) {
            for (Message message : data.messages) {
                if (message == null || message.getConvCode() == null) {
                    continue;
                }
                List<Message> list = byConversation.get(message.getConvCode().getCode());
                if (list == null) {
                    list = new ArrayList<>();
                    byConversation.put(message.getConvCode().getCode(), list);
                }
                list.add(message);
            }
        }
        List<Conversation> changed = new ArrayList<>();
        for (Map.Entry<String, List<Message>> entry : byConversation.entrySet()) {
            Conversation conversation = conversationStoreHelper.query(entry.getKey());
            if (conversation == null) {
                continue;
            }
            boolean update = false;
            Message newest = null;
            int unread = 0;
            for (Message message : entry.getValue()) {
                if (data.needUpdateSummary && (provider == null || provider.needUpdateSummary(message))
                        && (newest == null || message.getSendTime() >= newest.getSendTime())) {
                    newest = message;
                }
                if (data.needUpdateUnreadNum && (provider == null || provider.needUpdateUnreadNumber(message))) {
                    unread++;
                }
                if (data.needUpdateAtMsg && provider != null && message.getMsgCode() != null
                        && (provider.isAtMeMessage(message) || provider.isAtAllMessage(message))) {
                    localData(conversation).put(AT_MESSAGE_ID, message.getMsgCode().getMessageId());
                    localData(conversation).put(IS_AT_ALL_MESSAGE, String.valueOf(provider.isAtAllMessage(message)));
                    update = true;
                }
            }
            if (newest != null) {
                update |= updateLastMsgSummary(conversation, newest, false);
                update |= updateLastMsgTime(conversation, newest, false);
            }
            if (unread > 0 && !currentConversation.isCurrentConversation(conversation.getConvCode())) {
                int now = ConversationHelper.getConversationUnreadNum(conversation) + unread;
                localData(conversation).put(UNREAD_NUMBER, String.valueOf(now));
                update = true;
            }
            if (update) {
                changed.add(conversation);
            }
        }
        List<Conversation> saved = changed;
        if (!changed.isEmpty()) {
            List<Conversation> stored = conversationStoreHelper.replaceBatch(changed);
            saved = stored != null ? stored : changed;
            NodeReports.reportConversations(chainExecutor, ConversationConstant.Event.CONVERSATION_UPDATE_EVENT_TYPE, saved, callContext);
        }
        subscriber.onNext(saved);
        subscriber.onCompleted();
    }
}
