// Stand-in for com.taobao.message.datasdk.ripple.datasource.node.messagereceive.InvokeMessageReceiveAsyncSubChainNode, a class that the first commit uses and holds in no file of its package, written from its callers: Starts the rest of a push receive (chain 21: conversation check, summary, current conversation, report) on the chain pool without waiting for it, and hands the saved messages on.
package com.taobao.message.datasdk.ripple.datasource.node.messagereceive;

import com.taobao.message.datasdk.kit.chain.ChainExecutor;
import com.taobao.message.datasdk.kit.chain.INode;
import com.taobao.message.datasdk.kit.chain.core.Subscriber;
import com.taobao.message.service.inter.message.model.Message;

import java.util.List;
import java.util.Map;

/**
 * Starts the rest of a push receive (chain 21: conversation check, summary, current
 * conversation, report) on the chain pool without waiting for it, and hands the saved messages on.
 */
public class InvokeMessageReceiveAsyncSubChainNode implements INode<List<Message>, List<Message>> {

    private final ChainExecutor chainExecutor;

    public InvokeMessageReceiveAsyncSubChainNode(ChainExecutor chainExecutor) {
        this.chainExecutor = chainExecutor;
    }

    @Override
    public void handle(List<Message> messages, Map<String, Object> callContext, Subscriber<? super List<Message>> subscriber) {
        if (messages != null && !messages.isEmpty()) {
            chainExecutor.execute(21, messages, callContext, null);
        }
        subscriber.onNext(messages);
        subscriber.onCompleted();
    }
}
