// Stand-in for com.taobao.message.datasdk.ripple.datasource.node.conversationreport.ConversationReportFilterNode, a class that the first commit uses and holds in no file of its package, written from its callers: The report chain's filter: arrive and update reports keep only the conversations the get filter keeps; delete reports (whose conversations are marked deleted) pass whole.
package com.taobao.message.datasdk.ripple.datasource.node.conversationreport;

import com.taobao.message.constant.ConversationConstant;
import com.taobao.message.datasdk.kit.chain.INode;
import com.taobao.message.datasdk.kit.chain.core.Subscriber;
import com.taobao.message.datasdk.ripple.datasource.model.ReportConversationData;
import com.taobao.message.datasdk.ripple.datasource.node.conversationget.ConversationGetFilterNode;
import com.taobao.message.service.inter.tool.support.IdentifierSupport;

import java.util.Map;

/**
 * The report chain's filter: arrive and update reports keep only the conversations the get
 * filter keeps; delete reports (whose conversations are marked deleted) pass whole.
 */
public class ConversationReportFilterNode implements INode<ReportConversationData, ReportConversationData> {

    private final IdentifierSupport identifierSupport;

    public ConversationReportFilterNode(IdentifierSupport identifierSupport) {
        this.identifierSupport = identifierSupport;
    }

    @Override
    public void handle(ReportConversationData data, Map<String, Object> callContext, Subscriber<? super ReportConversationData> subscriber) {
        if (data != null && data.getConversations() != null
                && !ConversationConstant.Event.CONVERSATION_DELETE_EVENT_TYPE.equals(data.getType())) {
            data.setConversations(ConversationGetFilterNode.filter(identifierSupport, data.getConversations()));
        }
        subscriber.onNext(data);
        subscriber.onCompleted();
    }
}
