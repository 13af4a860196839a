// Stand-in for com.taobao.message.datasdk.ripple.datasource.node.messageupdate.RevokeMessageUpdateConversationSummaryNode, a class that the first commit uses and holds in no file of its package, written from its callers: When a revoked message is its conversation's last message, the conversation's summary takes the revoked state, and the receive open point (when configured) recounts the unread number.
package com.taobao.message.datasdk.ripple.datasource.node.messageupdate;

import com.taobao.message.constant.ConversationConstant;
import com.taobao.message.datasdk.kit.DataSDKOpenPointConfig;
import com.taobao.message.datasdk.kit.chain.ChainExecutor;
import com.taobao.message.datasdk.kit.chain.core.Subscriber;
import com.taobao.message.datasdk.kit.provider.ripple.openpoint.MessageReceiveOpenPointProvider;
import com.taobao.message.datasdk.ripple.datasource.impl.ICurrentConversation;
import com.taobao.message.datasdk.ripple.datasource.model.RevokeMessageData;
import com.taobao.message.datasdk.ripple.datasource.node.NodeReports;
import com.taobao.message.datasdk.ripple.datasource.node.messagereceive.AbstractConversationMessageSummaryUpdateNode;
import com.taobao.message.kit.util.ValueUtil;
import com.taobao.message.service.inter.conversation.model.Conversation;
import com.taobao.message.service.inter.conversation.model.ConversationHelper;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.tool.TextUtils;
import com.taobao.message.service.inter.tool.support.IdentifierSupport;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * When a revoked message is its conversation's last message, the conversation's summary takes
 * the revoked state, and the receive open point (when configured) recounts the unread number.
 * Changed conversations are stored and reported as updated; the data is handed on.
 */
public class RevokeMessageUpdateConversationSummaryNode extends AbstractConversationMessageSummaryUpdateNode<RevokeMessageData<Message>, RevokeMessageData<Message>> {

    public RevokeMessageUpdateConversationSummaryNode(IdentifierSupport identifierSupport, ICurrentConversation currentConversation,
                                                      ChainExecutor chainExecutor) {
        super(identifierSupport, currentConversation, chainExecutor);
    }

    @Override
    public void handle(RevokeMessageData<Message> data, Map<String, Object> callContext, Subscriber<? super RevokeMessageData<Message>> subscriber) {
        List<Message> revoked = data.getRevokeResult() != null ? data.getRevokeResult() : data.getMessages();
        List<Conversation> changed = new ArrayList<>();
        MessageReceiveOpenPointProvider provider = DataSDKOpenPointConfig
                .getDataSDKOpenPointConfig(identifierSupport.getIdentifier(), identifierSupport.getType())
                .getMessageReceiveOpenPointProvider();
        if (revoked != null) {
            for (Message message : revoked) {
                if (message.getConvCode() == null || message.getMsgCode() == null) {
                    continue;
                }
                Conversation conversation = conversationStoreHelper.query(message.getConvCode().getCode());
                if (conversation == null) {
                    continue;
                }
                String lastId = ValueUtil.getString(ConversationHelper.getLocalData(conversation),
                        com.taobao.message.datasdk.ripple.datasource.constant.ConversationConstant.LocalData.LAST_MESSAGE_ID);
                if (!TextUtils.equals(lastId, message.getMsgCode().getMessageId())) {
                    continue;
                }
                updateLastMsgSummary(conversation, message, true);
                if (provider != null) {
                    List<Message> one = new ArrayList<>();
                    one.add(message);
                    int unread = provider.calculateRevokeUnreadNum(conversation, ConversationHelper.getConversationUnreadNum(conversation), one);
                    localData(conversation).put(
                            com.taobao.message.datasdk.ripple.datasource.constant.ConversationConstant.LocalData.UNREAD_NUMBER, String.valueOf(unread));
                }
                changed.add(conversation);
            }
        }
        if (!changed.isEmpty()) {
            List<Conversation> saved = conversationStoreHelper.replaceBatch(changed);
            NodeReports.reportConversations(chainExecutor, ConversationConstant.Event.CONVERSATION_UPDATE_EVENT_TYPE,
                    saved != null ? saved : changed, callContext);
        }
        subscriber.onNext(data);
        subscriber.onCompleted();
    }
}
