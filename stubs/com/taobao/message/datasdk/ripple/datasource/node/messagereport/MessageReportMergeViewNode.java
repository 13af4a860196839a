// Stand-in for com.taobao.message.datasdk.ripple.datasource.node.messagereport.MessageReportMergeViewNode, a class that the first commit uses and holds in no file of its package, written from its callers: Readies a report's messages for the view-stub step: each gets a view map that the providers fill.
package com.taobao.message.datasdk.ripple.datasource.node.messagereport;

import com.taobao.message.datasdk.kit.chain.INode;
import com.taobao.message.datasdk.kit.chain.core.Subscriber;
import com.taobao.message.datasdk.ripple.datasource.model.ReportMessageData;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.tool.support.IdentifierSupport;

import java.util.HashMap;
import java.util.Map;

/** Readies a report's messages for the view-stub step: each gets a view map that the providers fill. */
public class MessageReportMergeViewNode implements INode<ReportMessageData, ReportMessageData> {

    public MessageReportMergeViewNode(IdentifierSupport identifierSupport) {
    }

    @Override
    public void handle(ReportMessageData data, Map<String, Object> callContext, Subscriber<? super ReportMessageData> subscriber) {
        if (data != null && data.getMessages() != null) {
            for (Message message : data.getMessages()) {
                if (message != null && message.getViewMap() == null) {
                    message.setViewMap(new HashMap<String, Object>());
                }
            }
        }
        subscriber.onNext(data);
        subscriber.onCompleted();
    }
}
