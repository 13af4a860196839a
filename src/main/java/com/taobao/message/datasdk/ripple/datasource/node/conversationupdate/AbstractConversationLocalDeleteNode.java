/*
 * Deletes conversations in local storage for chain nodes. deleteConversations turns a list of
 * conversations into per-code update maps that set status to 1 and give an empty localData map. It
 * then passes them to the shared updateLocalConversations with the map-replace restore strategy
 * and no data composition, so the store is written and a report tagged with the delete event type
 * is sent down the chain.
 */
package com.taobao.message.datasdk.ripple.datasource.node.conversationupdate;

import com.taobao.message.constant.ConversationConstant;
import com.taobao.message.datasdk.kit.chain.ChainExecutor;
import com.taobao.message.datasdk.orm.model.ChangeSenseableModel;
import com.taobao.message.kit.util.CollectionUtil;
import com.taobao.message.service.inter.conversation.model.Conversation;
import com.taobao.message.service.inter.conversation.model.ConversationCode;
import com.taobao.message.service.inter.tool.support.IdentifierSupport;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractConversationLocalDeleteNode<IN_PARAM, OUT_PARAM> extends AbstractConversationUpdateNode<IN_PARAM, OUT_PARAM> {

    public AbstractConversationLocalDeleteNode(IdentifierSupport identifierSupport, ChainExecutor chainExecutor) {
        super(identifierSupport, chainExecutor);
    }

    @Override
    public String getEventType() {
        // Used as the event type of the ReportConversationData built in updateLocalConversations,
        // so every write made through this base is reported as a delete.
        return ConversationConstant.Event.CONVERSATION_DELETE_EVENT_TYPE;
    }

    /**
     * 本地会话删除
     */
    public List<Conversation> deleteConversations(List<Conversation> conversationList, Map<String, Object> params) {
        // Null or empty input returns null without touching the store or running the report chain.
        if (CollectionUtil.isEmpty(conversationList)) {
            return null;
        }
        Map<ConversationCode, Map<String, Object>> updateMap = new HashMap<>();
        Map<String, Object> updateParam;
        for (Conversation conversation : conversationList) {
            updateParam = new HashMap<>();
            updateParam.put("status", 1);
            updateParam.put("localData", Collections.emptyMap());
            // The map is keyed by conversation code, so duplicate conversations in the list
            // collapse into a single update.
            updateMap.put(conversation.getConvCode(), updateParam);
        }
        // Passing false for needComposeData stores needComposeData=false in the extInfo sent with
        // the report; params is that extInfo, so a non-null caller map gains this key.
        return updateLocalConversations(updateMap, ChangeSenseableModel.RestoreStrategy.RESTORE_STRATEGY_MAP_REPLACE, false, params);
    }

}
