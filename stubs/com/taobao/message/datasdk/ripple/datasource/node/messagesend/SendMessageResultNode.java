// Stand-in for com.taobao.message.datasdk.ripple.datasource.node.messagesend.SendMessageResultNode, a class that the first commit uses and holds in no file of its package, written from its callers: The send chain's answer: the messages as they ended (sent or failed), as remote data.
package com.taobao.message.datasdk.ripple.datasource.node.messagesend;

import com.taobao.message.datasdk.kit.chain.INode;
import com.taobao.message.datasdk.kit.chain.core.Subscriber;
import com.taobao.message.datasdk.ripple.datasource.model.SendMessageData;
import com.taobao.message.model.Result;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.tool.support.IdentifierSupport;

import java.util.List;
import java.util.Map;

/** The send chain's answer: the messages as they ended (sent or failed), as remote data. */
public class SendMessageResultNode implements INode<SendMessageData, Result<List<Message>>> {

    public SendMessageResultNode(IdentifierSupport identifierSupport) {
    }

    @Override
    public void handle(SendMessageData data, Map<String, Object> callContext, Subscriber<? super Result<List<Message>>> subscriber) {
        subscriber.onNext(Result.obtain(data.getMessages(), Result.DATA_INFO_REMOTE));
        subscriber.onCompleted();
    }
}
