/*
 * Local node of the mark-all-read chain. It loads every stored conversation whose status is not 1,
 * passes them with the config and extra to the inherited
 * updateLocalConversationReadNumberAndOffsetTime, and emits them with the config to the next node.
 * Its store-update override writes the per-code changes, then starts the report chain on the
 * current thread with the updated conversations.
 */
package com.taobao.message.service.base.conversation;

import com.taobao.message.datasdk.kit.chain.ChainExecutor;
import com.taobao.message.datasdk.kit.chain.CurrentThreadScheduler;
import com.taobao.message.datasdk.kit.chain.core.Subscriber;
import com.taobao.message.datasdk.orm.condition.PropertyCondition;
import com.taobao.message.datasdk.orm.dao.ConversationPODao;
import com.taobao.message.datasdk.orm.model.ChangeSenseableModel;
import com.taobao.message.datasdk.ripple.datasource.model.ConversationAllReadedData;
import com.taobao.message.datasdk.ripple.datasource.model.ReportConversationData;
import com.taobao.message.datasdk.ripple.datasource.node.conversationupdate.AbstractConversationLocalReadedNode;
import com.taobao.message.datasdk.ripple.store.ConversationStoreHelper;
import com.taobao.message.kit.util.CollectionUtil;
import com.taobao.message.service.base.AmpChainExecutor;
import com.taobao.message.service.inter.conversation.model.Conversation;
import com.taobao.message.service.inter.conversation.model.ConversationCode;
import com.taobao.message.service.inter.tool.condition.OperatorEnum;
import com.taobao.message.service.inter.tool.support.IdentifierSupport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AllConversationLocalAllReadedNode extends AbstractConversationLocalReadedNode<Map<String, Object>, ConversationAllReadedData> {

    public AllConversationLocalAllReadedNode(IdentifierSupport identifierSupport, ChainExecutor chainExecutor) {
        super(identifierSupport, chainExecutor);
    }

    @Override
    public void handle(Map<String, Object> conversationConfig, Map<String, Object> extra, Subscriber<? super ConversationAllReadedData> subscriber) {
        PropertyCondition condition = new PropertyCondition(ConversationPODao.Properties.Status, OperatorEnum.NOT_EQUAL, 1);
        List<Conversation> conversations = conversationStoreHelper.queryByCondition(condition, true);
        updateLocalConversationReadNumberAndOffsetTime(conversations, conversationConfig, extra);
        // Emits exactly one item followed by completion, so the remote node that follows in
        // AmpChainExecutor receives the whole list at once.
        subscriber.onNext(new ConversationAllReadedData(conversations, conversationConfig));
        subscriber.onCompleted();
    }

    @Override
    public List<Conversation> updateLocalConversations(Map<ConversationCode, Map<String, Object>> config, ChangeSenseableModel.RestoreStrategy restoreStrategy, boolean isNeedNotify, Map<String, Object> extra) {
        List<Conversation> result = null;
        if (CollectionUtil.isEmpty(config)) {
            return result;
        }
        List<ConversationStoreHelper.UpdateConvParam> updateParam = new ArrayList<>();
        Set<Map.Entry<ConversationCode, Map<String, Object>>> set = config.entrySet();
        for (Map.Entry<ConversationCode, Map<String, Object>> tmp : set) {
            // Builds one update parameter per conversation code, carrying that code's changed
            // fields.
            updateParam.add(new ConversationStoreHelper.UpdateConvParam(tmp.getKey(), tmp.getValue()));
        }
        result = this.conversationStoreHelper.update(updateParam, restoreStrategy, true);
        ReportConversationData data = new ReportConversationData(getEventType(), result);
        // A null extra is replaced so the flag can be stored. A map passed in by the caller is
        // changed in place, and its needComposeData entry is overwritten.
        if (extra == null) {
            extra = new HashMap<>();
        }
        extra.put("needComposeData", isNeedNotify);
        // Starts, on this thread and before the result is returned, the chain registered under
        // CONVERSATION_REPORT by the executor given to the constructor. With AmpChainExecutor,
        // that is its filter, merge and report chain.
        chainExecutor.execute(AmpChainExecutor.CONVERSATION_REPORT, data, extra, null, new CurrentThreadScheduler());
        return result;
    }
}
