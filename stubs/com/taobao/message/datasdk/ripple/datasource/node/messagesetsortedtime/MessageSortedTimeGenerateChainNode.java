// Stand-in for com.taobao.message.datasdk.ripple.datasource.node.messagesetsortedtime.MessageSortedTimeGenerateChainNode, a class that the first commit uses and holds in no file of its package, written from its callers: Gives the messages their sorted times (RippleSortedTimeHelper of the channel) and hands them on.
package com.taobao.message.datasdk.ripple.datasource.node.messagesetsortedtime;

import com.taobao.message.datasdk.kit.chain.INode;
import com.taobao.message.datasdk.kit.chain.core.Subscriber;
import com.taobao.message.datasdk.ripple.datasource.model.MessageSetSortedTimeData;
import com.taobao.message.datasdk.ripple.datasource.sortedtime.RippleSortedTimeHelper;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.tool.support.IdentifierSupport;

import java.util.List;
import java.util.Map;

/** Gives the messages their sorted times (RippleSortedTimeHelper of the channel) and hands them on. */
public class MessageSortedTimeGenerateChainNode implements INode<MessageSetSortedTimeData, List<Message>> {

    private final IdentifierSupport identifierSupport;

    public MessageSortedTimeGenerateChainNode(IdentifierSupport identifierSupport) {
        this.identifierSupport = identifierSupport;
    }

    @Override
    public void handle(MessageSetSortedTimeData data, Map<String, Object> callContext, Subscriber<? super List<Message>> subscriber) {
        if (data.messages != null && !data.messages.isEmpty()) {
            RippleSortedTimeHelper.getInstance(identifierSupport.getIdentifier(), identifierSupport.getType())
                    .setSortedTime(data.type, data.messages, data.fetchType, data.isMock);
        }
        subscriber.onNext(data.messages);
        subscriber.onCompleted();
    }
}
