// Stand-in for com.taobao.message.datasdk.ripple.datasource.node.messageupdate.MessageLocalDeleteNode, a class that the first commit uses and holds in no file of its package, written from its callers: Marks the messages deleted in the store (delete status 1) and reports them as deleted; hands them on.
package com.taobao.message.datasdk.ripple.datasource.node.messageupdate;

import com.taobao.message.constant.MessageConstant;
import com.taobao.message.datasdk.kit.chain.ChainExecutor;
import com.taobao.message.datasdk.kit.chain.INode;
import com.taobao.message.datasdk.kit.chain.core.Subscriber;
import com.taobao.message.datasdk.ripple.datasource.node.NodeReports;
import com.taobao.message.datasdk.ripple.store.MessageStoreHelper;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.tool.support.IdentifierSupport;

import java.util.List;
import java.util.Map;

/** Marks the messages deleted in the store (delete status 1) and reports them as deleted; hands them on. */
public class MessageLocalDeleteNode implements INode<List<Message>, List<Message>> {

    private final ChainExecutor chainExecutor;
    private final MessageStoreHelper messageStoreHelper;

    public MessageLocalDeleteNode(IdentifierSupport identifierSupport, ChainExecutor chainExecutor) {
        this.chainExecutor = chainExecutor;
        this.messageStoreHelper = new MessageStoreHelper(identifierSupport.getIdentifier(), identifierSupport.getType());
    }

    @Override
    public void handle(List<Message> messages, Map<String, Object> callContext, Subscriber<? super List<Message>> subscriber) {
        if (messages != null && !messages.isEmpty()) {
            for (Message message : messages) {
                message.setDeleteStatus(1);
            }
            messageStoreHelper.replaceBatch(messages);
            NodeReports.reportMessages(chainExecutor, MessageConstant.Event.MESSAGE_DELETE_EVENT_TYPE, messages, callContext);
        }
        subscriber.onNext(messages);
        subscriber.onCompleted();
    }
}
