// Stand-in for com.taobao.message.datasdk.ripple.datasource.node.conversationreport.ReportConversationMergeViewDataNode, a class that the first commit uses and holds in no file of its package, written from its callers: ConversationMergeViewDataNode for the conversations of a report (the report chain).
package com.taobao.message.datasdk.ripple.datasource.node.conversationreport;

import com.taobao.message.datasdk.kit.chain.INode;
import com.taobao.message.datasdk.kit.chain.core.Subscriber;
import com.taobao.message.datasdk.ripple.datasource.model.ReportConversationData;

import java.util.Map;

/** ConversationMergeViewDataNode for the conversations of a report (the report chain). */
public class ReportConversationMergeViewDataNode implements INode<ReportConversationData, ReportConversationData> {

    @Override
    public void handle(ReportConversationData data, Map<String, Object> callContext, Subscriber<? super ReportConversationData> subscriber) {
        if (data != null) {
            ConversationMergeViewDataNode.merge(data.getConversations());
        }
        subscriber.onNext(data);
        subscriber.onCompleted();
    }
}
