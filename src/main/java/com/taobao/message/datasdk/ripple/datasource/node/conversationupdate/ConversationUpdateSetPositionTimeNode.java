package com.taobao.message.datasdk.ripple.datasource.node.conversationupdate;

import com.taobao.message.datasdk.kit.chain.INode;
import com.taobao.message.datasdk.kit.chain.core.Subscriber;
import com.taobao.message.datasdk.ripple.datasource.constant.ConversationConstant;
import com.taobao.message.datasdk.ripple.datasource.model.UpdateConversationData;
import com.taobao.message.kit.util.TimeStamp;
import com.taobao.message.service.inter.conversation.model.Conversation;
import com.taobao.message.service.inter.conversation.model.ConversationCode;

import java.util.HashMap;
import java.util.Map;

/**
 * When an update changes a conversation's position (pinning it or not), the time of that change
 * is written into its local data (positionTime), merged with the rest of the local data update.
 */
public class ConversationUpdateSetPositionTimeNode implements INode<UpdateConversationData<Map<ConversationCode, Conversation>>,
        UpdateConversationData<Map<ConversationCode, Conversation>>> {

    @Override
    @SuppressWarnings("unchecked")
    public void handle(UpdateConversationData<Map<ConversationCode, Conversation>> data, Map<String, Object> callContext,
                       Subscriber<? super UpdateConversationData<Map<ConversationCode, Conversation>>> subscriber) {
        if (data.getValue() != null) {
            for (Map<String, Object> params : data.getValue().values()) {
                if (params == null || !params.containsKey("position")) {
                    continue;
                }
                Map<String, Object> localData = new HashMap<>();
                Object old = params.get("localData");
                if (old instanceof Map) {
                    localData.putAll((Map<String, Object>) old);
                }
                localData.put(ConversationConstant.LocalData.POSITION_TIME, String.valueOf(TimeStamp.getCurrentTimeStamp()));
                params.put("localData", localData);
            }
        }
        subscriber.onNext(data);
        subscriber.onCompleted();
    }
}
