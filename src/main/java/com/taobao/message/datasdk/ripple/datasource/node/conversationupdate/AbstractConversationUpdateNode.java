/*
 * Serves as the shared base for conversation-update chain nodes, holding a ConversationStoreHelper
 * built for the node's identifier and type, the IdentifierSupport and the ChainExecutor.
 * updateLocalConversations wraps each code-to-fields map into an UpdateConvParam and writes them
 * through the store helper with a restore strategy. It then runs chain 1001 with a
 * ReportConversationData tagged by the subclass's getEventType and returns the list the store gave
 * back.
 */
package com.taobao.message.datasdk.ripple.datasource.node.conversationupdate;

import com.taobao.message.datasdk.kit.chain.ChainExecutor;
import com.taobao.message.datasdk.kit.chain.CurrentThreadScheduler;
import com.taobao.message.datasdk.kit.chain.INode;
import com.taobao.message.datasdk.orm.model.ChangeSenseableModel;
import com.taobao.message.datasdk.ripple.datasource.model.ReportConversationData;
import com.taobao.message.datasdk.ripple.store.ConversationStoreHelper;
import com.taobao.message.kit.util.CollectionUtil;
import com.taobao.message.service.inter.conversation.model.Conversation;
import com.taobao.message.service.inter.conversation.model.ConversationCode;
import com.taobao.message.service.inter.tool.support.IdentifierSupport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 会话更新相关基对象
 *
 */
public abstract class AbstractConversationUpdateNode<IN_PARAM, OUT_PARAM> implements INode<IN_PARAM, OUT_PARAM> {
    
    public ChainExecutor chainExecutor;

    /**
     * Created in the constructor from identifierSupport; setConversationStoreHelper can swap it
     * afterwards, and every later update goes through the current instance.
     */
    public ConversationStoreHelper conversationStoreHelper;
    public IdentifierSupport identifierSupport;

    public void setConversationStoreHelper(ConversationStoreHelper conversationStoreHelper) {
        this.conversationStoreHelper = conversationStoreHelper;
    }

    public AbstractConversationUpdateNode(IdentifierSupport identifierSupport, ChainExecutor chainExecutor) {
        this.conversationStoreHelper = new ConversationStoreHelper(identifierSupport.getIdentifier(),
                identifierSupport.getType());
        this.identifierSupport = identifierSupport;
        this.chainExecutor = chainExecutor;
    }
    
    /**
     * Supplies the event type carried in each ReportConversationData, so each subclass decides
     * whether its writes are reported as updates or deletes.
     */
    public abstract String getEventType();

    /**
     * 会话本地更新
     */
    public List<Conversation> updateLocalConversations(Map<ConversationCode, Map<String, Object>> convParams,
                                                        Map<String, Object> extInfo) {
        // The default path merges the given fields into the existing data and asks for data
        // composition.
        return updateLocalConversations(convParams, ChangeSenseableModel.RestoreStrategy.RESTORE_STRATEGY_MAP_MERGE, true, extInfo);
    }

    /**
     * 会话本地更新
     */
    public List<Conversation> updateLocalConversations(Map<ConversationCode, Map<String, Object>> convParams,
                                                       ChangeSenseableModel.RestoreStrategy strategy, boolean needComposeData,
                                                       Map<String, Object> extInfo) {
        List<Conversation> conversations = null;
        // Null or empty input returns null before any store write or chain run.
        if (CollectionUtil.isEmpty(convParams)) {
            return null;
        }
        List<ConversationStoreHelper.UpdateConvParam> updateConvParamList = new ArrayList<>();
        for (Map.Entry<ConversationCode, Map<String, Object>> entry : convParams.entrySet()) {
            updateConvParamList.add(new ConversationStoreHelper.UpdateConvParam(entry.getKey(), entry.getValue()));
        }
        // The list the store returns is both put into the report and handed back to the caller.
        conversations = conversationStoreHelper.update(updateConvParamList, strategy);
        ReportConversationData reportConversationData = new ReportConversationData(getEventType(), conversations);
        // A null extInfo gets a fresh map; otherwise the caller's map is changed in place with
        // needComposeData.
        if (extInfo == null) {
            extInfo = new HashMap<>();
        }
        extInfo.put("needComposeData", needComposeData);
        // Runs only after the store write, with a null fourth argument and a
        // CurrentThreadScheduler, so the report follows the persisted state.
        chainExecutor.execute(1001, reportConversationData, extInfo, null, new CurrentThreadScheduler());
        return conversations;
    }

}
