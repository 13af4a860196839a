// Stand-in for com.taobao.message.datasdk.ripple.datasource.node.messageupdate.MessageLocalUpdateNode, a class that the first commit uses and holds in no file of its package, written from its callers: Writes each message's changed fields into its stored row (maps merged), reports the updated messages, and answers each given message with its updated one (matched by message code).
package com.taobao.message.datasdk.ripple.datasource.node.messageupdate;

import com.taobao.message.constant.MessageConstant;
import com.taobao.message.datasdk.kit.chain.ChainExecutor;
import com.taobao.message.datasdk.kit.chain.INode;
import com.taobao.message.datasdk.kit.chain.core.Subscriber;
import com.taobao.message.datasdk.orm.model.ChangeSenseableModel;
import com.taobao.message.datasdk.ripple.datasource.node.NodeReports;
import com.taobao.message.datasdk.ripple.store.MessageStoreHelper;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.tool.support.IdentifierSupport;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Writes each message's changed fields into its stored row (maps merged), reports the updated
 * messages, and answers each given message with its updated one (matched by message code).
 */
public class MessageLocalUpdateNode implements INode<Map<Message, Map<String, Object>>, Map<Message, Message>> {

    private final ChainExecutor chainExecutor;
    private final MessageStoreHelper messageStoreHelper;

    public MessageLocalUpdateNode(IdentifierSupport identifierSupport, ChainExecutor chainExecutor) {
        this.chainExecutor = chainExecutor;
        this.messageStoreHelper = new MessageStoreHelper(identifierSupport.getIdentifier(), identifierSupport.getType());
    }

    @Override
    public void handle(Map<Message, Map<String, Object>> updates, Map<String, Object> callContext, Subscriber<? super Map<Message, Message>> subscriber) {
        Map<Message, Message> result = new HashMap<>();
        List<Message> updated = updates == null || updates.isEmpty() ? null
                : messageStoreHelper.update(updates, ChangeSenseableModel.RestoreStrategy.RESTORE_STRATEGY_MAP_MERGE);
        if (updated != null) {
            for (Message message : updates.keySet()) {
                for (Message stored : updated) {
                    if (message.getMsgCode() != null && message.getMsgCode().equals(stored.getMsgCode())) {
                        result.put(message, stored);
                    }
                }
            }
            NodeReports.reportMessages(chainExecutor, MessageConstant.Event.MESSAGE_UPDATE_EVENT_TYPE, updated, callContext);
        }
        subscriber.onNext(result);
        subscriber.onCompleted();
    }
}
