// Stand-in for com.taobao.message.datasdk.ripple.datasource.node.messageupdate.MessageSetLocalReadedNode, a class that the first commit uses and holds in no file of its package, written from its callers: Marks the messages read in the store (read status 1, the value MessageConverter stores for a message with no unread info) and reports them as updated; hands them on.
package com.taobao.message.datasdk.ripple.datasource.node.messageupdate;

import com.taobao.message.constant.MessageConstant;
import com.taobao.message.datasdk.kit.chain.ChainExecutor;
import com.taobao.message.datasdk.kit.chain.INode;
import com.taobao.message.datasdk.kit.chain.core.Subscriber;
import com.taobao.message.datasdk.ripple.datasource.node.NodeReports;
import com.taobao.message.datasdk.ripple.store.MessageStoreHelper;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.message.model.UnReadInfo;
import com.taobao.message.service.inter.tool.support.IdentifierSupport;

import java.util.List;
import java.util.Map;

/**
 * Marks the messages read in the store (read status 1, the value MessageConverter stores for a
 * message with no unread info) and reports them as updated; hands them on.
 */
public class MessageSetLocalReadedNode implements INode<List<Message>, List<Message>> {

    private final ChainExecutor chainExecutor;
    private final MessageStoreHelper messageStoreHelper;

    public MessageSetLocalReadedNode(IdentifierSupport identifierSupport, ChainExecutor chainExecutor) {
        this.chainExecutor = chainExecutor;
        this.messageStoreHelper = new MessageStoreHelper(identifierSupport.getIdentifier(), identifierSupport.getType());
    }

    @Override
    public void handle(List<Message> messages, Map<String, Object> callContext, Subscriber<? super List<Message>> subscriber) {
        if (messages != null && !messages.isEmpty()) {
            for (Message message : messages) {
                if (message.getUnReadInfo() == null) {
                    message.setUnReadInfo(new UnReadInfo(1, 0));
                } else {
                    message.getUnReadInfo().setReadStatus(1);
                }
            }
            List<Message> saved = messageStoreHelper.replaceBatch(messages);
            NodeReports.reportMessages(chainExecutor, MessageConstant.Event.MESSAGE_UPDATE_EVENT_TYPE, saved != null ? saved : messages, callContext);
        }
        subscriber.onNext(messages);
        subscriber.onCompleted();
    }
}
