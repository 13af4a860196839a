// Stand-in for com.taobao.message.datasdk.ripple.datasource.node.messageupdate.MessageLocalRevokeNode, a class that the first commit uses and holds in no file of its package, written from its callers: Marks the revoked messages revoked in the store (delete status 2) and reports them as updated.
package com.taobao.message.datasdk.ripple.datasource.node.messageupdate;

import com.taobao.message.constant.MessageConstant;
import com.taobao.message.datasdk.kit.chain.ChainExecutor;
import com.taobao.message.datasdk.kit.chain.INode;
import com.taobao.message.datasdk.kit.chain.core.Subscriber;
import com.taobao.message.datasdk.ripple.datasource.model.RevokeMessageData;
import com.taobao.message.datasdk.ripple.datasource.node.NodeReports;
import com.taobao.message.datasdk.ripple.store.MessageStoreHelper;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.tool.support.IdentifierSupport;

import java.util.List;
import java.util.Map;

/** Marks the revoked messages revoked in the store (delete status 2) and reports them as updated. */
public class MessageLocalRevokeNode implements INode<RevokeMessageData<Message>, RevokeMessageData<Message>> {

    private final ChainExecutor chainExecutor;
    private final MessageStoreHelper messageStoreHelper;

    public MessageLocalRevokeNode(IdentifierSupport identifierSupport, ChainExecutor chainExecutor) {
        this.chainExecutor = chainExecutor;
        this.messageStoreHelper = new MessageStoreHelper(identifierSupport.getIdentifier(), identifierSupport.getType());
    }

    @Override
    public void handle(RevokeMessageData<Message> data, Map<String, Object> callContext, Subscriber<? super RevokeMessageData<Message>> subscriber) {
        List<Message> revoked = data.getRevokeResult();
        if (revoked != null && !revoked.isEmpty()) {
            for (Message message : revoked) {
                message.setDeleteStatus(2);
            }
            List<Message> saved = messageStoreHelper.replaceBatch(revoked);
            NodeReports.reportMessages(chainExecutor, MessageConstant.Event.MESSAGE_UPDATE_EVENT_TYPE, saved != null ? saved : revoked, callContext);
        }
        subscriber.onNext(data);
        subscriber.onCompleted();
    }
}
