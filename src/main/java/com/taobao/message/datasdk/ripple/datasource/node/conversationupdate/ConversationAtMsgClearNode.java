/*
 * Clears the at-message marker for a list of conversations. For each conversation whose localData
 * holds a non-empty atMessageId, it writes an update that sets atMessageId to an empty string
 * through the base class's merge-strategy updateLocalConversations, which also reports an update
 * event. The input list is then emitted unchanged and the subscriber completed.
 */
package com.taobao.message.datasdk.ripple.datasource.node.conversationupdate;

import com.taobao.message.constant.ConversationConstant;
import com.taobao.message.datasdk.kit.chain.ChainExecutor;
import com.taobao.message.datasdk.kit.chain.core.Subscriber;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.service.inter.conversation.model.Conversation;
import com.taobao.message.service.inter.conversation.model.ConversationCode;
import com.taobao.message.service.inter.conversation.model.ConversationHelper;
import com.taobao.message.service.inter.tool.TextUtils;
import com.taobao.message.service.inter.tool.ValueUtil;
import com.taobao.message.service.inter.tool.support.IdentifierSupport;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 清除@
 *
 */
public class ConversationAtMsgClearNode extends AbstractConversationUpdateNode<List<Conversation>, List<Conversation>> {

    public ConversationAtMsgClearNode(IdentifierSupport identifierSupport, ChainExecutor chainExecutor) {
        super(identifierSupport, chainExecutor);
    }

    @Override
    public String getEventType() {
        return ConversationConstant.Event.CONVERSATION_UPDATE_EVENT_TYPE;
    }

    @Override
    public void handle(List<Conversation> conversations,
                       Map<String, Object> extInfo, Subscriber<? super List<Conversation>> subscriber) {
        for (Conversation conversation : conversations) {
            // Conversations with no atMessageId or an empty one are skipped, so no store write or
            // report happens for them.
            String atMessageId = ValueUtil.getString(ConversationHelper.getLocalData(conversation), "atMessageId");
            if (!TextUtils.isEmpty(atMessageId)) {
                // The update's localData carries only atMessageId, set to the empty string.
                Map<String, Object> localData = new HashMap<>();
                localData.put("atMessageId", "");
                Map<ConversationCode, Map<String, Object>> updateParams = new HashMap<>();
                Map<String, Object> convParam = new HashMap<>();
                convParam.put("localData", localData);
                updateParams.put(conversation.getConvCode(), convParam);
                if(MessageLog.isDebug()) {
                    MessageLog.d("RippleSDK.", "clearAt("+updateParams);
                }
                // Each conversation gets its own store write and chain run rather than one batch,
                // and each call reuses the same extInfo.
                updateLocalConversations(updateParams, extInfo);
            }
        }
        // Emits the original objects; this node builds new maps for the update and does not edit
        // the conversations itself.
        subscriber.onNext(conversations);
        subscriber.onCompleted();
    }
}
