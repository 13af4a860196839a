/*
 * Refreshes a conversation's summary from the newest message of a first remote page. handle
 * forwards the input downstream and completes first. Only when remote messages exist, a
 * conversation is attached and there is no cursor does it schedule further work on a
 * ChainScheduler. That work sorts the remote messages, updates the summary and possibly the
 * last-message time, and writes the conversation with conversationStoreHelper.replaceBatch. It
 * then passes a conversation-update ReportConversationData to chainExecutor.execute.
 * conversationStoreHelper and chainExecutor come from the base class.
 */
package com.taobao.message.datasdk.ripple.datasource.node.messagelist;

import com.taobao.message.constant.ConversationConstant;
import com.taobao.message.datasdk.kit.chain.AbstractChainExecutor;
import com.taobao.message.datasdk.kit.chain.ChainExecutor;
import com.taobao.message.datasdk.kit.chain.CurrentThreadScheduler;
import com.taobao.message.datasdk.kit.chain.core.Subscriber;
import com.taobao.message.datasdk.kit.provider.ripple.ListMessageData;
import com.taobao.message.datasdk.kit.provider.ripple.LocalAndRemoteMessage;
import com.taobao.message.datasdk.ripple.datasource.impl.ICurrentConversation;
import com.taobao.message.datasdk.ripple.datasource.model.ReportConversationData;
import com.taobao.message.datasdk.ripple.datasource.node.messagereceive.AbstractConversationMessageSummaryUpdateNode;
import com.taobao.message.kit.threadpool.BaseRunnable;
import com.taobao.message.kit.util.CollectionUtil;
import com.taobao.message.kit.util.ValueUtil;
import com.taobao.message.service.inter.conversation.model.Conversation;
import com.taobao.message.service.inter.conversation.model.ConversationHelper;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.tool.support.IdentifierSupport;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * 基于查询消息最后一条更新会话摘要
 *
 */
public class MessageListRoamLastSummaryUpdateConversationNode extends AbstractConversationMessageSummaryUpdateNode<ListMessageData<LocalAndRemoteMessage<Message>>, ListMessageData<LocalAndRemoteMessage<Message>>> {

    public MessageListRoamLastSummaryUpdateConversationNode(IdentifierSupport identifierSupport, ICurrentConversation iCurrentConversation, ChainExecutor chainExecutor) {
        super(identifierSupport, iCurrentConversation, chainExecutor);
    }

    /**
     * 往远端拉取消息后，如果是第一页，用第一页最后一条消息来更新会话摘要
     */
    @Override
    public void handle(ListMessageData<LocalAndRemoteMessage<Message>> input, Map<String, Object> callContext, Subscriber<? super ListMessageData<LocalAndRemoteMessage<Message>>> subscriber) {
        // Downstream gets the page and completion before any summary work, so the caller is not
        // held up by the conversation write.
        subscriber.onNext(input);
        subscriber.onCompleted();
        final List<Message> remoteMessages = input.getContent().getRemoteMessages();
        final Conversation conversation = input.getConversation();
        // Any one of these conditions stops the update. For example, a second page (non-null
        // cursor) or an empty remote list returns here, with the input already emitted.
        if (CollectionUtil.isEmpty(remoteMessages) || conversation == null || input.getCursor() != null) {
            return;
        }
        AbstractChainExecutor.ChainScheduler chainScheduler = new AbstractChainExecutor.ChainScheduler();
        chainScheduler.run(new BaseRunnable() {
                               @Override
                               public void execute() {
                                   // Sorts the remote list in place by ascending sortedTime. This
                                   // is the same list object already emitted downstream. Explicit
                                   // comparisons avoid the overflow a subtraction of longs could
                                   // cause. Example: sorted times 30, 10, 20 become 10, 20, 30.
                                   Collections.sort(remoteMessages, new Comparator<Message>() {
                                       @Override
                                       public int compare(Message o1, Message o2) {
                                           long time1 = o1.getSortedTime();
                                           long time2 = o2.getSortedTime();
                                           return time1 < time2 ? -1 : (time1 == time2 ? 0 : 1);
                                       }
                                   });
                                   // After the ascending sort, the last element has the largest
                                   // sortedTime, for example the one with 30.
                                   Message lastMessage = remoteMessages.get(remoteMessages.size() - 1);
                                   // Reads the stored lastMessageTime from the conversation's
                                   // local data, defaulting to 0L when absent. A conversation with
                                   // no stored time therefore passes the check below for any
                                   // non-negative send time.
                                   long lastTime = ValueUtil.getLong(ConversationHelper.getLocalData(conversation), "lastMessageTime",0L);
                                   updateLastMsgSummary(conversation, lastMessage,true);
                                   // The summary is updated regardless of time, but the last time
                                   // only when the send time is at least the stored one. Example:
                                   // stored 100 and sendTime 100 updates it; sendTime 90 keeps
                                   // 100.
                                   if (lastMessage.getSendTime() >= lastTime) {
                                       updateLastMsgTime(conversation, lastMessage,false);
                                   }
                                   List<Conversation> conversations = new ArrayList<>();
                                   conversations.add(conversation);
                                   // Only the conversations replaceBatch returns are put into the
                                   // update report.
                                   List<Conversation> hitConversation = conversationStoreHelper.replaceBatch(conversations);
                                   ReportConversationData out = new ReportConversationData(ConversationConstant.Event.CONVERSATION_UPDATE_EVENT_TYPE, hitConversation);
                                   chainExecutor.execute(1001, out, callContext, null, new CurrentThreadScheduler());
                               }
                           }
        );

    }
}
