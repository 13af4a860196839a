// Stand-in for com.taobao.message.datasdk.ripple.datasource.node.messagereceive.MessageReceiveReportNode, a class that the first commit uses and holds in no file of its package, written from its callers: Reports received messages as arrived (chain 1000); hands them on.
package com.taobao.message.datasdk.ripple.datasource.node.messagereceive;

import com.taobao.message.constant.MessageConstant;
import com.taobao.message.datasdk.kit.chain.ChainExecutor;
import com.taobao.message.datasdk.kit.chain.INode;
import com.taobao.message.datasdk.kit.chain.core.Subscriber;
import com.taobao.message.datasdk.ripple.datasource.node.NodeReports;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.tool.support.IdentifierSupport;

import java.util.List;
import java.util.Map;

/** Reports received messages as arrived (chain 1000); hands them on. */
public class MessageReceiveReportNode implements INode<List<Message>, List<Message>> {

    private final ChainExecutor chainExecutor;

    public MessageReceiveReportNode(IdentifierSupport identifierSupport, ChainExecutor chainExecutor) {
        this.chainExecutor = chainExecutor;
    }

    @Override
    public void handle(List<Message> messages, Map<String, Object> callContext, Subscriber<? super List<Message>> subscriber) {
        NodeReports.reportMessages(chainExecutor, MessageConstant.Event.MESSAGE_ARRIVE_EVENT_TYPE, messages, callContext);
        subscriber.onNext(messages);
        subscriber.onCompleted();
    }
}
