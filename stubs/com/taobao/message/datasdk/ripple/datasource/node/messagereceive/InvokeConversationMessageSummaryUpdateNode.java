// Stand-in for com.taobao.message.datasdk.ripple.datasource.node.messagereceive.InvokeConversationMessageSummaryUpdateNode, a class that the first commit uses and holds in no file of its package, written from its callers: Updates the conversations of the messages the step carries (chain 119: summary, unread number, @ message, as the three flags say), then hands the step's data on unchanged.
package com.taobao.message.datasdk.ripple.datasource.node.messagereceive;

import com.taobao.message.datasdk.kit.chain.ChainExecutor;
import com.taobao.message.datasdk.kit.chain.CurrentThreadScheduler;
import com.taobao.message.datasdk.kit.chain.INode;
import com.taobao.message.datasdk.kit.chain.core.Subscriber;
import com.taobao.message.datasdk.ripple.datasource.model.ConversationMessageSummaryUpdateData;
import com.taobao.message.datasdk.ripple.datasource.node.NodeReports;
import com.taobao.message.service.inter.message.model.Message;

import java.util.List;
import java.util.Map;

/**
 * Updates the conversations of the messages the step carries (chain 119: summary, unread number,
 * @ message, as the three flags say), then hands the step's data on unchanged. Run on the
 * calling thread, or, when async, on the chain pool without waiting.
 */
public class InvokeConversationMessageSummaryUpdateNode implements INode<Object, Object> {

    private final ChainExecutor chainExecutor;
    private final boolean needUpdateUnreadNum;
    private final boolean needUpdateAtMsg;
    private final boolean needUpdateSummary;
    private final boolean async;

    public InvokeConversationMessageSummaryUpdateNode(ChainExecutor chainExecutor, boolean needUpdateUnreadNum, boolean needUpdateAtMsg,
                                                      boolean needUpdateSummary, boolean async) {
        this.chainExecutor = chainExecutor;
        this.needUpdateUnreadNum = needUpdateUnreadNum;
        this.needUpdateAtMsg = needUpdateAtMsg;
        this.needUpdateSummary = needUpdateSummary;
        this.async = async;
    }

    @Override
    public void handle(Object data, Map<String, Object> callContext, Subscriber<? super Object> subscriber) {
        List<Message> messages = NodeReports.messagesOf(data);
        if (messages != null && !messages.isEmpty()) {
            ConversationMessageSummaryUpdateData update =
                    new ConversationMessageSummaryUpdateData(messages, needUpdateUnreadNum, needUpdateAtMsg, needUpdateSummary);
            if (async) {
                chainExecutor.execute(119, update, callContext, null);
            } else {
                chainExecutor.execute(119, update, callContext, null, new CurrentThreadScheduler());
            }
        }
        subscriber.onNext(data);
        subscriber.onCompleted();
    }
}
